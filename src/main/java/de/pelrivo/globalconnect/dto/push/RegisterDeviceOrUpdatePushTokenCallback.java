/*
 * One-argument Kotlin callback for the registration request. The untyped invoke casts its argument
 * to WsResponse and calls the typed one. The typed invoke logs under DtoPushProvider's simple name
 * and hands the same response to completionHandler, and Unit goes back to the caller.
 */
package de.pelrivo.globalconnect.dto.push;

import android.util.Log;

import kotlin.Unit;

import de.pelrivo.globalconnect.webservice.WsResponse;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

/**
 * Logs the registration outcome, then passes the response on unchanged.
 */
final class RegisterDeviceOrUpdatePushTokenCallback extends Lambda implements Function1 {
    final Function1<WsResponse, Unit> completionHandler;

    public RegisterDeviceOrUpdatePushTokenCallback(Function1<? super WsResponse, Unit> completionHandler) {
        // Declares arity one to the Kotlin Lambda base.
        super(1);
        // The wildcard lets callers pass a handler of any WsResponse supertype; every such handler
        // accepts a WsResponse, which is all this cast relies on.
        this.completionHandler = (Function1<WsResponse, Unit>) completionHandler;
    }

    @Override
    public Object invoke(Object o) {
        invoke((WsResponse) o);
        return Unit.INSTANCE;
    }

    public final void invoke(WsResponse response) {
        // Only 200 and 201 count as success here, so a 204 is logged as a failure.
        if (response.getStatusCode() == 200 || response.getStatusCode() == 201) {
            Log.i(DtoPushProvider.class.getSimpleName(), "Successfully registered push token with device id");
        } else {
            Log.e(DtoPushProvider.class.getSimpleName(), "Failed to register push token on backend. Code " + response.getStatusCode());
        }
        // Called after logging, whatever the status.
        this.completionHandler.invoke(response);
    }
}
