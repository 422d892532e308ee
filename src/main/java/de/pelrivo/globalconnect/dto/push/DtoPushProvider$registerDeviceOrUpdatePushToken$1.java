package de.pelrivo.globalconnect.dto.push;

import android.util.Log;

import common.NoValue;

import de.pelrivo.globalconnect.webservice.WsResponse;

import functions.OneArgFunction;

import runtime.ClassReflection;
import runtime.FunctionBase;

/**
 * Logs the registration outcome, then passes the response on unchanged.
 */
final class DtoPushProvider$registerDeviceOrUpdatePushToken$1 extends FunctionBase implements OneArgFunction {
    final OneArgFunction<WsResponse, NoValue> $completionHandler;

    public DtoPushProvider$registerDeviceOrUpdatePushToken$1(OneArgFunction<? super WsResponse, NoValue> $completionHandler) {
        super(1);
        this.$completionHandler = (OneArgFunction<WsResponse, NoValue>) $completionHandler;
    }

    @Override
    public Object invoke(Object o) {
        invoke((WsResponse) o);
        return NoValue.INSTANCE;
    }

    public final void invoke(WsResponse response) {
        // Only 200 and 201 count as success here, so a 204 is logged as a failure.
        if (response.getStatusCode() == 200 || response.getStatusCode() == 201) {
            Log.i(ClassReflection.classOf(DtoPushProvider.class).getSimpleName(), "Successfully registered push token with device id");
        } else {
            Log.e(ClassReflection.classOf(DtoPushProvider.class).getSimpleName(), "Failed to register push token on backend. Code " + response.getStatusCode());
        }
        // Called after logging, whatever the status.
        this.$completionHandler.invoke(response);
    }
}
