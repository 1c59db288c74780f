/*
 * Provides the search entry page, which shows saved searches as tappable tags and opens the
 * results page for a typed or tapped term. loadSearchHistory reads the list stored under the cache
 * key "search_history", mirrors it into historyList and inflates one tag per entry into the flow
 * layout. Pressing the keyboard search action with non-blank text, or tapping a tag, calls
 * doSearch. doSearch moves the term to the front of the stored list and saves it, then starts
 * MySearchResultActivity with the text as the "searchStr" extra and finishes this page. The
 * history clear control empties both the tags and the stored list.
 */
package com.company.weishow;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import androidx.constraintlayout.widget.ConstraintLayout;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import alroto.younearme.videoshow.R;

import com.company.weishow.data.CacheStore;
import com.company.weishow.beans.InputHistoryListBean;
import com.company.weishow.views.MyFlowLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索页面
 */
public class MySearchActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Tapping this image finishes the page without searching (see onClick).
     */
    private ImageView clearImg;

    private EditText searchEdt;

    private ConstraintLayout historyLayout;

    private MyFlowLayout flowLayout;

    private TextView historyClearTv;

    /**
     * Mirror of the saved search_history list. It is refilled from the cache on each
     * loadSearchHistory call, and the tag click listeners read from it by index.
     */
    private List<InputHistoryListBean.InputHistoryItemBean> historyList = new ArrayList<InputHistoryListBean.InputHistoryItemBean>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initViews();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search;
    }

    private void initViews() {

        flowLayout = findViewById(R.id.flow_layout);

        historyLayout = findViewById(R.id.history_layout);

        clearImg = findViewById(R.id.search_clear_img);

        searchEdt = findViewById(R.id.search_edt);

        historyClearTv = findViewById(R.id.history_clear_tv);

        clearImg.setOnClickListener(this);

        historyClearTv.setOnClickListener(this);

        searchEdt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                boolean handled = false;

                if (actionId == EditorInfo.IME_ACTION_SEARCH) {

                    // isEmpty rejects an empty field and the trimmed-length test rejects
                    // whitespace-only input, so typing "   " shows the error toast instead of
                    // searching.
                    if(!TextUtils.isEmpty(searchEdt.getText().toString())
                            && searchEdt.getText().toString().trim().length() > 0) {

                        doSearch(true);

                    }else {
                        showToast(getString(R.string.error_empty));
                    }

                    // The search action is reported as consumed in both branches, including when
                    // only the toast was shown; other IME actions return false and keep their
                    // default handling.
                    handled = true;
                }

                return handled;
            }
        });

        // This runs last because loadSearchHistory uses historyLayout and flowLayout, which must
        // already be looked up.
        loadSearchHistory();

    }



    /**
     * 限制输入空格
     */

    public static void setNoSpaceFilter(final EditText editText) {
        InputFilter filter = new InputFilter() {
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // Only an insertion that is exactly one space is replaced with nothing; returning
                // null keeps the input as typed, so pasted text such as "a b" keeps its space.
                // setFilters replaces any filters the field already had.
                if (source.equals(" ")) return "";
                return null;
            }
        };
        editText.setFilters(new InputFilter[]{filter});
    }

    private void loadSearchHistory() {

        // A missing cache entry or a null list both leave historyList empty.
        InputHistoryListBean cacheBean = CacheStore.loadInputHistory(this, "search_history");

        historyList.clear();

        if (cacheBean != null && cacheBean.list != null) {
            historyList.addAll(cacheBean.list);
        }

        // This only hides the section; nothing in this class sets it back to visible.
        if (historyList == null || historyList.size() <= 0) {
            historyLayout.setVisibility(View.GONE);
        }

        // Old tags are removed before rebuilding so that a reload does not duplicate them.
        if (flowLayout.getChildCount() > 0) {
            flowLayout.removeAllViews();
        }

        for (int i = 0; i < historyList.size(); i++) {

            View flowView = LayoutInflater.from(this).inflate(R.layout.flow_item_textview, null);
            TextView contentTextView = flowView.findViewById(androidx.core.R.id.text);
            contentTextView.setText(historyList.get(i).name);
            contentTextView.setTextColor(Color.WHITE);
            // The listener looks up historyList by this index at tap time, so the list must still
            // match the rendered tags when a tag is tapped.
            final int index = i;
            contentTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The text is put into the field first because doSearch reads the search term
                    // from the field.
                    searchEdt.setText(historyList.get(index).name);
                    doSearch(false);
                }
            });
            flowLayout.addView(flowView);
        }

    }



    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.search_clear_img:
                finish();
                break;
            case R.id.history_clear_tv:
                flowLayout.removeAllViews();

                historyLayout.setVisibility(View.GONE);

                // Storing null makes later loads in loadSearchHistory and doSearch treat the
                // history as empty.
                CacheStore.saveInputHistory(MySearchActivity.this, "search_history", null);
                break;
        }
    }



    private void doSearch(boolean needAddHistory) {
        Intent intent = new Intent(MySearchActivity.this, MySearchResultActivity.class);

        String searchStr = "";

        // If getText is null, no extra is added, the history is left unchanged, and the results
        // page still opens with no search text.
        if (searchEdt.getText() != null) {
            searchStr = searchEdt.getText().toString();

            intent.putExtra("searchStr", searchStr);

            InputHistoryListBean cacheBean = CacheStore.loadInputHistory(this, "search_history");
            List<InputHistoryListBean.InputHistoryItemBean> infoList = null;
            InputHistoryListBean infoBean = null;

            if (cacheBean != null && cacheBean.list != null) {
                infoBean = cacheBean;

                InputHistoryListBean.InputHistoryItemBean itemBean = new InputHistoryListBean.InputHistoryItemBean();
                itemBean.name = searchStr;

                // The cached list is edited in place and then saved back through infoBean.
                infoList = cacheBean.list;

                // 已存在的记录移到最前面
                for(int i = 0; i < infoList.size(); i++) {
                    // The comparison is exact, including case and spaces, and only the first match
                    // is removed. For example, [b, a, c] searched with "a" becomes [a, b, c].
                    if(infoList.get(i).name.equals(searchStr)) {
                        infoList.remove(i);

                        break;
                    }
                }

                infoList.add(0, itemBean);
            } else {

                infoBean = new InputHistoryListBean();

                InputHistoryListBean.InputHistoryItemBean itemBean = new InputHistoryListBean.InputHistoryItemBean();
                itemBean.name = searchStr;

                infoList = new ArrayList<>();
                infoList.add(itemBean);
            }

            // At most one entry is dropped per call. A list of 11 that gets a new, distinct term
            // reaches 12, and its last (oldest) entry is removed, leaving 11.
            if (infoList.size() > 11) {
                infoList.remove(infoList.size() - 1);
            }

            infoBean.list = infoList;
            CacheStore.saveInputHistory(MySearchActivity.this, "search_history", infoBean);
        }



        startActivity(intent);
        // Finishing after the start means pressing back on the results page does not return to
        // this page.
        finish();
    }

}
