/*
 * Asks the package manager, limited to this app's package, for receivers of ACTION_BOOT_COMPLETED
 * and expects exactly one, BootReceiver; without setPackage, receivers of other packages could
 * also be counted.
 */
package com.renvenix.thaiairport;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BootReceiverTest {

    @Test
    public void bootReceiverIsRegisteredForBootCompleted() {
        Context context = RuntimeEnvironment.getApplication();
        List<ResolveInfo> receivers = context.getPackageManager().queryBroadcastReceivers(
                new Intent(Intent.ACTION_BOOT_COMPLETED).setPackage(context.getPackageName()), 0);
        assertEquals(1, receivers.size());
        assertEquals(BootReceiver.class.getName(), receivers.get(0).activityInfo.name);
    }
}
