package com.android.reward.weight;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.reward.task.Startable;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CountDownTextViewTest {

    @Test
    public void countsDownAndReportsStartThenStop() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CountDownTextView view = new CountDownTextView(activity);
        List<String> calls = new ArrayList<>();
        view.setCountdownListener(new Startable() {
            @Override public void start() { calls.add("start"); }
            @Override public void stop() { calls.add("stop"); }
        });
        view.setTextEnabled(true);
        view.setDuration(3000);
        view.start4();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3500));
        assertEquals("0", view.getText().toString());
        assertEquals(List.of("start", "stop"), calls);
    }
}
