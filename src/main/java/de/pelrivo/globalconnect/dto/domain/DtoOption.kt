/*
 * Links an option key to the text blocks shown for it.
 */
package de.pelrivo.globalconnect.dto.domain

data class DtoOption(
        var key: String,
        var textBlocks: List<DtoTextBlock>
)
