package de.pelrivo.globalconnect.dto.push;

import common.NoValue;

import de.pelrivo.globalconnect.webservice.WsInteractWithPushResponse;
import de.pelrivo.globalconnect.webservice.WsResponse;

import functions.OneArgFunction;

import runtime.FunctionBase;

/**
 * Turns the plain response into an interaction response tagged CLICKED.
 */
final class DtoPushProvider$sendDidClickOnPushNotification$1 extends FunctionBase implements OneArgFunction {
    final OneArgFunction<WsInteractWithPushResponse, NoValue> $completionHandler;

    public DtoPushProvider$sendDidClickOnPushNotification$1(OneArgFunction<? super WsInteractWithPushResponse, NoValue> $completionHandler) {
        super(1);
        this.$completionHandler = (OneArgFunction<WsInteractWithPushResponse, NoValue>) $completionHandler;
    }

    @Override
    public Object invoke(Object o) {
        invoke((WsResponse) o);
        return NoValue.INSTANCE;
    }

    /**
     * No status check here, because the shared interaction callback has already logged the
     * outcome.
     */
    public final void invoke(WsResponse wsResponse) {
        this.$completionHandler.invoke(new WsInteractWithPushResponse("CLICKED", wsResponse));
    }
}
