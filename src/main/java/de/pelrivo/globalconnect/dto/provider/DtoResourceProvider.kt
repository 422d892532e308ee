package de.pelrivo.globalconnect.dto.provider

import de.pelrivo.globalconnect.dto.domain.DtoMessage
import de.pelrivo.globalconnect.webservice.WsRequest
import de.pelrivo.globalconnect.webservice.WsRequestContentType
import de.pelrivo.globalconnect.webservice.WsRequestMethod
import device.DeviceHelperProvider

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
		deviceId = DeviceHelperProvider.deviceHelper?.deviceId
		authString = "Basic YOUR_BASIC_AUTH_TOKEN"
	}

	/**
	 * Lädt Ressource von [link]
	 */
	fun loadResource(link: String, callback: (ByteArray) -> Unit) {

		// A GET request with no body; headers come from prepareHeaderMap().
		val request = WsRequest(WsRequestMethod.GET, link, null, WsRequestContentType.JPEG.string, null, prepareHeaderMap())
		// The callback runs only when bytes arrived; a failed connection carries no data.
		manager.executeRequestWithByteArrayResponse(request) { response -> (response.data as? ByteArray)?.let(callback) }
	}
}
