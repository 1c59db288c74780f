package ad.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.litre.openad.bean.SceneConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lib.ad.sdk.config.AdConfigManager;
import lib.ad.sdk.util.AdReport;

@RunWith(RobolectricTestRunner.class)
public class AdSdkTest {

    /** As MyApplication.initAd: the toutiao SDK gets its app id, the scenes come from R.xml.default_ad, events reach the log sink. */
    @Test
    public void initAppliesConfigAndLoadsScenes() throws Exception {
        Map<String, Map<String, String>> events = new HashMap<>();
        AdConfigManager.getInstance().init("none", null);
        AdConfig.Builder builder = new AdConfig.Builder();
        builder.toutiaoAppId("tt-app");
        builder.channel("MI");
        builder.timeout(alroto.younearme.videoshow.R.xml.default_ad);
        builder.logSink(events::put);
        AdSdk.init(RuntimeEnvironment.getApplication(), builder.build());

        assertEquals("tt-app", TTAdSdk.getAdManager().getAppId());
        assertEquals("tt-app", app.ads.AdConfig.posId);
        SceneConfig splash = null;
        for (int i = 0; i < 500 && splash == null; i++) {
            Thread.sleep(10);
            splash = AdConfigManager.getInstance().getSceneConfig("splash");
        }
        assertNotNull(splash);
        List<String> partners = new ArrayList<>();
        splash.getConfig().forEach(s -> partners.add(s.getPartener()));
        assertEquals("[toutiao, gdt]", partners.toString());
        assertNotNull(AdConfigManager.getInstance().getSceneConfig("task_rewardvideo"));

        AdReport.report("splash", "toutiao", "show");
        assertEquals("MI", events.get("ad_show").get("channel"));
        assertEquals("splash", events.get("ad_show").get("position"));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
