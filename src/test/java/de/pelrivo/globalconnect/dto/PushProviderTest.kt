package de.pelrivo.globalconnect.dto

import de.pelrivo.globalconnect.dto.push.DtoPushProvider
import de.pelrivo.globalconnect.webservice.StubTestSupport
import de.pelrivo.globalconnect.webservice.WsInteractWithPushResponse
import de.pelrivo.globalconnect.webservice.WsResponse
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PushProviderTest : StubTestSupport() {

    @Test
    fun registrationIsRecordedAndUpdated() {
        assertEquals(201, await<WsResponse> { DtoPushProvider.INSTANCE.registerDeviceOrUpdatePushToken("token-1", it) }.statusCode)
        assertEquals(200, await<WsResponse> { DtoPushProvider.INSTANCE.registerDeviceOrUpdatePushToken("token-2", it) }.statusCode)
        val device = stub.registrations()[deviceId]!!
        assertEquals("token-2", device["pushToken"].asString)
        assertEquals("ANDROID", device["platform"].asString)
    }

    @Test
    fun clickAndReceiptAreConfirmed() {
        val click = await<WsInteractWithPushResponse> { DtoPushProvider.INSTANCE.sendDidClickOnPushNotification("push-7", it) }
        val receipt = await<WsInteractWithPushResponse> { DtoPushProvider.INSTANCE.sendDidReceivePushNotification("push-8", it) }
        assertEquals(DtoPushProvider.CLICKED_ACTION, click.action)
        assertEquals(204, receipt.response!!.statusCode)
        assertEquals(listOf("push-7 CLICKED $deviceId", "push-8 RECEIVED $deviceId"), stub.confirmations().map {
            "${it["pushNotificationId"].asString} ${it["userAction"].asString} ${it["deviceId"].asString}"
        })
    }
}
