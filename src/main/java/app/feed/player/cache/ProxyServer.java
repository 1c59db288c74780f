/*
 * Runs a loopback HTTP server on a port the system picks. Each request path is a URL-encoded
 * source URL: getProxyUrl builds such a path, and serve reads it and hands it to load on the
 * shared executor. load serves from the cache directory only when the CacheStore entry's length
 * matches the file on disk. Otherwise it downloads with OkHttp, sending the bytes to the client
 * and a temp file at once, then renames the temp file into place and records it. Every reply
 * closes its connection.
 */
package app.feed.player.cache;

import android.content.Context;

import cache.store.CacheStore;
import cache.store.CacheStoreFactory;
import disk.cache.ExtensionKeyGenerator;
import disk.cache.FileHandler;
import disk.cache.KeyGenerator;
import disk.cache.MaxSizeLimiter;
import lib.cache.core.CacheEntry;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.InterruptedIOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Local HTTP proxy on 127.0.0.1 for video URLs. A file the cache holds whole is served from disk; any other is fetched
 * from its source and written to the cache while it is served. Files are named by {@link ExtensionKeyGenerator},
 * trimmed by {@link MaxSizeLimiter} and recorded in the {@link CacheStore}.
 */
public class ProxyServer {

    /**
     * Cache cap handed to MaxSizeLimiter: 512 × 1024 × 1024 = 536,870,912 bytes.
     */
    public static final long MAX_SIZE = 512L * 1024 * 1024;
    public static final KeyGenerator KEYS = new ExtensionKeyGenerator();
    public static final FileHandler LIMITER = new MaxSizeLimiter(MAX_SIZE);
    public static final OkHttpClient CLIENT = new OkHttpClient();

    public final Context context;
    public final ServerSocket serverSocket;
    /**
     * One pool runs acceptLoop and every served connection. A cached pool adds threads as
     * connections arrive, so a long download does not hold up accepting.
     */
    public final ExecutorService executor = Executors.newCachedThreadPool();

    public ProxyServer(Context context) throws IOException {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        serverSocket = new ServerSocket(0, 8, InetAddress.getByName("127.0.0.1"));
        executor.submit(new Runnable() {
            @Override
            public void run() {
                acceptLoop();
            }
        });
    }

    public static ProxyServer create(Context context) {
        try {
            return new ProxyServer(context);
        } catch (IOException e) {
            throw new IllegalStateException("proxy server", e);
        }
    }

    public static File cacheDir(Context context) {
        File dir = new File(context.getCacheDir(), "video-cache");
        dir.mkdirs();
        return dir;
    }

    public String getProxyUrl(String url) {
        try {
            // The whole source URL becomes one path segment: its ':' and '/' turn into %3A and
            // %2F, and serve decodes them back.
            return "http://127.0.0.1:" + serverSocket.getLocalPort() + "/" + URLEncoder.encode(url, "UTF-8");
        } catch (IOException e) {
            return url;
        }
    }

    public void shutdown() {
        try {
            serverSocket.close();
        } catch (IOException ignored) {
        }
        executor.shutdownNow();
    }

    public void acceptLoop() {
        // accept throws once shutdown closes the socket, and any exception ends the loop.
        while (!serverSocket.isClosed()) {
            try {
                final Socket socket = serverSocket.accept();
                executor.submit(new Runnable() {
                    @Override
                    public void run() {
                        serve(socket);
                    }
                });
            } catch (Exception e) {
                return;
            }
        }
    }

    public void serve(Socket socket) {
        try (Socket client = socket) {
            BufferedReader reader = new BufferedReader(new InputStreamReader(client.getInputStream(), StandardCharsets.ISO_8859_1));
            String line = reader.readLine();
            if (line == null) return;
            String[] parts = line.split(" ");
            // Request headers are read and dropped up to the blank line, so the reply is always
            // the whole file.
            while (true) {
                String header = reader.readLine();
                if (header == null || header.isEmpty()) break;
            }
            // parts[1] is the request target. Dropping its leading slash and decoding gives back
            // the source URL.
            String url = URLDecoder.decode(parts[1].substring(1), "UTF-8");
            load(context, url, client.getOutputStream());
        } catch (IOException ignored) {
        }
    }

    /**
     * Writes the whole file of url to out (null: only fills the cache): from the cache when it holds the whole file,
     * else from the source while caching it.
     */
    public static void load(Context context, String url, OutputStream out) throws IOException {
        String key = KEYS.generate(url);
        File dir = cacheDir(context);
        File file = new File(dir, key);
        CacheStore store = CacheStoreFactory.create(context);
        CacheEntry entry = store.get(key);
        // A hit needs all three: a store entry, the file on disk and equal lengths. A cleared or
        // partial file is fetched again.
        if (entry != null && file.exists() && file.length() == entry.length) {
            if (out != null) {
                writeHeader(out, entry.length);
                try (InputStream in = new FileInputStream(file)) {
                    copy(in, out, null);
                }
            }
            LIMITER.handle(file);
            return;
        }
        try (Response response = CLIENT.newCall(new Request.Builder().url(url).build()).execute()) {
            if (!response.isSuccessful()) {
                if (out != null) {
                    out.write(("HTTP/1.1 " + response.code() + " Error\r\nContent-Length: 0\r\nConnection: close\r\n\r\n")
                            .getBytes(StandardCharsets.ISO_8859_1));
                }
                return;
            }
            // contentLength is -1 when the source sends no length; writeHeader then leaves out
            // Content-Length.
            long length = response.body().contentLength();
            if (out != null) {
                writeHeader(out, length);
            }
            File tmpDir = new File(dir, "tmp");
            tmpDir.mkdirs();
            // Downloading into a temp file under tmp keeps a half-written download from ever
            // sitting under the cache key.
            File tmp = File.createTempFile(key, ".download", tmpDir);
            try {
                long written;
                try (InputStream in = response.body().byteStream(); OutputStream fileOut = new FileOutputStream(tmp)) {
                    // copy writes each chunk to the temp file and then to the client, so the
                    // client is served while the cache fills.
                    written = copy(in, fileOut, out);
                }
                // The file is kept when the byte count matches the announced length, or when no
                // length was announced.
                if (length < 0 || written == length) {
                    if (tmp.renameTo(file)) {
                        store.put(key, new CacheEntry(url, written));
                        LIMITER.handle(file);
                    }
                }
            } finally {
                // After a successful rename the temp file no longer exists, so this only removes a
                // download that was not kept.
                tmp.delete();
            }
        }
    }

    public static void writeHeader(OutputStream out, long length) throws IOException {
        String header = "HTTP/1.1 200 OK\r\nContent-Type: video/mp4\r\n"
                + (length >= 0 ? "Content-Length: " + length + "\r\n" : "") + "Connection: close\r\n\r\n";
        out.write(header.getBytes(StandardCharsets.ISO_8859_1));
    }

    public static long copy(InputStream in, OutputStream out, OutputStream also) throws IOException {
        byte[] buffer = new byte[8192];
        long total = 0;
        int n;
        while ((n = in.read(buffer)) != -1) {
            // shutdownNow interrupts the workers; this check stops a transfer between chunks.
            if (Thread.currentThread().isInterrupted()) {
                throw new InterruptedIOException();
            }
            out.write(buffer, 0, n);
            if (also != null) {
                also.write(buffer, 0, n);
            }
            total += n;
        }
        return total;
    }
}
