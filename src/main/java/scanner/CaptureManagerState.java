/*
 * An immutable holder of one Activity reference, which it keeps reachable for as long as the
 * holder lives.
 */
package scanner;

import android.app.Activity;

/**
 * Stands for zxing-android-embedded's CaptureManager, whose activity is private: the scan
 * screen's activity, which the inactivity timer finishes.
 */
public final class CaptureManagerState {
    public final Activity activity;

    public CaptureManagerState(Activity activity) {
        this.activity = activity;
    }
}
