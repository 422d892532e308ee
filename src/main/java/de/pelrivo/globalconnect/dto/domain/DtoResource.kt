/*
 * Wraps the link string that DtoMessage holds as its resourceLink.
 */
package de.pelrivo.globalconnect.dto.domain

data class DtoResource(var link: String)
