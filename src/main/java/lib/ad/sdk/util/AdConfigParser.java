/*
 * Builds a map from scene name to SceneConfig by pulling through the XML resource and acting only
 * on start tags. A scene tag opens a new config, and each strategy tag after it appends one
 * AdStrategy to that open config, so strategies keep document order. The LinkedHashMap keeps the
 * scenes in document order too.
 */
package lib.ad.sdk.util;

import android.content.Context;
import android.content.res.XmlResourceParser;

import com.litre.openad.bean.AdStrategy;
import com.litre.openad.bean.SceneConfig;

import org.xmlpull.v1.XmlPullParser;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Reads the ad config resource (R.xml.default_ad): scene name -> its strategies, in order:
 * {@code <scene name="splash"><strategy partener="toutiao" placement="..."/>...</scene>}.
 */
public class AdConfigParser {

    public static Map<String, SceneConfig> parse(Context context, int xmlRes) {
        Map<String, SceneConfig> scenes = new LinkedHashMap<>();
        try (XmlResourceParser parser = context.getResources().getXml(xmlRes)) {
            SceneConfig scene = null;
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event != XmlPullParser.START_TAG) continue;
                if ("scene".equals(parser.getName())) {
                    scene = new SceneConfig();
                    // A repeated scene name replaces the earlier entry, and a missing name
                    // attribute files the scene under a null key.
                    scenes.put(parser.getAttributeValue(null, "name"), scene);
                } else if ("strategy".equals(parser.getName()) && scene != null) {
                    scene.getConfig().add(new AdStrategy(parser.getAttributeValue(null, "partener"),
                            parser.getAttributeValue(null, "placement")));
                }
            }
        } catch (Exception e) {
            // On any failure the scenes read so far are still returned, so the result is never
            // null.
            AdLog.error("ad config " + xmlRes + " unreadable: " + e);
        }
        return scenes;
    }
}
