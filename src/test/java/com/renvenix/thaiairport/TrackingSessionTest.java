/*
 * Checks that the main screen posts exactly one "open" event and one "close" event to a local
 * TrackServer over one launch, finish and destroy. Every request must go to the event path for
 * AppConfig.adApiKey.
 */
package com.renvenix.thaiairport;

import static org.junit.Assert.assertEquals;

import com.alrano.android.TrackServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class TrackingSessionTest {

    @Test public void mainScreenPostsOneOpenAndOneClose() throws Exception {
        TrackServer server = new TrackServer();
        try {
            ActivityController<thaiairport> screen = Robolectric.buildActivity(thaiairport.class).setup();
            screen.get().finish();
            screen.pause().stop().destroy();
            // Waits for both posts, since they may arrive after destroy returns.
            TrackServer.await(() -> server.refs.size() >= 2);
            Thread.sleep(300); // a duplicate would follow the close
            // The sleep above gives any extra post time to arrive, so an exact count of 2 fails on
            // duplicates.
            assertEquals(2, server.refs.size());
            assertEquals("open", server.refs.get(0).getJSONArray("e").getJSONObject(0).getString("n"));
            assertEquals("close", server.refs.get(1).getJSONArray("e").getJSONObject(0).getString("n"));
            for (String path : server.paths) assertEquals("/t/" + AppConfig.adApiKey + "/event", path);
        } finally {
            server.stop();
        }
    }
}
