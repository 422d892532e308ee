package de.pelrivo.globalconnect.dto

import de.pelrivo.globalconnect.dto.domain.DtoErrorDetails
import de.pelrivo.globalconnect.dto.domain.DtoMessage
import de.pelrivo.globalconnect.dto.domain.DtoSendMessageRequest
import de.pelrivo.globalconnect.dto.provider.*
import de.pelrivo.globalconnect.webservice.StubTestSupport
import de.pelrivo.globalconnect.webservice.WsDtoResponse
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.math.BigInteger
import java.security.MessageDigest

@RunWith(RobolectricTestRunner::class)
class MessageProvidersTest : StubTestSupport() {

    @Suppress("UNCHECKED_CAST")
    private fun messages(caseId: String) = await<WsDtoResponse> {
        DtoMessageProvider().apply { setCaseId(caseId) }.fetchAll(it)
    }.dto as List<DtoMessage>

    private fun upload(bytes: ByteArray, md5: String) = await<WsDtoResponse> {
        DtoMessageAnswerWithResourceProvider().apply {
            md5String = md5
            queryParams = "templateKey=send-photo&referencedMessageId=msg-2"
        }.create(DtoProviderRequest(bytes), it)
    }

    @Test
    fun sentMessageShowsUpAsAnswer() {
        assertEquals(listOf("msg-1-a1"), messages("case-1001")[0].answers.map { it.id })
        val request = DtoSendMessageRequest("See you Monday", null, "confirm", "msg-1", "case-1001")
        assertTrue(await<WsDtoResponse> { DtoSendMessageRequestProvider().create(DtoProviderRequest(request), it) }.response!!.success)
        val answer = messages("case-1001")[0].answers.last()
        assertEquals("See you Monday", answer.textBlocks.single { it.language == "en" }.value)
        assertEquals(404, await<WsDtoResponse> { DtoMessageProvider().apply { setCaseId("nope") }.fetchAll(it) }.response!!.statusCode)
    }

    @Test
    fun incomingImageLoadsFromTheStub() {
        val link = messages("case-1001").single { it.id == "msg-2" }.resourceLink!!.link
        assertTrue(link.startsWith(stub.baseUrl()))
        val png = await<ByteArray> { DtoResourceProvider().loadResource(link, it) }
        assertEquals(0x89.toByte(), png[0])
    }

    @Test
    fun photoUploadIsCheckedStoredAndServed() {
        val jpeg = byteArrayOf(0xFF.toByte(), 0xD8.toByte(), 1, 2, 3, 0xFF.toByte(), 0xD9.toByte())
        val md5 = String.format("%032x", BigInteger(1, MessageDigest.getInstance("MD5").digest(jpeg)))
        val rejected = upload(jpeg, "0".repeat(32))
        assertEquals(400, rejected.response!!.statusCode)
        assertEquals("BAD_REQUEST", (rejected.dto as DtoErrorDetails).errorCode)
        val sent = upload(jpeg, md5).dto as DtoMessage
        val stored = messages("case-1001").single { it.id == "msg-2" }.answers.single()
        assertEquals(sent.id, stored.id)
        assertArrayEquals(jpeg, await<ByteArray> { DtoResourceProvider().loadResource(stored.resourceLink!!.link, it) })
        assertTrue(stub.requestLog().any { it.contains("sendAnswerWithResource") && it.contains("deviceId=$deviceId") })
    }
}
