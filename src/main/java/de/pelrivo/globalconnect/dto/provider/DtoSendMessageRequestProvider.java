/*
 * Configures a DtoSendMessageRequest provider at "messages", the same path DtoMessageProvider
 * starts from. It sets Gson types for one request and a list of them, plus the base URL, the
 * device id and the auth string.
 */
package de.pelrivo.globalconnect.dto.provider;

import de.pelrivo.globalconnect.dto.domain.DtoSendMessageRequest;
import de.pelrivo.globalconnect.webservice.WsManager;

import device.DeviceHelper;

import device.DeviceHelperProvider;

public final class DtoSendMessageRequestProvider extends DtoBaseProvider<DtoSendMessageRequest, DtoSendMessageRequest> {
    public DtoSendMessageRequestProvider() {
        super();
        this.setUrlPath("messages");
        this.setTargetObjectType(new DtoSendMessageRequestProviderTypeToken().getType());
        this.setTargetListObjectType(new DtoSendMessageRequestProviderListTypeToken().getType());
        this.setBaseUrl(WsManager.getBaseUrl());
        DeviceHelper deviceHelper = DeviceHelperProvider.getDeviceHelper();
        // A missing device helper leaves the device id null.
        this.setDeviceId(deviceHelper != null ? deviceHelper.getId() : null);
        this.setAuthString("Basic AUTH_PLACEHOLDER");
    }
}
