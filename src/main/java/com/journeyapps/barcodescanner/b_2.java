package com.journeyapps.barcodescanner;

import android.app.Activity;

/**
 * Stands for CaptureManager, whose permission request code and activity are private: the scan
 * screen's activity, and the request code of the camera permission (250 unless changed).
 */
public final class b_2 {
    public static int n = 250;
    public final Activity a;

    public b_2(Activity activity) {
        this.a = activity;
    }
}
