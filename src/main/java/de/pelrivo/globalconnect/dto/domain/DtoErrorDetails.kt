/*
 * Holds an error code and message, either of which may be null.
 */
package de.pelrivo.globalconnect.dto.domain

data class DtoErrorDetails(
        var errorCode: String?,
        var errorMessage: String?
)
