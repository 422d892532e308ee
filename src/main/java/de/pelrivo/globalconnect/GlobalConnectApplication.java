/*
 * Application-wide hook that registers itself for the lifecycle callbacks of every activity and
 * logs each event under this class's simple name. On each resume of MainActivity it also looks up
 * the fragment tagged MESSAGE_LIST_FRAGMENT and calls loadMessages if that fragment has asked for
 * a reload. No state is kept here; the reload flag lives in the fragment.
 */
package de.pelrivo.globalconnect;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.Log;

import androidx.fragment.app.Fragment;

import app.messagelist.MessageListFragment;

import de.pelrivo.globalconnect.ui.MainActivity;

/**
 * Logs every activity lifecycle event and reloads the message list when MainActivity resumes and
 * the list has asked for a reload.
 */
public final class GlobalConnectApplication extends Application implements Application.ActivityLifecycleCallbacks {
    @Override
    public void onCreate() {
        super.onCreate();
        // Registering in onCreate, before any activity starts, is what makes the callbacks below
        // fire at all; without it nothing is logged and the reload check never runs.
        registerActivityLifecycleCallbacks(this);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
        Log.i(GlobalConnectApplication.class.getSimpleName(), "onActivityCreated");
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        Log.i(GlobalConnectApplication.class.getSimpleName(), "onActivityDestroyed");
    }

    @Override
    public void onActivityPaused(Activity activity) {
        Log.i(GlobalConnectApplication.class.getSimpleName(), "onActivityPaused");
    }

    @Override
    public void onActivityResumed(Activity activity) {
        Log.i(GlobalConnectApplication.class.getSimpleName(), "onActivityResumed");
        if (activity instanceof MainActivity) {
            // findFragmentByTag returns null when no fragment with this tag is attached, and
            // nothing happens in that case.
            Fragment fragment = ((MainActivity) activity).getSupportFragmentManager().findFragmentByTag("MESSAGE_LIST_FRAGMENT");
            if (fragment != null) {
                // The cast assumes this tag is only used for a MessageListFragment; any other
                // fragment under the tag would throw ClassCastException.
                MessageListFragment messageListFragment = (MessageListFragment) fragment;
                // Messages are reloaded only when the fragment has set its request flag, so
                // ordinary resumes do not fetch them again.
                if (messageListFragment.isReloadRequested()) {
                    Log.i(MessageListFragment.class.getSimpleName(), "Reload command received.");
                    messageListFragment.loadMessages();
                }
            }
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
        Log.i(GlobalConnectApplication.class.getSimpleName(), "onActivitySaveInstanceState");
    }

    @Override
    public void onActivityStarted(Activity activity) {
        Log.i(GlobalConnectApplication.class.getSimpleName(), "onActivityStarted");
    }

    @Override
    public void onActivityStopped(Activity activity) {
        Log.i(GlobalConnectApplication.class.getSimpleName(), "onActivityStopped");
    }
}
