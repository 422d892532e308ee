/*
 * Each call creates a Handler on the main looper and queues the block there, so it runs later and
 * never inline.
 */
package dispatch

import android.os.Handler
import android.os.Looper
import handler.CallbackHandler

/**
 * Delivers every block on the main thread.
 */
class CallbackHandlerImpl : CallbackHandler {
    override fun post(block: () -> Unit) {
        Handler(Looper.getMainLooper()).post { block() }
    }
}
