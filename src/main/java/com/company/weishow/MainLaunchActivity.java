/*
 * Hosts four child activities as tabs of a TabHost, with a custom bottom bar of four clickable
 * layouts, each pairing a text and an image. onCreate drops a duplicate launcher start when the
 * activity is not the task root; otherwise initTabs registers the tabs "tab1" to "tab4" and
 * initViews binds the bar and selects "tab1". A click switches tabs and recolors the bar through
 * updateTabIcons, except that a click on the first tab while it is already shown asks its
 * MainActivity to refresh. currentTag remembers the tab shown before the welfare, middle or right
 * tab was opened, so refreshCurrentTab can go back to it.
 */
package com.company.weishow;

import android.app.TabActivity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TextView;

import alroto.younearme.videoshow.R;

import com.company.weishow.utils.EventTracker;

public class MainLaunchActivity extends TabActivity implements
        View.OnClickListener {
    private RelativeLayout tabBar;
    private LinearLayout bottomLeftLayout, bottomWelfareLayout, bottomMiddleLayout, bottomRightLayout;
    private TextView bottomLeftText, bottomWelfareText, bottomMiddleText, bottomRightText;
    private ImageView bottomLeftImage, bottomWelfareImage, bottomMiddleImage, bottomRightImage;

    private TabHost.TabSpec tabSpec;
    private Intent intent;
    /**
     * Static so other classes can reach the host; it is assigned in initTabs, so it stays null
     * until an instance has run onCreate past the task-root check.
     */
    public static TabHost tabHost;
    /**
     * Tab that refreshCurrentTab returns to; onClick and setCurrentTag set it, and it is reset to
     * "tab1" after each return.
     */
    private String currentTag = "tab1";

    public void setCurrentTag(String currentTag) {
        this.currentTag = currentTag;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mainlaunch);
        // A launcher start into a task that already has activities below this one finishes this
        // copy at once, so the existing stack stays in front. The early return skips initTabs, so
        // no view field is bound in that copy.
        if (!isTaskRoot()) {
            Intent intent = getIntent();
            if (intent != null) {
                String action = intent.getAction();
                if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) && Intent.ACTION_MAIN.equals(action)) {
                    Log.e("isTaskRoot", "isTaskRoot");
                    finish();
                    return;
                }
            }
        }
        initTabs();
    }

    /**
     * Shows the remembered tab, recolors the bar to match, then resets the memory. For example, a
     * click from tab1 to the middle tab stores "tab1", so this call returns to tab1; a second call
     * with no click in between also goes to "tab1".
     */
    public void refreshCurrentTab() {
        tabHost.setCurrentTabByTag(currentTag);
        updateTabIcons(currentTag);
        currentTag = "tab1";
    }

    /**
     * Highlights one bar entry with top_layout_color and its selected drawable, and gives the
     * other three videoList_title_color and unselected drawables. A tag outside "tab1" to "tab4"
     * leaves the bar unchanged. initViews must have run first, because it binds the text and image
     * fields.
     */
    private void updateTabIcons(String tabTag) {
        Resources res = getResources();
        if (tabTag.equals("tab1")) {
            bottomRightText.setTextColor(res.getColor(R.color.videoList_title_color));
            bottomRightImage.setImageResource(R.drawable.right_unselect);
            bottomLeftText.setTextColor(res.getColor(R.color.top_layout_color));
            bottomLeftImage.setImageResource(R.drawable.left_selected);
            bottomMiddleText.setTextColor(res.getColor(R.color.videoList_title_color));
            bottomMiddleImage.setImageResource(R.drawable.middle_pic_unselect);
            bottomWelfareText.setTextColor(res.getColor(R.color.videoList_title_color));
            bottomWelfareImage.setImageResource(R.drawable.home_welfare_unselect);
        } else if (tabTag.equals("tab2")) {
            bottomRightText.setTextColor(res.getColor(R.color.videoList_title_color));
            bottomRightImage.setImageResource(R.drawable.right_unselect);
            bottomWelfareText.setTextColor(res.getColor(R.color.top_layout_color));
            bottomWelfareImage.setImageResource(R.drawable.home_welfare_selected);
            bottomLeftText.setTextColor(res.getColor(R.color.videoList_title_color));
            bottomLeftImage.setImageResource(R.drawable.left_unselect);
            bottomMiddleText.setTextColor(res.getColor(R.color.videoList_title_color));
            bottomMiddleImage.setImageResource(R.drawable.middle_pic_unselect);
        } else if (tabTag.equals("tab3")) {
            bottomRightText.setTextColor(res.getColor(R.color.videoList_title_color));
            bottomRightImage.setImageResource(R.drawable.right_unselect);
            bottomLeftText.setTextColor(res.getColor(R.color.videoList_title_color));
            bottomLeftImage.setImageResource(R.drawable.left_unselect);
            bottomMiddleText.setTextColor(res.getColor(R.color.top_layout_color));
            bottomMiddleImage.setImageResource(R.drawable.middle_pic_selected);
            bottomWelfareText.setTextColor(res.getColor(R.color.videoList_title_color));
            bottomWelfareImage.setImageResource(R.drawable.home_welfare_unselect);
        } else if (tabTag.equals("tab4")) {
            bottomRightText.setTextColor(res.getColor(R.color.top_layout_color));
            bottomRightImage.setImageResource(R.drawable.right_selected);
            bottomLeftText.setTextColor(res.getColor(R.color.videoList_title_color));
            bottomLeftImage.setImageResource(R.drawable.left_unselect);
            bottomMiddleText.setTextColor(res.getColor(R.color.videoList_title_color));
            bottomMiddleImage.setImageResource(R.drawable.middle_pic_unselect);
            bottomWelfareText.setTextColor(res.getColor(R.color.videoList_title_color));
            bottomWelfareImage.setImageResource(R.drawable.home_welfare_unselect);
        }
    }

    /**
     * Each tab's content is an Intent, so the TabActivity starts that activity as the tab body.
     * The tag strings must match those used by onClick and updateTabIcons. The intent and tabSpec
     * fields are scratch values, reused for every tab.
     */
    private void initTabs() {
        tabHost = getTabHost();

		/* initial tab intent target spec */
        intent = new Intent(this, MainActivity.class);
        tabSpec = tabHost.newTabSpec("tab1").setIndicator("tab1")
                .setContent(intent);
        tabHost.addTab(tabSpec);

        intent = new Intent(this, MyWelfareActivity.class);
        tabSpec = tabHost.newTabSpec("tab2").setIndicator("tab2")
                .setContent(intent);
        tabHost.addTab(tabSpec);

        intent = new Intent(this, MyCollectionActivity.class);
        tabSpec = tabHost.newTabSpec("tab3").setIndicator("tab3")
                .setContent(intent);
        tabHost.addTab(tabSpec);

        intent = new Intent(this, UserInfoActivity.class);
        tabSpec = tabHost.newTabSpec("tab4").setIndicator("tab4")
                .setContent(intent);
        tabHost.addTab(tabSpec);

        // Comes after the tabs are added, because initViews selects "tab1" by its tag.
        initViews();
    }

    private void initViews() {
        tabBar = findViewById(R.id.tab_bar);
        bottomLeftLayout = findViewById(R.id.bottom_left_layout);
        bottomWelfareLayout = findViewById(R.id.bottom_welfare_layout);
        bottomMiddleLayout = findViewById(R.id.bottom_middle_layout);
        bottomRightLayout = findViewById(R.id.bottom_right_layout);
        bottomLeftText = findViewById(R.id.bottom_left_tv);
        bottomWelfareText = findViewById(R.id.bottom_welfare_tv);
        bottomMiddleText = findViewById(R.id.bottom_middle_tv);
        bottomRightText = findViewById(R.id.bottom_right_tv);
        bottomLeftImage = findViewById(R.id.bottom_left_img);
        bottomWelfareImage = findViewById(R.id.bottom_welfare_img);
        bottomMiddleImage = findViewById(R.id.bottom_middle_img);
        bottomRightImage = findViewById(R.id.bottom_right_img);
        bottomLeftLayout.setOnClickListener(this);
        bottomMiddleLayout.setOnClickListener(this);
        bottomWelfareLayout.setOnClickListener(this);
        bottomRightLayout.setOnClickListener(this);
        // setCurrentTabByTag does not touch the custom bar, so updateTabIcons repaints it to
        // match.
        tabHost.setCurrentTabByTag("tab1");
        updateTabIcons("tab1");
    }

    /**
     * Shows or hides the whole bottom bar; the value is one of View.VISIBLE, INVISIBLE or GONE.
     */
    public void setBarVisibility(int visibility) {
        tabBar.setVisibility(visibility);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bottom_left_layout:
                if (tabHost.getCurrentTabTag().equals("tab1")) {//如果再次点击本键，刷新列表
                    // The cast holds because initTabs gave tab1 a MainActivity intent.
                    MainActivity mainActivity = (MainActivity) getLocalActivityManager().getCurrentActivity();
                    mainActivity.refreshCurrentChannel();
                } else {
                    tabHost.setCurrentTabByTag("tab1");
                    updateTabIcons("tab1");
                }
                break;
            case R.id.bottom_welfare_layout:
                // Only the welfare button sends a tracking event.
                EventTracker.trackEvent(MainLaunchActivity.this, "Click_welfare");
                // Saves the tab being left for refreshCurrentTab; if tab2 is already shown, the
                // saved tag is "tab2" itself.
                currentTag = tabHost.getCurrentTabTag();
                tabHost.setCurrentTabByTag("tab2");
                updateTabIcons("tab2");
                break;
            case R.id.bottom_middle_layout:
                currentTag = tabHost.getCurrentTabTag();
                tabHost.setCurrentTabByTag("tab3");
                updateTabIcons("tab3");
                break;
            case R.id.bottom_right_layout:
                currentTag = tabHost.getCurrentTabTag();
                tabHost.setCurrentTabByTag("tab4");
                updateTabIcons("tab4");
                break;
            // Opens the search screen; initViews sets no listener on right_img, so this case runs
            // only if that view is given this activity as its listener.
            case R.id.right_img:
                startActivity(new Intent(this, MySearchActivity.class));
                break;
        }
    }
}
