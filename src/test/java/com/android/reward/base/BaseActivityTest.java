package com.android.reward.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import lib.base.core.event.EventMessage;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {

    public static class TitledActivity extends BaseActivity {
        final List<String> received = new ArrayList<>();

        @Override
        public void initView(Bundle savedInstanceState) {
            setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);
            setContentView(android.R.layout.simple_list_item_1);
        }

        @Override
        public void initData() {
            titleView.setText("任务");
        }

        @Override
        public boolean isEventBusEnabled() {
            return true;
        }

        @Override
        public void onNotifyMainThread(EventMessage msg) {
            received.add(msg.getCode() + ":" + msg.getData());
        }
    }

    @Test
    public void opensInsideBaseLayoutWithToolbarTitle() {
        TitledActivity activity = Robolectric.buildActivity(TitledActivity.class).setup().get();
        assertEquals("任务", activity.titleView.getText().toString());
        assertEquals(View.VISIBLE, activity.toolbar.getVisibility());
        assertNotNull(activity.getSupportActionBar());
        // the subclass layout took the ViewStub's place
        assertEquals(View.VISIBLE, activity.findViewById(android.R.id.text1).getVisibility());
        assertEquals(View.GONE, activity.loadingView.getVisibility());
    }

    @Test
    public void codesPostedUnderOtherEventNamesReachTheScreen() {
        TitledActivity activity = Robolectric.buildActivity(TitledActivity.class).setup().get();
        app.reward.core.event.EventBus.post(22);
        lib.reward.core.event.EventBusUtil.sendEvent(36, 5);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("22:null", "36:5"), activity.received);
        activity.finish();
    }
}
