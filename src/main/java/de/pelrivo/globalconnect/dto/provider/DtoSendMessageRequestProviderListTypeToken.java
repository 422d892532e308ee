/*
 * Type token for a list of DtoSendMessageRequest or subtypes, which Gson reads from this subclass.
 */
package de.pelrivo.globalconnect.dto.provider;

import com.google.gson.reflect.TypeToken;

import de.pelrivo.globalconnect.dto.domain.DtoSendMessageRequest;

import java.util.List;

public final class DtoSendMessageRequestProviderListTypeToken extends TypeToken<List<? extends DtoSendMessageRequest>> {
}
