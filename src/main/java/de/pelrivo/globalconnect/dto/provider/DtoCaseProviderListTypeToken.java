/*
 * Lets Gson read the element type, a list of DtoCase or subtypes, from this subclass.
 */
package de.pelrivo.globalconnect.dto.provider;

import com.google.gson.reflect.TypeToken;

import de.pelrivo.globalconnect.dto.domain.DtoCase;

import java.util.List;

public final class DtoCaseProviderListTypeToken extends TypeToken<List<? extends DtoCase>> {
}
