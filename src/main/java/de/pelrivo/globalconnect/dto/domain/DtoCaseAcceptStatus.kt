/*
 * Pairs a case id with its acceptance status as plain text.
 */
package de.pelrivo.globalconnect.dto.domain

data class DtoCaseAcceptStatus(
        val id: String,
        val status: String)
