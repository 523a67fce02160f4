package com.jalrorix;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;

public class JalroRixUtil {

    private static final String TAPTAP_PACKAGE = "com.taptap";

    public static boolean checkTapTapInstall(Activity activity) {
        try {
            // Flags 0 ask for no extra details; only whether the lookup succeeds matters.
            activity.getPackageManager().getPackageInfo(TAPTAP_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * True when an activity of the TapTap package takes a multi-image send.
     */
    public static boolean checkTapTapSupportShare(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_SEND_MULTIPLE);
        // Restricts the query to that package, so other apps' share targets do not count.
        intent.setPackage(TAPTAP_PACKAGE);
        intent.setType("image/*");
        return !activity.getPackageManager().queryIntentActivities(intent, 0).isEmpty();
    }
}
