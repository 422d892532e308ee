/*
 * Base class for Robolectric tests. Before each test it starts a BackendStub on a free port from
 * the sample seed, points WsManager at it and installs a DeviceHelperImpl. After each test it
 * stops the server and clears the helper, so deviceId throws until the next setup.
 */
package de.pelrivo.globalconnect.webservice

import android.os.Looper
import org.robolectric.RuntimeEnvironment
import device.DeviceHelperImpl
import device.DeviceHelperProvider
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.robolectric.Shadows.shadowOf
import stubs.backend.BackendStub
import java.nio.file.Paths

/** Starts the backend stand-in from the sample seed and points the app's providers at it. */
abstract class StubTestSupport {
    lateinit var stub: BackendStub

    @Before
    fun startStub() {
        stub = BackendStub.start(0, Paths.get("stubs/backend/sample-seed.json"))
        WsManager.baseUrl = stub.baseUrl()
        DeviceHelperProvider.deviceHelper = DeviceHelperImpl(RuntimeEnvironment.getApplication())
    }

    @After
    fun stopStub() {
        stub.close()
        DeviceHelperProvider.deviceHelper = null
    }

    /** Runs [call], then idles the main looper until its callback ran exactly once. */
    fun <T> await(call: ((T) -> Unit) -> Unit): T {
        val results = mutableListOf<T>()
        // The callback only appends, so a second invocation shows up in results.size.
        call { results.add(it) }
        val end = System.currentTimeMillis() + 10_000
        while (results.isEmpty() && System.currentTimeMillis() < end) {
            Thread.sleep(10)
            shadowOf(Looper.getMainLooper()).idle()
        }
        // The extra 50 ms and idle give a duplicate callback time to arrive before the count is
        // checked. A callback that never came within 10 s fails with "ran 0 times" instead of
        // hanging.
        Thread.sleep(50)
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue("callback ran ${results.size} times", results.size == 1)
        return results[0]
    }

    /**
     * The !! throws NullPointerException when read outside the window between startStub and
     * stopStub.
     */
    val deviceId get() = DeviceHelperProvider.deviceHelper!!.deviceId
}
