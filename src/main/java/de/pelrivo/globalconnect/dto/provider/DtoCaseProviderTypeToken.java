/*
 * Type token that carries DtoCase for Gson through its superclass signature.
 */
package de.pelrivo.globalconnect.dto.provider;

import com.google.gson.reflect.TypeToken;

import de.pelrivo.globalconnect.dto.domain.DtoCase;

public final class DtoCaseProviderTypeToken extends TypeToken<DtoCase> {
}
