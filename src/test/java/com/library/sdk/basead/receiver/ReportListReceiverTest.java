/*
 * A Robolectric test of how a failed report is kept and sent again. A click report is made while
 * the server base points at loopback port 1 rather than the stub server. The test expects it in
 * the "pending" entry of the "lib_report" preferences, and not at the server. After the base is
 * switched back, a connectivity broadcast to ReportListReceiver must deliver it. A new StubServer
 * is started before each test and stopped after it.
 */
package com.library.sdk.basead.receiver;

import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.library.reportmanager.helper.ReportEvent;
import com.library.sdk.basead.NativeAdBean;
import com.library.sdk.basead.util.ReportUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.net.Servers;
import stubserver.LibraryApi;
import stubserver.StubServer;

import static stubserver.StubServer.await;
import static org.junit.Assert.assertFalse;

@RunWith(RobolectricTestRunner.class)
public class ReportListReceiverTest {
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
    public void aReportThatFailedIsKeptAndSentWhenTheNetworkComesBack() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Loopback port 1 is not the stub server, so this report is expected to fail and be
        // stored.
        System.setProperty(Servers.BASE, "http://127.0.0.1:1");
        NativeAdBean ad = new NativeAdBean();
        ad.zoneid = "feed";
        ReportUtils.getInstance().report(ReportEvent.CLICK, "kept click", ad);
        // Mode 0 is Context.MODE_PRIVATE.
        await(() -> app.getSharedPreferences("lib_report", 0).getString("pending", "").contains("kept click"));
        assertFalse(LibraryApi.current.reportValues().contains("kept click"));

        // The base must point at the stub server before the broadcast, since the resend is
        // expected to arrive there.
        System.setProperty(Servers.BASE, server.baseUrl());
        new ReportListReceiver().onReceive(app, new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        await(() -> LibraryApi.current.reportValues().contains("kept click"));
    }
}
