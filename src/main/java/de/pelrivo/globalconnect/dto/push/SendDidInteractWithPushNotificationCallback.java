/*
 * Reports the backend's reply to a push interaction. The typed invoke logs success or failure
 * under DtoPushProvider's simple name, naming dto.getUserAction() in both messages, and then hands
 * the same response to completionHandler. The untyped invoke casts its argument to WsResponse and
 * returns Unit.
 */
package de.pelrivo.globalconnect.dto.push;

import android.util.Log;

import kotlin.Unit;

import de.pelrivo.globalconnect.webservice.WsResponse;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

/**
 * Logs whether the backend accepted a click or receive report. The DTO is kept only to name the
 * action in the log.
 */
final class SendDidInteractWithPushNotificationCallback extends Lambda implements Function1 {
    /**
     * Read only for getUserAction in the two log messages.
     */
    final DtoInteractWithPushNotification dto;
    final Function1<WsResponse, Unit> completionHandler;

    public SendDidInteractWithPushNotificationCallback(DtoInteractWithPushNotification dto, Function1<? super WsResponse, Unit> completionHandler) {
        super(1);
        this.dto = dto;
        this.completionHandler = (Function1<WsResponse, Unit>) completionHandler;
    }

    @Override
    public Object invoke(Object o) {
        invoke((WsResponse) o);
        return Unit.INSTANCE;
    }

    public final void invoke(WsResponse response) {
        // 200, 201 and 204 all count as success, so an empty 204 reply is accepted.
        if (response.getStatusCode() == 200 || response.getStatusCode() == 201 || response.getStatusCode() == 204) {
            Log.i(DtoPushProvider.class.getSimpleName(), "Successfully notified backend that message was " + this.dto.getUserAction());
        } else {
            // For example, a 500 reply logs an error ending in "Code 500" and still reaches
            // completionHandler.
            Log.e(DtoPushProvider.class.getSimpleName(), "Failed to notifiy that push was " + this.dto.getUserAction() + ". Code " + response.getStatusCode());
        }
        // Always forwarded, so callers must check the status themselves.
        this.completionHandler.invoke(response);
    }
}
