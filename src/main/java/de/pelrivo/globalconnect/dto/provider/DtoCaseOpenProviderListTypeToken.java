/*
 * Gson type token whose getType() yields List<? extends DtoCase>, used by the open-case provider.
 */
package de.pelrivo.globalconnect.dto.provider;

import com.google.gson.reflect.TypeToken;

import de.pelrivo.globalconnect.dto.domain.DtoCase;

import java.util.List;

public final class DtoCaseOpenProviderListTypeToken extends TypeToken<List<? extends DtoCase>> {
}
