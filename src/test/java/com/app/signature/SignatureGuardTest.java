/*
 * Tests that checkSignature, given an installed package whose only signature differs from the
 * app's own, posts a main-looper task due between 2 and 6 seconds later.
 */
package com.app.signature;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Looper;
import android.os.SystemClock;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SignatureGuardTest {
    @Test
    public void foreignSignatureSchedulesExitIn2To6Seconds() {
        Context context = RuntimeEnvironment.getApplication();
        PackageInfo info = new PackageInfo();
        info.packageName = context.getPackageName();
        // A made-up signature the build never carries, so the check sees a mismatch.
        info.signatures = new Signature[] {new Signature("abcd")};
        shadowOf(context.getPackageManager()).installPackage(info);

        SignatureGuard.checkSignature(context);

        // The next task time is an absolute uptime, so subtracting the current uptime gives the
        // remaining delay; a task due at uptime 103500 with the clock at 100000 gives 3500.
        long delay = shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime().toMillis() - SystemClock.uptimeMillis();
        // Both bounds are inclusive.
        assertTrue(delay >= 2000 && delay <= 6000);
    }
}
