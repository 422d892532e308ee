/*
 * Wraps a completion handler so it can be passed where a WsResponse callback is expected: each
 * response is paired with DtoPushProvider.RECEIVED_ACTION in a WsInteractWithPushResponse and
 * handed on. The untyped Function1.invoke casts its argument and delegates to the typed invoke,
 * then returns Unit.
 */
package de.pelrivo.globalconnect.dto.push;

import kotlin.Unit;

import de.pelrivo.globalconnect.webservice.WsInteractWithPushResponse;
import de.pelrivo.globalconnect.webservice.WsResponse;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

/**
 * Turns the plain response into an interaction response tagged RECEIVED.
 */
final class SendDidReceivePushNotificationCallback extends Lambda implements Function1 {
    final Function1<WsInteractWithPushResponse, Unit> completionHandler;

    public SendDidReceivePushNotificationCallback(Function1<? super WsInteractWithPushResponse, Unit> completionHandler) {
        super(1);
        this.completionHandler = (Function1<WsInteractWithPushResponse, Unit>) completionHandler;
    }

    @Override
    public Object invoke(Object o) {
        // Any argument that is not a WsResponse throws ClassCastException before the handler is
        // reached.
        invoke((WsResponse) o);
        return Unit.INSTANCE;
    }

    public final void invoke(WsResponse wsResponse) {
        // No status check here, because the shared interaction callback has already logged the
        // outcome.
        this.completionHandler.invoke(new WsInteractWithPushResponse(DtoPushProvider.RECEIVED_ACTION, wsResponse));
    }
}
