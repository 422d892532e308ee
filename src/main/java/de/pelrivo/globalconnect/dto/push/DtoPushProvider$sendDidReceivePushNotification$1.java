package de.pelrivo.globalconnect.dto.push;

import common.NoValue;

import de.pelrivo.globalconnect.webservice.WsInteractWithPushResponse;
import de.pelrivo.globalconnect.webservice.WsResponse;

import functions.OneArgFunction;

import runtime.FunctionBase;

/**
 * Turns the plain response into an interaction response tagged RECEIVED.
 */
final class DtoPushProvider$sendDidReceivePushNotification$1 extends FunctionBase implements OneArgFunction {
    final OneArgFunction<WsInteractWithPushResponse, NoValue> $completionHandler;

    public DtoPushProvider$sendDidReceivePushNotification$1(OneArgFunction<? super WsInteractWithPushResponse, NoValue> $completionHandler) {
        super(1);
        this.$completionHandler = (OneArgFunction<WsInteractWithPushResponse, NoValue>) $completionHandler;
    }

    @Override
    public Object invoke(Object o) {
        invoke((WsResponse) o);
        return NoValue.INSTANCE;
    }

    public final void invoke(WsResponse wsResponse) {
        // No status check here, because the shared interaction callback has already logged the
        // outcome.
        this.$completionHandler.invoke(new WsInteractWithPushResponse("RECEIVED", wsResponse));
    }
}
