package app.dispatch;

import com.google.android.datatransport.runtime.TransportContext;

/**
 * Receives the outcome of one task attempt; attempt is passed on both success and error.
 */
public interface ResultCallback {
    public void onComplete(TransportContext context, int attempt, boolean force);
    public void onError(TransportContext context, int attempt);
}
