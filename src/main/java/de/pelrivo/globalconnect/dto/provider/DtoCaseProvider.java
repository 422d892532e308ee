/*
 * Configures a provider for the "cases" path with no query parameters. It sets Gson types for one
 * DtoCase and a list of them, plus the base URL, the device id and the auth string.
 */
package de.pelrivo.globalconnect.dto.provider;

import de.pelrivo.globalconnect.dto.domain.DtoCase;
import de.pelrivo.globalconnect.webservice.WsManager;

import device.DeviceHelper;

import device.DeviceHelperProvider;

public final class DtoCaseProvider extends DtoBaseProvider<DtoCase, DtoCase> {
    public DtoCaseProvider() {
        super();
        this.setUrlPath("cases");
        this.setTargetObjectType(new DtoCaseProviderTypeToken().getType());
        this.setTargetListObjectType(new DtoCaseProviderListTypeToken().getType());
        this.setBaseUrl(WsManager.getBaseUrl());
        DeviceHelper deviceHelper = DeviceHelperProvider.getDeviceHelper();
        // The device id is null when no device helper is available.
        this.setDeviceId(deviceHelper != null ? deviceHelper.getId() : null);
        this.setAuthString("Basic AUTH_PLACEHOLDER");
    }
}
