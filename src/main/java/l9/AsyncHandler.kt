/*
 * Creates Handler instances that post asynchronous messages, which the looper's synchronization
 * barriers do not hold back, and wraps one built on the main looper as a coroutine dispatcher. The
 * API level decides between the public factory and a hidden constructor, with a plain Handler as
 * the last resort.
 */
package l9

import android.os.Build
import android.os.Handler
import android.os.Looper
import kotlinx.coroutines.android.HandlerDispatcher
import kotlinx.coroutines.android.asCoroutineDispatcher
import java.lang.reflect.Constructor
import java.lang.reflect.Method

object AsyncHandler {
    /**
     * Built once, from the main looper; any failure while creating the handler leaves
     * mainDispatcher null instead of throwing.
     */
    private val mainDispatcher: HandlerDispatcher? = runCatching {
        createAsyncHandler(Looper.getMainLooper()).asCoroutineDispatcher()
    }.getOrNull()

    @JvmStatic
    fun createAsyncHandler(looper: Looper) : Handler {
        // API 28 and later expose Handler.createAsync, reached here through reflection; any
        // reflective failure on this path is thrown to the caller.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            val createAsync: Method = Handler::class.java.getDeclaredMethod("createAsync", Looper::class.java)
            createAsync.invoke(null, looper) as Handler
        } else {
            try {
                val constructor: Constructor<Handler> = Handler::class.java.getDeclaredConstructor(
                    Looper::class.java, Handler.Callback::class.java, Boolean::class.javaPrimitiveType
                )
                constructor.newInstance(looper, null, true)
            }
            catch (e: NoSuchMethodException) {
                // Only a missing constructor lands here, and the handler returned posts ordinary
                // synchronous messages.
                Handler(looper)
            }
        }
    }
}
