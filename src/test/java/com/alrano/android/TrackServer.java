package com.alrano.android;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.alrano.android.util.Endpoints;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;

/** Test helper: the tracking endpoint on 127.0.0.1; records each request's path and first decoded "ref". */
public class TrackServer {
    public final List<JSONObject> refs = new CopyOnWriteArrayList<>();
    public final List<String> paths = new CopyOnWriteArrayList<>();
    public volatile int status = 200;
    public volatile String body = "{}";
    /** When set, each request waits for it before it is answered. */
    public volatile CountDownLatch hold;
    public final String base;
    private final HttpServer server;

    /** Starts and points Endpoints.urls[0] at base + "t/". */
    public TrackServer() throws IOException {
        // Port 0 picks a free port, so each test gets its own server; backlog 0 means the system
        // default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", ex -> {
            // Read once into a local, so a latch changed mid-request does not split this request's
            // behaviour.
            CountDownLatch gate = hold;
            // The handler may only throw IOException, so an interrupt is wrapped in one.
            if (gate != null) try { gate.await(); } catch (InterruptedException e) { throw new IOException(e); }
            String form = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            JSONObject ref = null;
            for (String field : form.split("&")) {
                if (ref == null && field.startsWith("ref=")) try {
                    String b64 = URLDecoder.decode(field.substring(4), "UTF-8");
                    ref = new JSONObject(new String(Base64.getDecoder().decode(b64), StandardCharsets.UTF_8));
                } catch (Exception e) { /* left null */ }
            }
            // A missing or bad ref is stored as an empty object, so refs and paths stay the same
            // length and index together.
            refs.add(ref == null ? new JSONObject() : ref);
            paths.add(ex.getRequestURI().getPath());
            byte[] out = body.getBytes(StandardCharsets.UTF_8);
            // Status and body are read on each request, so a test can change them between calls.
            ex.sendResponseHeaders(status, out.length);
            try (OutputStream o = ex.getResponseBody()) { o.write(out); }
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        Endpoints.urls[0] = base + "t/";
    }

    public void stop() {
        if (hold != null) hold.countDown(); // a held request would keep the server from stopping
        server.stop(0);
    }

    /** Lets background tasks run and idles the main looper until done holds (10 s at most). */
    public static void await(BooleanSupplier done) throws InterruptedException {
        // 500 rounds of 20 ms give the 10 s limit, and the condition is checked before each sleep.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("timed out", done.getAsBoolean());
    }
}
