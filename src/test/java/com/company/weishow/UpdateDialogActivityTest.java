/*
 * Tests UpdateDialogActivity's download path from click to installer. The dialog only starts
 * DownloadService, so the test builds and runs that service itself; it fetches the APK from the
 * StubServer, checks it against the given md5, and only on a match hands it to the installer
 * through a content URI before the dialog closes. setUp starts the server, drops services started
 * by the app's launch and empties FileProvider's root cache. upInfo builds the update description
 * that both tests pass as the activity's extra.
 */
package com.company.weishow;

import android.app.Application;
import android.content.Intent;
import android.view.View;

import com.company.weishow.MyService.DownloadService;
import com.ralterix.library.model.UpInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;

import alroto.younearme.videoshow.R;
import stubserver.CompanyUserApi;
import stubserver.StubServer;

import static stubserver.StubServer.await;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class UpdateDialogActivityTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start();
        // the services that the app's start started (its TraceService)
        shadowOf(RuntimeEnvironment.getApplication()).clearStartedServices();
        // FileProvider keeps each authority's roots in a static map; a test's files lie under its own folder
        java.lang.reflect.Field roots = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
        // Reflection is needed because the cache field is private; clearing it makes FileProvider
        // work out its roots again from this test's cache folder instead of reusing roots from an
        // earlier test.
        roots.setAccessible(true);
        ((java.util.Map<?, ?>) roots.get(null)).clear();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * down_url and md5 come from the stub's upgrade entry, so the passing test uses the served
     * file's real checksum. The package and code 1000 match the saved file name asserted below:
     * package, underscore, code, as in alroto.younearme.videoshow_1000.apk.
     */
    private static UpInfo upInfo(String md5) {
        UpInfo info = new UpInfo();
        info.setCode(1000);
        info.setPkg("alroto.younearme.videoshow");
        info.setUpgrade_id(7);
        info.setDown_url(CompanyUserApi.current.upgrade.get("down_url").getAsString());
        info.setMd5(md5);
        return info;
    }

    @Test
    public void downloadFetchesTheNewVersionClosesTheDialogAndHandsTheApkToTheInstaller() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent start = new Intent(app, UpdateDialogActivity.class).putExtra("isGoUpdate", true)
                .putExtra("UpInfo", upInfo(CompanyUserApi.current.upgrade.get("md5").getAsString()));
        UpdateDialogActivity activity = Robolectric.buildActivity(UpdateDialogActivity.class, start).setup().get();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.dialog_update_warn_layout).getVisibility());

        activity.findViewById(R.id.dialog_update_download_tv).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.dialog_updateShow_layout).getVisibility());
        // The click records the start without running the service; the recorded intent is what the
        // service is built with below.
        Intent serviceIntent = shadowOf(activity).getNextStartedService();
        assertEquals(DownloadService.class.getName(), serviceIntent.getComponent().getClassName());

        // Flags 0 and start id 1 run onStartCommand once; the download finishes asynchronously, so
        // the dialog finishing is awaited.
        Robolectric.buildService(DownloadService.class, serviceIntent).create().startCommand(0, 1);
        await(activity::isFinishing);
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("content", install.getData().getScheme());
        File apk = new File(app.getCacheDir(), "upgrade/alroto.younearme.videoshow_1000.apk");
        // The saved bytes must equal the stub's APK exactly, so a partial or different file fails
        // here.
        assertArrayEquals(CompanyUserApi.APK, Files.readAllBytes(apk.toPath()));
        // A finished download must leave no entry behind in this static collection.
        assertTrue(DownloadService.pendingUpgrades.isEmpty());
    }

    @Test
    public void aDownloadWithAWrongMd5FailsAndClosesTheDialogWithoutInstalling() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // An md5 of "0" can never equal the served file's checksum, which forces the failure path.
        Intent start = new Intent(app, UpdateDialogActivity.class).putExtra("isGoUpdate", true).putExtra("UpInfo", upInfo("0"));
        UpdateDialogActivity activity = Robolectric.buildActivity(UpdateDialogActivity.class, start).setup().get();
        activity.findViewById(R.id.dialog_update_download_tv).performClick();
        Robolectric.buildService(DownloadService.class, shadowOf(activity).getNextStartedService()).create().startCommand(0, 1);
        await(activity::isFinishing);
        // null means no activity, and so no install intent, was started.
        assertEquals(null, shadowOf(app).getNextStartedActivity());
    }
}
