package de.pelrivo.globalconnect.dto.push;

import android.os.Build;
import android.util.Log;

import collections.MapSizing;

import common.NoValue;
import common.ValuePair;

import de.pelrivo.globalconnect.dto.provider.HttpRequestHeaderField;
import de.pelrivo.globalconnect.webservice.WsInteractWithPushResponse;
import de.pelrivo.globalconnect.webservice.WsManager;
import de.pelrivo.globalconnect.webservice.WsRequest;
import de.pelrivo.globalconnect.webservice.WsRequestContentType;
import de.pelrivo.globalconnect.webservice.WsRequestMethod;
import de.pelrivo.globalconnect.webservice.WsResponse;

import device.DeviceHelper;

import functions.OneArgFunction;

import helpers.DeviceHelperProvider;

import java.util.LinkedHashMap;
import java.util.Map;

import json.JsonConverter;

import runtime.ClassReflection;

/**
 * Singleton that reports push registration and interactions through one shared WsManager. Unlike
 * the DTO providers, it builds full URLs and headers itself.
 */
public final class DtoPushProvider {
    private static final WsManager manager;
    public static final DtoPushProvider INSTANCE;
    public static final String CLICKED_ACTION = "CLICKED";
    public static final String RECEIVED_ACTION = "RECEIVED";

    // Builds the authorization and device id headers sent with every push request.
    private final Map<String, String> prepareHeaderMap() {
        // Filled in a fixed order, authorization first and device id second. LinkedHashMap keeps
        // that order in the map.
        ValuePair<String, String>[] pairs = new ValuePair[2];


        String second;
        ValuePair<String, String> pair = new ValuePair<>(HttpRequestHeaderField.AUTHORIZATION.getString(), "Basic AUTH_PLACEHOLDER");
        pairs[0] = pair;
        second = HttpRequestHeaderField.DEVICE_ID.getString();
        DeviceHelper tmp = DeviceHelperProvider.getDeviceHelper();
        String tmp2 = tmp!=null ? tmp.getId() : null;
        // A missing device id is sent as an empty header value rather than being left out.
        ValuePair deviceOne = new ValuePair(second, tmp2 != null ? tmp2 : "");
        pairs[1] = deviceOne;


        Map<String, String> map = new LinkedHashMap<>(MapSizing.capacityFor(2));
        for (ValuePair<String, String> el : pairs) {
            map.put(el.first, el.second);
        }

        return map;
    }

    private DtoPushProvider() {
    }

    /**
     * Shared path for click and receive reports. It serializes the DTO to JSON and posts it with
     * the standard headers.
     */
    private final void sendDidInteractWithPushNotification(DtoInteractWithPushNotification dto, OneArgFunction<? super WsResponse, NoValue> completionHandler) {
        String urlString = "https://backend.example/v1/pushnotification/confirmReceive";
        WsRequestMethod method = WsRequestMethod.POST;
        String contentType = WsRequestContentType.JSON.getString();
        JsonConverter converter = new JsonConverter();
        String body = converter.toJson(dto);
        Map<String, String> headers = this.prepareHeaderMap();


        WsRequest request = new WsRequest(method, urlString, null, contentType, body, headers);
        Log.d(ClassReflection.classOf(DtoPushProvider.class).getSimpleName(), "Sending request: " + request);
        // The callback logs the outcome, then always forwards the raw response to the handler.
        manager.executeRequest(request, new DtoPushProvider$sendDidInteractWithPushNotification$1(dto, completionHandler));
    }

    /**
     * Registers the device or refreshes its push token, sending fixed OS and environment values
     * plus the platform release string.
     */
    public final void registerDeviceOrUpdatePushToken(String pushToken, OneArgFunction<? super WsResponse, NoValue> completionHandler) {
        String id;

        String os = "ANDROID";
        String environment = "PRODUCTION";

        DeviceHelper deviceHelper = DeviceHelperProvider.getDeviceHelper();
        id = deviceHelper != null ? deviceHelper.getId() : null;

        // Without a device helper, the body carries an empty id.
        String id2 = id != null ? id : "";
        String osVersion = Build.VERSION.RELEASE;

        DtoRegisterDevice device = new DtoRegisterDevice(id2, osVersion, os, environment, pushToken);
        WsRequestMethod method = WsRequestMethod.POST;
        String contentType = WsRequestContentType.JSON.getString();
        JsonConverter converter = new JsonConverter();
        String body = converter.toJson(device);
        Map<String, String> headers = this.prepareHeaderMap();


        WsRequest request = new WsRequest(method, "https://backend.example/v1/device/register", null, contentType, body, headers);
        Log.d(ClassReflection.classOf(DtoPushProvider.class).getSimpleName(), "Sending request: " + request);
        // The handler runs for every status; only 200 or 201 is logged as success.
        manager.executeRequest(request, new DtoPushProvider$registerDeviceOrUpdatePushToken$1(completionHandler));
    }

    /**
     * Reports a click; the handler receives the response wrapped with the CLICKED action.
     */
    public final void sendDidClickOnPushNotification(String pushNotificationId, OneArgFunction<? super WsInteractWithPushResponse, NoValue> completionHandler) {
        String string;

        DeviceHelper deviceHelper = DeviceHelperProvider.getDeviceHelper();
        string = deviceHelper != null ? deviceHelper.getId() : null;

        String id = string != null ? string : "";
        // The literal matches CLICKED_ACTION.
        DtoInteractWithPushNotification dto = new DtoInteractWithPushNotification(id, pushNotificationId, "CLICKED");
        this.sendDidInteractWithPushNotification(dto, new DtoPushProvider$sendDidClickOnPushNotification$1(completionHandler));
    }

    /**
     * Reports receipt; the handler receives the response wrapped with the RECEIVED action.
     */
    public final void sendDidReceivePushNotification(String pushNotificationId, OneArgFunction<? super WsInteractWithPushResponse, NoValue> completionHandler) {
        String string;

        DeviceHelper deviceHelper = DeviceHelperProvider.getDeviceHelper();
        string = deviceHelper != null ? deviceHelper.getId() : null;

        String id = string != null ? string : "";
        // The literal matches RECEIVED_ACTION.
        DtoInteractWithPushNotification dto = new DtoInteractWithPushNotification(id, pushNotificationId, "RECEIVED");
        sendDidInteractWithPushNotification(dto, new DtoPushProvider$sendDidReceivePushNotification$1(completionHandler));
    }

    static {
        // INSTANCE is set before manager. The private constructor never reads manager, so no field
        // is used before assignment.
        DtoPushProvider dtoPushProvider = new DtoPushProvider();

        INSTANCE = dtoPushProvider;
        manager = new WsManager();
    }
}
