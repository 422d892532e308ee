/*
 * Configures a provider for "messages/sendAnswerWithResource", parameterized by DtoMessage and
 * byte[]. The constructor sets the base URL, device id and auth string like the other providers,
 * plus an MD5 string.
 */
package de.pelrivo.globalconnect.dto.provider;

import de.pelrivo.globalconnect.dto.domain.DtoMessage;
import de.pelrivo.globalconnect.webservice.WsManager;

import device.DeviceHelper;

import device.DeviceHelperProvider;

public final class DtoMessageAnswerWithResourceProvider extends DtoBaseProvider<DtoMessage, byte[]> {
    public DtoMessageAnswerWithResourceProvider() {
        super();
        this.setUrlPath("messages/sendAnswerWithResource");
        this.setTargetObjectType(new DtoMessageAnswerWithResourceProviderTypeToken().getType());
        this.setTargetListObjectType(new DtoMessageAnswerWithResourceProviderListTypeToken().getType());
        this.setBaseUrl(WsManager.getBaseUrl());
        DeviceHelper deviceHelper = DeviceHelperProvider.getDeviceHelper();
        this.setDeviceId(deviceHelper != null ? deviceHelper.getId() : null);
        this.setAuthString("Basic AUTH_PLACEHOLDER");
        // Among the providers here, only this constructor also sets an MD5 string.
        this.setMd5String("");
    }
}
