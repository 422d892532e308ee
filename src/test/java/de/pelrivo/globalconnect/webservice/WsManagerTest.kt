/*
 * Checks WsManager-backed providers against the server from StubTestSupport. A closed server must
 * give exactly one failed response and no resource load, and a body of the wrong shape one
 * response with neither response nor dto. A legacy device id must be migrated into the current
 * preferences and its old entry removed.
 */
package de.pelrivo.globalconnect.webservice

import de.pelrivo.globalconnect.dto.domain.DtoCase
import de.pelrivo.globalconnect.dto.provider.DtoCaseProvider
import de.pelrivo.globalconnect.dto.provider.DtoResourceProvider
import device.DeviceHelper
import device.DeviceHelperImpl
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class WsManagerTest : StubTestSupport() {

    @Test
    fun failedConnectionReachesTheCallbackOnce() {
        // Closing the server before the call makes the connection fail, so the provider takes its
        // error path.
        stub.close()
        val response = await<WsDtoResponse> { DtoCaseProvider().fetchById("case-1001", it) }
        assertFalse(response.response!!.success)
        assertNull(response.dto)
        var loaded = false
        DtoResourceProvider().loadResource(stub.baseUrl() + "/resources/photo-1") { loaded = true }
        // A failed load has no callback to await, so a fixed 500 ms sleep and one idle give a
        // wrongly fired callback the chance to run.
        Thread.sleep(500)
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle()
        assertFalse(loaded)
    }

    @Test
    fun bodyOfTheWrongShapeReachesTheCallbackOnceWithoutResult() {
        // With urlPath set to "messages" the same fetch gets a body that is not a case. The later
        // fetch with a fresh provider shows the server still serves case-1001.
        val provider = DtoCaseProvider().apply { urlPath = "messages" }
        val response = await<WsDtoResponse> { provider.fetchById("case-1001", it) }
        assertNull(response.response)
        assertNull(response.dto)
        assertNotNull(await<WsDtoResponse> { DtoCaseProvider().fetchById("case-1001", it) }.dto as DtoCase)
    }

    @Test
    fun deviceIdIsKeptAndLegacyIdIsMigrated() {
        val context = RuntimeEnvironment.getApplication()
        // A new DeviceHelperImpl must read the same id as the one installed in setup, so the id
        // persists in preferences.
        assertEquals(deviceId, DeviceHelperImpl(context).deviceId)
        // With the current preferences cleared and only the legacy JSON present,
        // migrateDeviceIdIfNeeded finds no current id. It must take "old-id" from the legacy entry
        // and then delete that entry.
        context.getSharedPreferences(DeviceHelper.PREFERENCES, 0).edit().clear().commit()
        context.getSharedPreferences(DeviceHelper.LEGACY_PREFERENCES, 0).edit()
            .putString(DeviceHelper.LEGACY_KEY_CHAIN_KEY, """{"deviceId":"old-id","deviceToken":"t"}""").commit()
        DeviceHelper.migrateDeviceIdIfNeeded(context)
        assertEquals("old-id", DeviceHelperImpl(context).deviceId)
        assertFalse(context.getSharedPreferences(DeviceHelper.LEGACY_PREFERENCES, 0).contains(DeviceHelper.LEGACY_KEY_CHAIN_KEY))
    }
}
