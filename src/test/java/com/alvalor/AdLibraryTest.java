/*
 * Checks three separate parts of an ad library under Robolectric: three Parcelable property
 * holders read back the values written into them, the ReEngagement receiver starts
 * ReEngagementService carrying the broadcast's section id, and the shake-expiry runnable stops and
 * then resets its detector.
 */
package com.alvalor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AdLibraryTest {

    /**
     * Writes the value into a pooled Parcel and rebuilds it through the creator, so each check
     * compares a copy made only from the parcel's bytes.
     */
    private static Object roundTrip(Parcelable value, Parcelable.Creator creator) {
        Parcel parcel = Parcel.obtain();
        value.writeToParcel(parcel, 0);
        // Reading starts at the current position, which sits at the end after writing; without the
        // rewind the creator would read past the data.
        parcel.setDataPosition(0);
        Object copy = creator.createFromParcel(parcel);
        parcel.recycle();
        return copy;
    }

    @Test
    public void adPropertiesSurviveAParcelRoundTrip() {
        AdController$Dimensions dimensions = new AdController$Dimensions();
        dimensions.width = 320;
        dimensions.height = 50;
        dimensions.offsetX = 7;
        dimensions.offsetY = 9;
        AdController$Dimensions d = (AdController$Dimensions) roundTrip(dimensions, AdController$Dimensions.CREATOR);
        assertEquals(320, d.width);
        assertEquals(50, d.height);
        assertEquals(7, d.offsetX);
        assertEquals(9, d.offsetY);

        AdController$PlayerProperties player = new AdController$PlayerProperties();
        player.showControls = false;
        player.autoPlay = false;
        player.loop = true;
        player.fullScreen = true;
        // The test expects a startMode of "exit" to be reported by isExitMode() after the copy,
        // while endMode is compared as text.
        player.startMode = "exit";
        player.endMode = "stop";
        player.exitOnFinish = true;
        AdController$PlayerProperties p = (AdController$PlayerProperties) roundTrip(player, AdController$PlayerProperties.CREATOR);
        assertFalse(p.isShowControls());
        assertFalse(p.isAutoPlay());
        assertTrue(p.isLoop());
        assertTrue(p.isFullScreen());
        assertTrue(p.isExitMode());
        assertEquals("stop", p.endMode);
        assertTrue(p.exitOnFinish);

        AdController$Properties properties = new AdController$Properties();
        properties.enabled = true;
        properties.count = 3;
        properties.ratio = 1.5f;
        AdController$Properties r = (AdController$Properties) roundTrip(properties, AdController$Properties.CREATOR);
        assertTrue(r.enabled);
        assertEquals(3, r.count);
        // A delta of 0 is enough because 1.5 is exact in float and passes through the parcel
        // unchanged.
        assertEquals(1.5f, r.ratio, 0f);
    }

    @Test
    public void reEngagementAlarmStartsTheServiceWithItsSection() {
        Application app = RuntimeEnvironment.getApplication();
        // onReceive is called directly, and the shadow application records the service intent it
        // starts.
        new ReEngagement().onReceive(app, new Intent().putExtra("sectionid", "s42"));
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(ReEngagementService.class.getName(), started.getComponent().getClassName());
        assertEquals("s42", started.getStringExtra("sectionid"));
    }

    @Test
    public void shakeExpiryStopsThenResetsTheDetector() {
        final List<String> calls = new ArrayList<>();
        // The subclass records the two calls instead of touching sensors, and the list order shows
        // stop runs before reset.
        ShakeDetector detector = new ShakeDetector() {
            @Override public void stopListening() { calls.add("stop"); }
            @Override public void resetShake() { calls.add("reset"); }
        };
        new ShakeExpiryRunnable(detector, new AdTracker(RuntimeEnvironment.getApplication(), "slot")).run();
        assertEquals(List.of("stop", "reset"), calls);
    }
}
