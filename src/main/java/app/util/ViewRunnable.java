/*
 * Each run enables the held view again, however often it runs; the view stays referenced for as
 * long as this runnable is.
 */
package app.util;

import android.view.View;

/**
 * Posted by a button that disabled itself against double taps (type 3); enables the view again.
 */
public final class ViewRunnable implements Runnable {
    public final int type;
    public final View view;

    public ViewRunnable(int type, View view) {
        this.type = type;
        this.view = view;
    }

    @Override
    public void run() {
        view.setEnabled(true);
    }
}
