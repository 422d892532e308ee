package de.pelrivo.globalconnect;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.Log;

import androidx.fragment.app.Fragment;

import app.messagelist.MessageListFragment;

import de.pelrivo.globalconnect.ui.MainActivity;

/**
 * Logs every activity lifecycle event and reloads the message list whenever MainActivity resumes.
 */
public final class GlobalConnectApplication extends Application implements Application.ActivityLifecycleCallbacks {
    @Override // android.app.Application
    public void onCreate() {
        super.onCreate();
        // Registering itself here makes every activity lifecycle event in the process arrive at
        // the callbacks below.
        registerActivityLifecycleCallbacks(this);
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public void onActivityCreated(Activity activity, Bundle bundle) {
        Log.i(GlobalConnectApplication.class.getSimpleName(), "onActivityCreated");
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public void onActivityDestroyed(Activity activity) {
        Log.i(GlobalConnectApplication.class.getSimpleName(), "onActivityDestroyed");
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public void onActivityPaused(Activity activity) {
        Log.i(GlobalConnectApplication.class.getSimpleName(), "onActivityPaused");
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public void onActivityResumed(Activity activity) {
        Log.i(GlobalConnectApplication.class.getSimpleName(), "onActivityResumed");
        // Activities other than MainActivity are only logged.
        if (activity instanceof MainActivity) {
            Fragment findFragmentByTag = ((MainActivity) activity).getSupportFragmentManager().findFragmentByTag("MESSAGE_LIST_FRAGMENT");
            if (findFragmentByTag != null) {
                // The cast requires the returned fragment to be a MessageListFragment; any other
                // type throws ClassCastException.
                MessageListFragment messageListFragment = (MessageListFragment) findFragmentByTag;
                // Loads again only when the fragment asked for it, so an ordinary resume does not
                // refetch.
                if (messageListFragment.isReloadRequested()) {
                    Log.i(MessageListFragment.class.getSimpleName(), "Reload command received.");
                    messageListFragment.loadMessages();
                }
            }
        }
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
        Log.i(GlobalConnectApplication.class.getSimpleName(), "onActivitySaveInstanceState");
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public void onActivityStarted(Activity activity) {
        Log.i(GlobalConnectApplication.class.getSimpleName(), "onActivityStarted");
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public void onActivityStopped(Activity activity) {
        Log.i(GlobalConnectApplication.class.getSimpleName(), "onActivityStopped");
    }
}
