package com.company.weishow.listener;

/** The collection list's rows: a row ticked or unticked in the edit mode, a row's collection cancelled. */
public interface CollectionSelectListener {
    /** selected: the row is now ticked (all may be). */
    void onSelectAllChanged(boolean selected);

    /** The row's collect mark was tapped; isChecked: the row was ticked. */
    void onItemSelected(int position, boolean isChecked);
}
