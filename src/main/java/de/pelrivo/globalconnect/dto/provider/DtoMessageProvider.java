/*
 * Configures a DtoMessage provider at the "messages" path and lets callers scope it to one case by
 * appending that case's id to the path.
 */
package de.pelrivo.globalconnect.dto.provider;

import de.pelrivo.globalconnect.dto.domain.DtoMessage;
import de.pelrivo.globalconnect.webservice.WsManager;

import device.DeviceHelper;

import device.DeviceHelperProvider;

public final class DtoMessageProvider extends DtoBaseProvider<DtoMessage, DtoMessage> {
    /**
     * Keeps the unscoped base path, so each setCaseId call rebuilds from it instead of appending
     * to an earlier case id.
     */
    private String originUrlPath = "messages";

    public DtoMessageProvider() {
        super();
        this.setUrlPath("messages");
        this.setTargetObjectType(new DtoMessageProviderTypeToken().getType());
        this.setTargetListObjectType(new DtoMessageProviderListTypeToken().getType());
        this.setBaseUrl(WsManager.getBaseUrl());
        DeviceHelper deviceHelper = DeviceHelperProvider.getDeviceHelper();
        this.setDeviceId(deviceHelper != null ? deviceHelper.getId() : null);
        this.setAuthString("Basic AUTH_PLACEHOLDER");
    }

    /**
     * For example, setCaseId("42") followed by setCaseId("7") leaves the path "messages/7", and a
     * null id gives "messages/null". Always returns null.
     */
    public final Void setCaseId(String caseId) {
        setUrlPath(this.originUrlPath + "/" + caseId);
        return null;
    }
}
