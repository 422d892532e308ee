/*
 * Gson type token whose getType() yields List<? extends DtoCase>, set as the command provider's
 * list type.
 */
package de.pelrivo.globalconnect.dto.provider;

import com.google.gson.reflect.TypeToken;

import de.pelrivo.globalconnect.dto.domain.DtoCase;

import java.util.List;

public final class DtoCommandProviderListTypeToken extends TypeToken<List<? extends DtoCase>> {
}
