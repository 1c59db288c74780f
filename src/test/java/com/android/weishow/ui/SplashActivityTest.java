package com.android.weishow.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;

import com.litre.openad.bean.SceneConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.Collections;
import java.util.function.BooleanSupplier;

import alroto.younearme.videoshow.R;
import lib.ad.sdk.config.AdConfigManager;

/** The app starts, the splash shows its ad and goes on to MainActivity when the ad's time is over or it fails. */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    static void waitFor(BooleanSupplier done) {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    private static void assertWentToMain(SplashActivity splash) {
        waitFor(splash::isFinishing);
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void splashAdTimeOverOpensMain() {
        waitFor(() -> AdConfigManager.getInstance().getSceneConfig("splash") != null);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ViewGroup container = splash.findViewById(R.id.splash_container);
        waitFor(() -> container.getChildCount() > 0);
        assertFalse(splash.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3500));
        assertWentToMain(splash);
    }

    @Test
    public void failedSplashAdOpensMain() {
        waitFor(() -> AdConfigManager.getInstance().getSceneConfig("splash") != null);
        AdConfigManager.getInstance().init("test", Collections.singletonMap("splash", new SceneConfig()));
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertWentToMain(splash);
    }
}
