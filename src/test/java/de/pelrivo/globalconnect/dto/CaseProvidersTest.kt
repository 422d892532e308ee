package de.pelrivo.globalconnect.dto

import de.pelrivo.globalconnect.dto.domain.DtoCase
import de.pelrivo.globalconnect.dto.domain.DtoCaseAcceptStatus
import de.pelrivo.globalconnect.dto.domain.DtoCommand
import de.pelrivo.globalconnect.dto.domain.DtoErrorDetails
import de.pelrivo.globalconnect.dto.domain.ParameterType
import de.pelrivo.globalconnect.dto.provider.*
import de.pelrivo.globalconnect.webservice.StubTestSupport
import de.pelrivo.globalconnect.webservice.WsDtoResponse
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CaseProvidersTest : StubTestSupport() {

    private fun ids(provider: DtoBaseProvider<*, *>) =
        (await<WsDtoResponse> { provider.fetchAll(it) }.dto as List<*>).map { (it as DtoCase).id }

    private fun decide(id: String, status: String) = await<WsDtoResponse> {
        DtoCaseAcceptStatusProvider().update(id, DtoProviderRequest(DtoCaseAcceptStatus(id, status)), it)
    }

    @Test
    fun fetchByIdMapsTheCaseWithHeaders() {
        val case = await<WsDtoResponse> { DtoCaseProvider().fetchById("case-1001", it) }.dto as DtoCase
        assertEquals(listOf("de", "en"), case.availableLanguages)
        assertEquals(ParameterType.IMAGE, case.messageTemplates.single { it.key == "send-photo" }.parameterType)
        assertEquals("Termin bestätigen", case.messageTemplates[0].textBlocks.single { it.language == "de" }.value)
        assertTrue(stub.requestLog().last().endsWith("(deviceId=$deviceId, Authorization=Basic AUTH_PLACEHOLDER)"))
    }

    @Test
    fun unknownCaseTakesTheErrorPath() {
        val response = await<WsDtoResponse> { DtoCaseProvider().fetchById("no-such-case", it) }
        assertFalse(response.response!!.success)
        assertEquals(404, response.response!!.statusCode)
        assertEquals("NOT_FOUND", (response.dto as DtoErrorDetails).errorCode)
    }

    @Test
    fun listsFilterAndFollowAcceptAndDecline() {
        assertEquals(listOf("case-2001", "case-2002"), ids(DtoCaseOpenProvider()))
        assertEquals(listOf("case-1001", "case-1002"), ids(DtoCaseAcceptedProvider()))
        assertTrue((decide("case-2001", "accept").dto as DtoCase).accepted)
        assertTrue(decide("case-2002", "decline").response!!.success)
        assertEquals(listOf<String>(), ids(DtoCaseOpenProvider()))
        assertEquals(listOf("case-1001", "case-1002", "case-2001"), ids(DtoCaseAcceptedProvider()))
        assertTrue(stub.requestLog().last().contains("Authorization=Basic AUTH_CREDENTIALS_PLACEHOLDER"))
        assertEquals(404, decide("no-such-case", "accept").response!!.statusCode)
    }

    @Test
    fun createDemoAddsARegisteredCase() {
        val demo = await<WsDtoResponse> { DtoCommandProvider().create(DtoProviderRequest(DtoCommand()), it) }.dto as DtoCase
        assertFalse(demo.accepted)
        assertTrue(ids(DtoCaseOpenProvider()).contains(demo.id))
    }
}
