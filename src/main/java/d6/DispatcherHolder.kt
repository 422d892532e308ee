/*
 * Holds one EventDispatcher for the process, built when the object is first used.
 */
package d6

object DispatcherHolder {

    private val instance = EventDispatcher()

    @JvmStatic fun getDispatcher(): EventDispatcher = instance
}
