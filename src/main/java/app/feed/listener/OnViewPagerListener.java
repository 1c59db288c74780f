package app.feed.listener;

/**
 * Page events of a full-screen pager.
 */
public interface OnViewPagerListener {

    /** The first page has been laid out. */
    void onInitComplete();

    /** The page at position has left the screen; isNext when the pager moved forward. */
    void onPageRelease(boolean isNext, int position);

    /** The pager has settled on position; isBottom when it is the last page. */
    void onPageSelected(int position, boolean isBottom);
}
