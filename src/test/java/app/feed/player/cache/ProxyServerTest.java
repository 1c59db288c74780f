/*
 * Checks that ProxyServer caches a video on disk. Two fetches through its proxy URL must both
 * return the file's bytes while the stub server counts only one origin hit. After
 * CacheCleaner.clear, the next fetch must go back to the origin.
 */
package app.feed.player.cache;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.app.Application;


import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.nio.file.Files;
import java.nio.file.Paths;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import stubserver.StubServer;
import stubserver.VideoApi;

@RunWith(RobolectricTestRunner.class)
public class ProxyServerTest {

    private StubServer server;
    private ProxyServer proxy;

    @After
    public void tearDown() {
        proxy.shutdown();
        server.stop();
    }

    @Test
    public void secondFetchIsServedFromDisk() throws Exception {
        server = StubServer.start();
        Application app = RuntimeEnvironment.getApplication();
        proxy = ProxyServer.create(app);
        String source = server.baseUrl() + "/video/2.mp4";
        byte[] expected = Files.readAllBytes(Paths.get("stubs/server/stubserver/video/2.mp4"));
        // Hit counts are compared as differences from this baseline, so earlier hits on the same
        // path do not matter.
        int before = VideoApi.hits("/video/2.mp4");

        assertArrayEquals(expected, fetch(proxy.getProxyUrl(source)));
        assertArrayEquals(expected, fetch(proxy.getProxyUrl(source)));

        // Only the first fetch reached the origin; the second was served from disk.
        assertEquals(1, VideoApi.hits("/video/2.mp4") - before);
        CacheCleaner.clear(app);
        assertArrayEquals(expected, fetch(proxy.getProxyUrl(source)));
        assertEquals(2, VideoApi.hits("/video/2.mp4") - before);
    }

    private static byte[] fetch(String url) throws Exception {
        try (Response response = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
            // Reads the whole body; try-with-resources then closes the response.
            return response.body().bytes();
        }
    }
}
