/*
 * Type token for one DtoSendMessageRequest, which Gson resolves through this subclass.
 */
package de.pelrivo.globalconnect.dto.provider;

import com.google.gson.reflect.TypeToken;

import de.pelrivo.globalconnect.dto.domain.DtoSendMessageRequest;

public final class DtoSendMessageRequestProviderTypeToken extends TypeToken<DtoSendMessageRequest> {
}
