/*
 * Wraps an optional payload of type N, which defaults to null.
 */
package de.pelrivo.globalconnect.dto.provider

data class DtoProviderRequest<N>(val postObj: N? = null) {

    /**
     * Always equals postObj, but only postObj counts in the data class's equals, hashCode and
     * toString.
     */
    val postObject: N? = postObj
}
