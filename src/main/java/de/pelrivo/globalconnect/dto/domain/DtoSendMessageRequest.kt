/*
 * Carries the fields of a request to send a message, each one nullable and mutable.
 */
package de.pelrivo.globalconnect.dto.domain

data class DtoSendMessageRequest(
		var messageParameter: String?,
		var optionKey: String?,
		var templateKey: String?,
		var referenceMessageId: String?,
		var referenceCaseId: String?
)
