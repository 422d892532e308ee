/*
 * Configures a provider for the "cases" path with the query "filtered=registered". It also sets
 * Gson types for one DtoCase and for a list of DtoCase, the web service base URL, the device id
 * and an auth string.
 */
package de.pelrivo.globalconnect.dto.provider;

import de.pelrivo.globalconnect.dto.domain.DtoCase;
import de.pelrivo.globalconnect.webservice.WsManager;

import device.DeviceHelper;

import device.DeviceHelperProvider;

public final class DtoCaseOpenProvider extends DtoBaseProvider<DtoCase, DtoCase> {
    public DtoCaseOpenProvider() {
        super();
        this.setUrlPath("cases");
        this.setQueryParams("filtered=registered");
        this.setTargetObjectType(new DtoCaseOpenProviderTypeToken().getType());
        this.setTargetListObjectType(new DtoCaseOpenProviderListTypeToken().getType());
        this.setBaseUrl(WsManager.getBaseUrl());
        DeviceHelper deviceHelper = DeviceHelperProvider.getDeviceHelper();
        // When no device helper is available, the device id is set to null.
        this.setDeviceId(deviceHelper != null ? deviceHelper.getId() : null);
        this.setAuthString("Basic AUTH_PLACEHOLDER");
    }
}
