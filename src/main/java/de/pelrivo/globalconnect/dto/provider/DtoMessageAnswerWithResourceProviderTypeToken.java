/*
 * Type token for a single DtoMessage, which Gson resolves from this subclass.
 */
package de.pelrivo.globalconnect.dto.provider;

import com.google.gson.reflect.TypeToken;

import de.pelrivo.globalconnect.dto.domain.DtoMessage;

public final class DtoMessageAnswerWithResourceProviderTypeToken extends TypeToken<DtoMessage> {
}
