/*
 * Checks that the splash screen moves on to MainActivity both after a shown ad and after an ad
 * that fails. No stub server is started here. The ad library's scene configuration decides the
 * splash behaviour, so each test first waits until a splash scene is configured.
 */
package com.android.weishow.ui;

import static stubserver.StubServer.await;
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

import alroto.younearme.videoshow.R;
import lib.ad.sdk.config.AdConfigManager;

/** The app starts, the splash shows its ad and goes on to MainActivity when the ad's time is over or it fails. */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    /**
     * Waits for the splash to finish, then checks that the intent it started names MainActivity.
     */
    private static void assertWentToMain(SplashActivity splash) {
        await(Duration.ofMillis(10), splash::isFinishing);
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void splashAdTimeOverOpensMain() {
        // The splash needs its scene configuration before it is built, so the test waits until one
        // is present.
        await(Duration.ofMillis(10), () -> AdConfigManager.getInstance().getSceneConfig("splash") != null);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ViewGroup container = splash.findViewById(R.id.splash_container);
        // A child in the container means the ad view has been added.
        await(Duration.ofMillis(10), () -> container.getChildCount() > 0);
        // While the ad is on screen, the splash stays open.
        assertFalse(splash.isFinishing());
        // Moves the looper's clock forward 3.5 s, which the test expects to be past the ad's
        // countdown.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3500));
        assertWentToMain(splash);
    }

    @Test
    public void failedSplashAdOpensMain() {
        await(Duration.ofMillis(10), () -> AdConfigManager.getInstance().getSceneConfig("splash") != null);
        // The test waits for the app's own configuration first, so this empty splash scene is
        // written after it and is the one the splash reads. The empty scene makes the ad fail.
        AdConfigManager.getInstance().init("test", Collections.singletonMap("splash", new SceneConfig()));
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertWentToMain(splash);
    }
}
