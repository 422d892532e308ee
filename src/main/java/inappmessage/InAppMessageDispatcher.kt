/*
 * Process-wide listener registry; the set ignores duplicate listeners, and its iterators see a
 * snapshot, so listeners may unregister while being notified.
 */
package inappmessage

import java.util.concurrent.CopyOnWriteArraySet

/**
 * Holds the listeners PushService tells about received pushes. Pushes arrive on a service thread
 * while activities register on the main thread, hence the copy-on-write set.
 */
object InAppMessageDispatcher {
    val listeners: MutableCollection<InAppMessageListener> = CopyOnWriteArraySet()
}
