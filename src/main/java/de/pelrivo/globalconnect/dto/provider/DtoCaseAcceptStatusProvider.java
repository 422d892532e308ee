/*
 * Configures the base provider for case accept-status calls. Requests go to the cases path under
 * WsManager's base URL, DtoCaseAcceptStatus is the request body type, and single responses map to
 * DtoCase.
 */
package de.pelrivo.globalconnect.dto.provider;

import com.google.gson.reflect.TypeToken;

import de.pelrivo.globalconnect.dto.domain.DtoCase;
import de.pelrivo.globalconnect.dto.domain.DtoCaseAcceptStatus;
import de.pelrivo.globalconnect.webservice.WsManager;

import device.DeviceHelper;

import device.DeviceHelperProvider;

/**
 * Provides access to the cases via WebService.
 */
public final class DtoCaseAcceptStatusProvider extends DtoBaseProvider<DtoCase, DtoCaseAcceptStatus> {

    /**
     * Initialize the provider.
     */
    public DtoCaseAcceptStatusProvider() {
        setUrlPath("cases");

        setTargetObjectType(new TypeToken<DtoCase>() {
        }.getType());

        setBaseUrl(WsManager.getBaseUrl());

        // Authentication
        DeviceHelper deviceHelper = DeviceHelperProvider.getDeviceHelper();
        // With no DeviceHelper the device id stays null, and prepareHeaderMap then sends no
        // headers at all; no MD5 is set, so at most Authorization and device id are sent.
        setDeviceId(deviceHelper != null ? deviceHelper.getDeviceId() : null);
        setAuthString("Basic AUTH_CREDENTIALS_PLACEHOLDER");
    }
}
