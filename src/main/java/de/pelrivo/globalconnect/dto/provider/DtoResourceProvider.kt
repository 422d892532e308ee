package de.pelrivo.globalconnect.dto.provider

import de.pelrivo.globalconnect.dto.domain.DtoMessage
import de.pelrivo.globalconnect.webservice.WsRequest
import de.pelrivo.globalconnect.webservice.WsRequestContentType
import de.pelrivo.globalconnect.webservice.WsRequestMethod
import x5.DeviceHelperProvider

/**
 *
 * Data-Transfer-Objekt für Anfragen an den Ressourcen-Service
 *
 * zuständig für Lade-Operationen
 *
 */
class DtoResourceProvider : DtoBaseProvider<DtoMessage, DtoMessage>() {

	init {
		// deviceId stays null when no device helper is available.
		deviceId = DeviceHelperProvider.deviceHelper()?.deviceId()
		authString = "Basic YOUR_BASIC_AUTH_TOKEN"
	}

	/**
	 * Lädt Ressource von [link]
	 */
	fun loadResource(link: String, callback: (ByteArray) -> Unit) {

		// A GET request with no body; headers come from prepareHeaderMap().
		val request = WsRequest(WsRequestMethod.GET, link, null, WsRequestContentType.JPEG.string, null, prepareHeaderMap())
		// If response data is not a ByteArray, the cast throws ClassCastException.
		manager.executeRequestWithByteArrayResponse(request) { response -> callback(response.data as ByteArray) }
	}
}
