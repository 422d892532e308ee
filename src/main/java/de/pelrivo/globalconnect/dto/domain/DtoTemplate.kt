/*
 * Holds a template by its key; Gson maps parameterType to the JSON field parameterTyp.
 */
package de.pelrivo.globalconnect.dto.domain

import com.google.gson.annotations.SerializedName

data class DtoTemplate(
		var key: String,
		var options: List<DtoOption>,
		@SerializedName("parameterTyp")
		var parameterType: ParameterType?,
		var textBlocks: List<DtoTextBlock>
)
