/*
 * Configures the base provider to read accepted cases from the cases path with the query
 * filtered=accepted under WsManager's base URL. Single results map to DtoCase, lists to List<?
 * extends DtoCase>.
 */
package de.pelrivo.globalconnect.dto.provider;

import com.google.gson.reflect.TypeToken;

import de.pelrivo.globalconnect.dto.domain.DtoCase;
import de.pelrivo.globalconnect.webservice.WsManager;

import device.DeviceHelper;

import java.util.List;

import device.DeviceHelperProvider;

/**
 * Provides access to the accepted cases via WebService.
 */
public final class DtoCaseAcceptedProvider extends DtoBaseProvider<DtoCase, DtoCase> {

    /**
     * Initialize the provider.
     */
    public DtoCaseAcceptedProvider() {
        setUrlPath("cases");

        setQueryParams("filtered=accepted");

        setTargetObjectType(new TypeToken<DtoCase>() {
        }.getType());

        setTargetListObjectType(new TypeToken<List<? extends DtoCase>>() {
        }.getType());

        setBaseUrl(WsManager.getBaseUrl());

        // Authentication
        DeviceHelper deviceHelper = DeviceHelperProvider.getDeviceHelper();
        // With no DeviceHelper the device id stays null, so prepareHeaderMap sends no headers and
        // the fixed Basic auth string set next is not used.
        setDeviceId(deviceHelper != null ? deviceHelper.getDeviceId() : null);
        setAuthString("Basic AUTH_CREDENTIALS_PLACEHOLDER");
    }
}
