package app.dispatch;

import com.google.android.datatransport.runtime.TransportContext;

/**
 * The work scheduler: each method is called with a transport context and an attempt number to
 * schedule work for that context; onComplete also takes a force flag. Neither reports the outcome
 * of an attempt.
 */
public interface ResultCallback {
    public void onComplete(TransportContext context, int attempt, boolean force);
    public void onError(TransportContext context, int attempt);
}
