/*
 * Carries one optional test string, null when built without arguments.
 */
package de.pelrivo.globalconnect.dto.domain

data class DtoCommand(
        var testString: String? = null)
