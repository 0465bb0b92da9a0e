/*
 * Reads the first signing certificate of the running package, hashes its character form and, on
 * mismatch with a fixed value, posts a delayed process exit to the main looper.
 */
package com.app.signature;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Handler;
import android.os.Looper;

import java.util.Random;

public class SignatureGuard {
    // Exits the process after a random delay of 2-6 seconds if the app's signing certificate hash does not match.
    public static void checkSignature(Context context) {
        Signature[] sign = null;
        try {
            sign = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES).signatures;
        } catch (Exception ignored) {

        }

        // Starts as a match, so an exception or missing signature leaves the app running.
        boolean isCorrectSign = true;
        if (sign != null && sign[0] != null) {
            String realCert = sign[0].toCharsString();
            int hash = Integer.valueOf("386333006");

            // Only sign[0] is checked, via String.hashCode.
            if (realCert != null && realCert.hashCode() != hash) {
                isCorrectSign = false;
            }
        }

        if (!isCorrectSign) {
            Handler mainThread = new Handler(Looper.getMainLooper());

            // nextInt(5) gives 0 to 4, e.g. 4 becomes 6 seconds, posted as 6000 ms.
            int randomDelaySec = new Random().nextInt(5) + 2;

            mainThread.postDelayed(new Runnable() {
                @Override
                public void run() {
                    System.exit(0);
                }
            }, randomDelaySec * 1000);
        }
    }
}
