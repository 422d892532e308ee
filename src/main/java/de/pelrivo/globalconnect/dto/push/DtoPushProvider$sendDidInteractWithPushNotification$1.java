package de.pelrivo.globalconnect.dto.push;

import android.util.Log;

import common.NoValue;

import de.pelrivo.globalconnect.webservice.WsResponse;

import functions.OneArgFunction;

import runtime.ClassReflection;
import runtime.FunctionBase;

/**
 * Logs whether the backend accepted a click or receive report. The DTO is kept only to name the
 * action in the log.
 */
final class DtoPushProvider$sendDidInteractWithPushNotification$1 extends FunctionBase implements OneArgFunction {
    final DtoInteractWithPushNotification $dto;
    final OneArgFunction<WsResponse, NoValue> $completionHandler;

    public DtoPushProvider$sendDidInteractWithPushNotification$1(DtoInteractWithPushNotification $dto, OneArgFunction<? super WsResponse, NoValue> $completionHandler) {
        super(1);
        this.$dto = $dto;
        this.$completionHandler = (OneArgFunction<WsResponse, NoValue>) $completionHandler;
    }

    @Override
    public Object invoke(Object o) {
        invoke((WsResponse) o);
        return NoValue.INSTANCE;
    }

    public final void invoke(WsResponse response) {
        // 200, 201 and 204 all count as success, so an empty 204 reply is accepted.
        if (response.getStatusCode() == 200 || response.getStatusCode() == 201 || response.getStatusCode() == 204) {
            Log.i(ClassReflection.classOf(DtoPushProvider.class).getSimpleName(), "Successfully notified backend that message was " + this.$dto.getUserAction());
        } else {
            Log.e(ClassReflection.classOf(DtoPushProvider.class).getSimpleName(), "Failed to notifiy that push was " + this.$dto.getUserAction() + ". Code " + response.getStatusCode());
        }
        // Always forwarded, so callers must check the status themselves.
        this.$completionHandler.invoke(response);
    }
}
