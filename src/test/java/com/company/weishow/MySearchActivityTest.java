/*
 * Robolectric test of the search flow against a stub server. A query submitted on MySearchActivity
 * starts MySearchResultActivity with it as an extra, and each result page asks the stub, which
 * logs queries in CompanyApi.current.searches. The test checks that a recreated page shows one
 * list after one more search, and that a page destroyed before its answer comes does not break the
 * flow. A new search page then lists the query in its history.
 */
package com.company.weishow;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import alroto.younearme.videoshow.R;
import stubserver.CompanyApi;
import stubserver.StubServer;

import static stubserver.StubServer.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MySearchActivityTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void aSearchIsKeptInTheHistoryAndItsResultPageAsksTheServer() throws Exception {
        MySearchActivity search = Robolectric.buildActivity(MySearchActivity.class).setup().get();
        EditText edit = search.findViewById(R.id.search_edt);
        edit.setText("音乐");
        // The search IME action submits the query; the started intent must carry it under
        // searchStr.
        edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Intent next = shadowOf(search).getNextStartedActivity();
        assertEquals(MySearchResultActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("音乐", next.getStringExtra("searchStr"));

        // The result page is built from the captured intent, so it receives the same extra.
        ActivityController<MySearchResultActivity> resultPage = Robolectric.buildActivity(MySearchResultActivity.class, next).setup();
        MySearchResultActivity result = resultPage.get();
        // The searches log grows by one per request the stub receives, so its size counts how
        // often the page asked.
        await(() -> CompanyApi.current.searches.contains("音乐"));
        RecyclerView list = result.findViewById(R.id.recyclerView);
        await(() -> list.getAdapter().getItemCount() == 10);
        assertEquals(View.GONE, result.findViewById(R.id.empty_layout).getVisibility());

        // a recreated result page (e.g. rotated) shows one list, searched once more
        result = resultPage.recreate().get();
        RecyclerView again = result.findViewById(R.id.recyclerView);
        await(() -> CompanyApi.current.searches.size() >= 2 && again.getAdapter().getItemCount() == 10);
        // The sleep and idle let any stray extra request or duplicate list land, so exactly 2
        // searches and a single child in searchResult_layout rule out a doubled list after
        // recreation.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, CompanyApi.current.searches.size());
        assertEquals(1, ((ViewGroup) result.findViewById(R.id.searchResult_layout)).getChildCount());

        // a result page left before its answer comes (the stub's search waits for its lock, held here until the page is gone)
        synchronized (CompanyApi.current) {
            Robolectric.buildActivity(MySearchResultActivity.class, next).setup().pause().stop().destroy();
        }
        // The third search completes only after the lock is released; idling then runs whatever
        // its late answer posts for the destroyed page before the history check.
        await(() -> CompanyApi.current.searches.size() == 3);
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();

        // the search page shows the history
        MySearchActivity history = Robolectric.buildActivity(MySearchActivity.class).setup().get();
        // findViewById returns the first view with id text inside flow_layout, which must be the
        // stored query.
        TextView tag = history.findViewById(R.id.flow_layout).findViewById(R.id.text);
        assertEquals("音乐", tag.getText().toString());
    }
}
