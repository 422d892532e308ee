/*
 * Gson type token whose getType() yields DtoCase, set as the command provider's target type.
 */
package de.pelrivo.globalconnect.dto.provider;

import com.google.gson.reflect.TypeToken;

import de.pelrivo.globalconnect.dto.domain.DtoCase;

public final class DtoCommandProviderTypeToken extends TypeToken<DtoCase> {
}
