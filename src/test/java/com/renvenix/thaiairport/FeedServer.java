package com.renvenix.thaiairport;

import static java.nio.charset.StandardCharsets.UTF_8;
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
import java.util.concurrent.CountDownLatch;
import java.util.function.UnaryOperator;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/**
 * Test helper: serves the sample feeds of stubs/feeds on 127.0.0.1 and points AppConfig (and the
 * tracking endpoint, which answers 200) at it, answering at once unless held; also a contacts provider
 * with one address.
 */
class FeedServer {

    static final String CONTACT_EMAIL = "friend@example.com";

    final HttpServer server;
    final String base;
    /** When set, each request waits for it before it is answered. */
    volatile CountDownLatch hold;

    FeedServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            CountDownLatch gate = hold;
            if (gate != null) try { gate.await(); } catch (InterruptedException e) { throw new IOException(e); }
            // The leading slash is dropped, so "/arrival.xml" maps to stubs/feeds/arrival.xml.
            String name = exchange.getRequestURI().getPath().substring(1);
            // The path is relative, so the tests must run from the directory that holds stubs/.
            Path file = Paths.get("stubs/feeds", name);
            // Tracking requests under t/ always get "{}" with 200; other paths are a file or a
            // 404.
            byte[] body = name.startsWith("t/") ? "{}".getBytes()
                    : Files.isRegularFile(file) ? Files.readAllBytes(file) : null;
            // A length of -1 tells HttpServer that the 404 has no body.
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
        // With no slash, lastIndexOf gives -1 and the whole string is returned.
        return url.substring(url.lastIndexOf('/') + 1);
    }

    /** Serves a changed copy of the sample feed at the given address, and returns the copy's address. */
    String serveChanged(String url, UnaryOperator<String> change) throws IOException {
        String file = fileOf(url);
        // The change works on the sample text, so the file must exist under stubs/feeds.
        byte[] body = change.apply(new String(Files.readAllBytes(Paths.get("stubs/feeds", file)), UTF_8)).getBytes(UTF_8);
        // The longer context wins over "/", so this path skips the hold latch. Creating the same
        // context twice throws, so each file can be changed only once per server.
        server.createContext("/changed/" + file, exchange -> {
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) { out.write(body); }
        });
        return base + "changed/" + file;
    }

    void stop() {
        if (hold != null) hold.countDown(); // a held request would keep the server from stopping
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
            // The latest dialog must be a ProgressDialog; while another dialog is newer, this
            // keeps waiting until the limit.
            if (loading instanceof ProgressDialog && !loading.isShowing()) return;
            Thread.sleep(20);
        }
        // 500 rounds of 20 ms give about 10 s before this fails.
        throw new AssertionError("the loader did not finish");
    }

    static void registerContacts() {
        // com.android.contacts is the authority ContactsContract uses.
        Robolectric.setupContentProvider(Contacts.class, "com.android.contacts");
    }

    /** The contacts provider of the host: every contact has the one address CONTACT_EMAIL. */
    public static class Contacts extends ContentProvider {
        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // data1 is the column that holds the email address in ContactsContract's data rows.
            MatrixCursor cursor = new MatrixCursor(new String[]{"contact_id", "data1"});
            // args[0] is echoed back as contact_id, so a query without selection args throws here.
            cursor.addRow(new Object[]{args[0], CONTACT_EMAIL});
            return cursor;
        }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }
}
