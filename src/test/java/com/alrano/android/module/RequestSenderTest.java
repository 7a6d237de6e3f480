/*
 * Sends events, crash reports, actions and module requests through RequestSender and
 * ModuleUpdateTask to a local TrackServer, then checks the paths it saw, the JSON bodies it
 * received, what the DataCallback reported and what ConnectivityChecker kept for later. A fresh
 * server is built before each test and stopped after it. Tests set server.status, server.body or
 * server.hold before a call to make the server refuse, answer with chosen text or stall.
 * TrackServer.await polls for a condition rather than asserting at once, because the sends
 * complete off the calling thread. The static status callback is cleared after each test so it
 * cannot fire into the next one.
 */
package com.alrano.android.module;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import com.alrano.android.TrackServer;
import com.alrano.android.callback.DataCallback;
import com.alrano.android.callback.StatusCallback;
import com.alrano.android.pixel.RequestSender;
import com.alrano.android.track.ConnectivityChecker;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RequestSenderTest {
    final Context ctx = RuntimeEnvironment.getApplication();
    /**
     * Each call of callback appends its argument here in arrival order; the tests read a null
     * entry as a send with no failures and a list holding "1" as a failed one.
     */
    final List<ArrayList> results = new ArrayList<>();
    final DataCallback callback = results::add;
    TrackServer server;

    @Before public void serve() throws Exception { server = new TrackServer(); }
    /**
     * ModuleManager.statusCallback is static, so it would outlive this test without the reset.
     */
    @After public void stop() { server.stop(); ModuleManager.statusCallback = null; }

    /**
     * The request for key "k" must go to /t/k/event, with the events under "e" and the device data
     * under "d" carrying this app's package name.
     */
    @Test public void eventsGoOutWithTheDeviceInfo() throws Exception {
        JSONArray events = new JSONArray("[{\"n\":\"tap\"}]");
        RequestSender.requestEvents(ctx, "k", events, callback);
        TrackServer.await(() -> results.size() == 1);
        assertNull(results.get(0));
        assertEquals(Arrays.asList("/t/k/event"), server.paths);
        JSONObject ref = server.refs.get(0);
        assertEquals("tap", ref.getJSONArray("e").getJSONObject(0).getString("n"));
        assertEquals(ctx.getPackageName(), ref.getJSONObject("d").getString("pkg"));
    }

    @Test public void crashesReportSuccessAndRefusal() throws Exception {
        RequestSender.requestCrash(ctx, "k", new JSONArray("[\"boom\"]"), callback);
        TrackServer.await(() -> results.size() == 1);
        assertNull(results.get(0));
        assertEquals("/t/k/crash", server.paths.get(0));
        assertEquals("boom", server.refs.get(0).getJSONArray("c").getString(0));

        // With every answer a 500, the second report is tried ten times before the callback hears
        // ["1"], so the path count is 1 from the first report plus 10.
        server.status = 500;
        RequestSender.requestCrash(ctx, "k", new JSONArray("[\"boom\"]"), callback);
        TrackServer.await(() -> results.size() == 2);
        assertEquals(Arrays.asList("1"), results.get(1));
        assertEquals(1 + 10, server.paths.size()); // ten tries, then given up
    }

    @Test public void refusedActionIsKeptWhenNotRealTime() throws Exception {
        ConnectivityChecker.savedActions.clear();
        server.status = 500;
        // realTime is false and the queued list is empty, so a refused action is expected to be
        // sent once and then saved as its address followed by "=;+;=".
        RequestSender.requestActions(ctx, server.base + "w/act", new ArrayList(), null, false, null);
        TrackServer.await(() -> !ConnectivityChecker.savedActions.isEmpty());
        assertEquals(Arrays.asList("/w/act"), server.paths);
        // The body's "ma" object must carry a "ts" value even for an action sent for the first
        // time.
        assertTrue(server.refs.get(0).getJSONObject("ma").has("ts"));
        assertEquals(1, ConnectivityChecker.savedActions.size());
        assertTrue(((String) ConnectivityChecker.savedActions.get(0)).startsWith(server.base + "w/act=;+;="));
    }

    @Test public void failedRealTimeActionIsRetriedThenKeptWithTheQueuedOne() throws Exception {
        ConnectivityChecker.savedActions.clear();
        server.status = 500;
        String queued = server.base + "w/old=;+;=1";
        // realTime is true here, and one older action already sits in the queue in its saved form:
        // address, "=;+;=", timestamp "1".
        RequestSender.requestActions(ctx, server.base + "w/new", new ArrayList(Arrays.asList(queued)), null, true, null);
        TrackServer.await(() -> !ConnectivityChecker.savedActions.isEmpty());
        assertEquals(Collections.nCopies(10, "/w/new"), server.paths.subList(0, 10)); // the new one, tried ten times
        // This range overlaps the one above at its tenth entry, so it checks that the queued
        // action goes out right after the last try of the new one, as the eleventh request.
        assertEquals(Arrays.asList("/w/new", "/w/old"), server.paths.subList(9, 11));
        assertEquals(2, ConnectivityChecker.savedActions.size());
        assertTrue(((String) ConnectivityChecker.savedActions.get(0)).startsWith(server.base + "w/new=;+;="));
        // The queued entry is expected back unchanged, after the newly saved one.
        assertEquals(queued, ConnectivityChecker.savedActions.get(1));
    }

    @Test public void queuedActionsGoOutWithTheirOwnRefAndTheListenerHears() throws Exception {
        ArrayList queued = new ArrayList(Arrays.asList(server.base + "w/a=;+;=111", server.base + "w/b=;+;=222"));
        // A null address with two queued entries sends only the queue, last entry first; each
        // body's "ma.ts" is the text after the separator, e.g. "w/b=;+;=222" goes out with ts
        // "222".
        RequestSender.requestActions(ctx, null, queued, null, false, callback);
        TrackServer.await(() -> results.size() == 1);
        assertNull(results.get(0)); // none failed
        assertEquals(Arrays.asList("/w/b", "/w/a"), server.paths);
        assertEquals("222", server.refs.get(0).getJSONObject("ma").getString("ts"));
        assertEquals("111", server.refs.get(1).getJSONObject("ma").getString("ts"));
    }

    @Test public void tasksQueuedTogetherKeepTheirOwnData() throws Exception {
        server.hold = new CountDownLatch(1); // the crash report holds the task queue
        // Only the last request has a callback, so results reaching one entry shows the whole
        // queue has drained, given that the requests run in order.
        RequestSender.requestCrash(ctx, "k", new JSONArray(), null);
        RequestSender.requestActions(ctx, server.base + "w/one", null, null, false, null);
        RequestSender.requestActions(ctx, server.base + "w/two", null, null, false, null);
        RequestSender.requestEvents(ctx, "k", new JSONArray("[{\"n\":\"tap\"}]"), null);
        RequestSender.requestInstall(ctx, "k", new JSONArray("[{\"n\":\"first\"}]"), callback);
        server.hold.countDown();
        TrackServer.await(() -> results.size() == 1);
        // The order of the paths shows the queue kept call order, and refs 3 and 4 show each
        // queued task sent its own events rather than another task's.
        assertEquals(Arrays.asList("/t/k/crash", "/w/one", "/w/two", "/t/k/event", "/t/k/install"), server.paths);
        assertEquals("tap", server.refs.get(3).getJSONArray("e").getJSONObject(0).getString("n"));
        assertEquals("first", server.refs.get(4).getJSONArray("e").getJSONObject(0).getString("n"));
    }

    @Test public void moduleUpdateBringsTheModuleOrAnError() throws Exception {
        List<String> status = new ArrayList<>();
        ModuleManager.statusCallback = new StatusCallback() {
            @Override public void onReady() { status.add("ready"); }
            @Override public void onError() { status.add("error"); }
        };
        // Cleared first so the check on "title" proves this run stored the module.
        ModuleManager.moduleData = null;
        // A ModuleManager is built with key "k" before the task runs; the request path
        // /t/k/appmodule and body "m.p" "welcome" are asserted below.
        new ModuleManager(ctx, "k");
        server.body = "{\"title\":\"hi\"}";
        new ModuleUpdateTask().run();
        TrackServer.await(() -> status.size() == 1);
        assertEquals("ready", status.get(0));
        assertEquals("hi", ModuleManager.moduleData.getString("title"));
        assertEquals("/t/k/appmodule", server.paths.get(0));
        assertEquals("welcome", server.refs.get(0).getJSONObject("m").getString("p"));

        // A body that does not parse as JSON must reach onError rather than onReady.
        server.body = "not json";
        new ModuleUpdateTask().run();
        TrackServer.await(() -> status.size() == 2);
        assertEquals("error", status.get(1));
    }

    @Test public void offlineSendsNothingAndFails() throws Exception {
        // With no active network, both requests must report ["1"] through the callback and none
        // may reach the server.
        shadowOf((ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        RequestSender.requestEvents(ctx, "k", new JSONArray(), callback);
        RequestSender.requestCrash(ctx, "k", new JSONArray(), callback);
        TrackServer.await(() -> results.size() == 2);
        assertEquals(Arrays.asList(Arrays.asList("1"), Arrays.asList("1")), results);
        assertTrue(server.paths.isEmpty());
    }
}
