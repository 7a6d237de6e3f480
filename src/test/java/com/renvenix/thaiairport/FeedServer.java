package com.renvenix.thaiairport;

import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.alrano.android.util.Endpoints;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.robolectric.Robolectric;

/**
 * Test helper: serves the sample feeds of stubs/feeds on 127.0.0.1 and points AppConfig (and the
 * tracking endpoint, which answers 200) at it; also a contacts provider with one address.
 * Feeds are held back until open() is called, so that a screen first draws its placeholder row,
 * as it does on a device, before its loader swaps the arrays.
 */
class FeedServer {

    static final String CONTACT_EMAIL = "friend@example.com";

    final CountDownLatch gate = new CountDownLatch(1);
    final HttpServer server;
    final String base;

    FeedServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String name = exchange.getRequestURI().getPath().substring(1);
            try {
                if (!name.startsWith("t/")) gate.await(10, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            Path file = Paths.get("stubs/feeds", name);
            byte[] body = name.startsWith("t/") ? "{}".getBytes()
                    : Files.isRegularFile(file) ? Files.readAllBytes(file) : null;
            exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                if (body != null) out.write(body);
            }
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        AppConfig.arrivalFeedUrl = base + "arrival.xml";
        AppConfig.departureFeedUrl = base + "departure.xml";
        for (int i = 0; i < AppConfig.arrivalUrls.length; i++) {
            AppConfig.arrivalUrls[i] = base + fileOf(AppConfig.arrivalUrls[i]);
            AppConfig.departureUrls[i] = base + fileOf(AppConfig.departureUrls[i]);
        }
        AppConfig.appWallUrl = base + "appwall.html";
        Endpoints.urls[0] = base + "t/";
    }

    private static String fileOf(String url) {
        return url.substring(url.lastIndexOf('/') + 1);
    }

    void stop() {
        server.stop(0);
    }

    /** Lets the held-back feeds go out. */
    void open() {
        gate.countDown();
    }

    /**
     * Waits until the loader thread has handed its "done" message to the screen's handler, then
     * runs the main looper; the screen draws nothing while its loader swaps the arrays.
     */
    static void awaitLoad(Handler handler) throws InterruptedException {
        for (int i = 0; i < 500 && !handler.hasMessages(0); i++) {
            Thread.sleep(20);
        }
        if (!handler.hasMessages(0)) throw new AssertionError("the loader did not finish");
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void registerContacts() {
        Robolectric.setupContentProvider(Contacts.class, "com.android.contacts");
    }

    /** The contacts provider of the host: every contact has the one address CONTACT_EMAIL. */
    public static class Contacts extends ContentProvider {
        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            MatrixCursor cursor = new MatrixCursor(new String[]{"contact_id", "data1"});
            cursor.addRow(new Object[]{args[0], CONTACT_EMAIL});
            return cursor;
        }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }
}
