/*
 * The activity is held weakly, so it can be collected once it is gone. After that, dispatchEvent
 * drops events, as it does before any activity is set.
 */
package d6

import androidx.fragment.app.FragmentActivity
import n6.SettingsEventHandler
import java.lang.ref.WeakReference

/**
 * Delivers the settings screen's events to [SettingsEventHandler] with the activity that hosts
 * the screen.
 */
class EventDispatcher {

    private var host = WeakReference<FragmentActivity>(null)

    var activity: FragmentActivity?
        get() = host.get()
        set(value) { host = WeakReference(value) }

    fun dispatchEvent(event: Any) {
        activity?.let { SettingsEventHandler.handle(it, event) }
    }
}
