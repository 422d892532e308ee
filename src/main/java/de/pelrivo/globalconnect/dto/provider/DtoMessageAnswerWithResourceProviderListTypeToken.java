/*
 * Type token for a list of DtoMessage or subtypes, which Gson reads through subclassing.
 */
package de.pelrivo.globalconnect.dto.provider;

import com.google.gson.reflect.TypeToken;

import de.pelrivo.globalconnect.dto.domain.DtoMessage;

import java.util.List;

public final class DtoMessageAnswerWithResourceProviderListTypeToken extends TypeToken<List<? extends DtoMessage>> {
}
