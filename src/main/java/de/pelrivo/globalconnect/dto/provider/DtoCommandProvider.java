/*
 * Configures a provider for the "cmd" path with the query "action=createDemo". The class is
 * parameterized by DtoCase and DtoCommand, and its Gson tokens name DtoCase and a list of DtoCase.
 * Base URL, device id and auth string are set the same way as in the case providers.
 */
package de.pelrivo.globalconnect.dto.provider;

import de.pelrivo.globalconnect.dto.domain.DtoCase;
import de.pelrivo.globalconnect.dto.domain.DtoCommand;
import de.pelrivo.globalconnect.webservice.WsManager;

import device.DeviceHelper;

import device.DeviceHelperProvider;

public final class DtoCommandProvider extends DtoBaseProvider<DtoCase, DtoCommand> {
    public DtoCommandProvider() {
        super();
        this.setUrlPath("cmd");
        this.setQueryParams("action=createDemo");
        this.setTargetObjectType(new DtoCommandProviderTypeToken().getType());
        this.setTargetListObjectType(new DtoCommandProviderListTypeToken().getType());
        this.setBaseUrl(WsManager.getBaseUrl());
        DeviceHelper deviceHelper = DeviceHelperProvider.getDeviceHelper();
        this.setDeviceId(deviceHelper != null ? deviceHelper.getId() : null);
        this.setAuthString("Basic AUTH_PLACEHOLDER");
    }
}
