package com.renvenix.thaiairport;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;
import android.widget.ListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class ArrivalScreensTest {
    FeedServer feeds;

    @Before public void serve() throws Exception { feeds = new FeedServer(); }
    @After public void stop() { feeds.stop(); }

    @Test
    public void arrivalsFillAndFilter() throws Exception {
        ActivityController<arrival> c = Robolectric.buildActivity(arrival.class).setup();
        arrival a = c.get();
        feeds.open();
        FeedServer.awaitLoad(a.loadHandler);
        ListView list = a.findViewById(R.id.ListView02);
        assertEquals(3, list.getAdapter().getCount());
        ((EditText) a.findViewById(R.id.EditSearch)).setText("sq708");
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("SQ 708", arrival.estimates[0]);
    }
}
