package stubserver;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import javax.imageio.ImageIO;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

/**
 * The video server: list.php answers each call with the next page of the videos in stubs/server/stubserver/video/list.json ("{base}" in it
 * becomes this server's address); /video/N.mp4 serves the short files in video/ for playback and /video/N.jpg their
 * thumbnails, plain solid pictures made by {@link #picture}. hits counts the requests per path.
 */
public class VideoApi {

    public static final int PAGE = 3;
    public static final Map<String, AtomicInteger> hits = new ConcurrentHashMap<>();

    public static void install(StubServer s) {
        final AtomicInteger page = new AtomicInteger();
        s.route("/weinshow/list.php", request -> {
            count(request.path);
            JsonObject answer = new JsonObject();
            JsonArray all = JsonParser.parseString(read("video/list.json").replace("{base}", s.baseUrl()))
                    .getAsJsonArray();
            JsonArray result = new JsonArray();
            int start = page.getAndIncrement() * PAGE;
            for (int i = 0; i < PAGE; i++) {
                result.add(all.get((start + i) % all.size()));
            }
            answer.addProperty("error_code", 0);
            answer.addProperty("reason", "ok");
            answer.add("result", result);
            return answer.toString();
        });
        for (String name : new String[]{"1.mp4", "2.mp4", "3.mp4"}) {
            s.route("/video/" + name, request -> {
                count(request.path);
                return readBytes("video/" + name);
            });
        }
        final int[] thumbColors = {0x1E88E5, 0x43A047, 0xFB8C00};
        for (int i = 0; i < thumbColors.length; i++) {
            final int color = thumbColors[i];
            s.route("/video/" + (i + 1) + ".jpg", request -> {
                count(request.path);
                return picture(360, 640, color, "jpg");
            });
        }
    }

    public static int hits(String path) {
        AtomicInteger n = hits.get(path);
        return n == null ? 0 : n.get();
    }

    /** A picture of one colour (0xRRGGBB) in the given format ("png", "jpg"). */
    static byte[] picture(int width, int height, int rgb, String format) throws IOException {
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                image.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, format, out);
        return out.toByteArray();
    }

    private static void count(String path) {
        hits.computeIfAbsent(path, p -> new AtomicInteger()).incrementAndGet();
    }

    private static String read(String name) throws IOException {
        return new String(readBytes(name), StandardCharsets.UTF_8);
    }

    private static byte[] readBytes(String name) throws IOException {
        return Files.readAllBytes(Paths.get("stubs/server/stubserver", name));
    }
}
