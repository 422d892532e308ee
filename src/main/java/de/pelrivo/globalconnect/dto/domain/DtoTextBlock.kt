/*
 * Pairs a text value with the language it is written in.
 */
package de.pelrivo.globalconnect.dto.domain

data class DtoTextBlock(
		var language: String,
		var value: String
)
