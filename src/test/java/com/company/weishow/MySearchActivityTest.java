package com.company.weishow;

import android.content.Intent;
import android.view.View;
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
        edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Intent next = shadowOf(search).getNextStartedActivity();
        assertEquals(MySearchResultActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("音乐", next.getStringExtra("searchStr"));

        MySearchResultActivity result = Robolectric.buildActivity(MySearchResultActivity.class, next).setup().get();
        await(() -> CompanyApi.current.searches.contains("音乐"));
        RecyclerView list = result.findViewById(R.id.recyclerView);
        await(() -> list.getAdapter().getItemCount() == 10);
        assertEquals(View.GONE, result.findViewById(R.id.empty_layout).getVisibility());

        // the search page shows the history
        MySearchActivity again = Robolectric.buildActivity(MySearchActivity.class).setup().get();
        TextView tag = again.findViewById(R.id.flow_layout).findViewById(R.id.text);
        assertEquals("音乐", tag.getText().toString());
    }
}
