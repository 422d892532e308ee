/*
 * Gson type token whose getType() yields DtoCase, used by the open-case provider.
 */
package de.pelrivo.globalconnect.dto.provider;

import com.google.gson.reflect.TypeToken;

import de.pelrivo.globalconnect.dto.domain.DtoCase;

public final class DtoCaseOpenProviderTypeToken extends TypeToken<DtoCase> {
}
