package com.renvenix.thaiairport;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;

import com.alrano.android.util.Endpoints;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/**
 * Test helper: serves the sample feeds of stubs/feeds on 127.0.0.1 and points AppConfig (and the
 * tracking endpoint, which answers 200) at it, answering at once; also a contacts provider with
 * one address.
 */
class FeedServer {

    static final String CONTACT_EMAIL = "friend@example.com";

    final HttpServer server;
    final String base;

    FeedServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String name = exchange.getRequestURI().getPath().substring(1);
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

    /**
     * Runs the main looper until the loading dialog shown since the last ShadowDialog.reset() has
     * been dismissed, which the screen's handler does once its loader is done.
     */
    static void awaitLoad() throws InterruptedException {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Dialog loading = ShadowDialog.getLatestDialog();
            if (loading instanceof ProgressDialog && !loading.isShowing()) return;
            Thread.sleep(20);
        }
        throw new AssertionError("the loader did not finish");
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
