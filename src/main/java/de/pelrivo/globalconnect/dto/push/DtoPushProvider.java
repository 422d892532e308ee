/*
 * Sends push-related POST requests with JSON bodies: registering the device with its push token,
 * and confirming that a notification was received or clicked. Each public method builds a DTO,
 * serializes it with Gson and attaches headers from prepareHeaderMap. It then hands a WsRequest to
 * one shared WsManager, together with a callback object wrapping the caller's completion handler.
 * Click and receive reports both go through sendDidInteractWithPushNotification and differ only in
 * the action string and the callback wrapper. The class is a singleton reached through INSTANCE,
 * and the static initializer creates both the instance and the shared manager.
 */
package de.pelrivo.globalconnect.dto.push;

import android.os.Build;
import android.util.Log;

import kotlin.Unit;
import kotlin.Pair;

import de.pelrivo.globalconnect.dto.provider.HttpRequestHeaderField;
import de.pelrivo.globalconnect.webservice.WsInteractWithPushResponse;
import de.pelrivo.globalconnect.webservice.WsManager;
import de.pelrivo.globalconnect.webservice.WsRequest;
import de.pelrivo.globalconnect.webservice.WsRequestContentType;
import de.pelrivo.globalconnect.webservice.WsRequestMethod;
import de.pelrivo.globalconnect.webservice.WsResponse;

import device.DeviceHelper;

import kotlin.jvm.functions.Function1;

import device.DeviceHelperProvider;

import java.util.LinkedHashMap;
import java.util.Map;

import com.google.gson.Gson;

public final class DtoPushProvider {
    /**
     * A single WsManager shared by every request from this class, created once in the static
     * initializer.
     */
    private static final WsManager manager;
    public static final DtoPushProvider INSTANCE;
    public static final String CLICKED_ACTION = "CLICKED";
    public static final String RECEIVED_ACTION = "RECEIVED";

    // Builds the authorization and device id headers sent with every push request.
    private final Map<String, String> prepareHeaderMap() {
        // Holds exactly two entries: index 0 is the Authorization header and index 1 is the device
        // id header.
        Pair<String, String>[] pairs = new Pair[2];


        Pair<String, String> pair = new Pair<>(HttpRequestHeaderField.AUTHORIZATION.getString(), "Basic AUTH_PLACEHOLDER");
        pairs[0] = pair;
        DeviceHelper deviceHelper = DeviceHelperProvider.getDeviceHelper();
        String deviceId = deviceHelper != null ? deviceHelper.getId() : null;
        // A missing helper or id yields an empty string, so the device id header is still sent,
        // just with an empty value.
        Pair deviceOne = new Pair(HttpRequestHeaderField.DEVICE_ID.getString(), deviceId != null ? deviceId : "");
        pairs[1] = deviceOne;


        // LinkedHashMap keeps insertion order, so Authorization comes before deviceId when the
        // headers are iterated.
        Map<String, String> map = new LinkedHashMap<>();
        for (Pair<String, String> el : pairs) {
            map.put(el.getFirst(), el.getSecond());
        }

        return map;
    }

    private DtoPushProvider() {
    }

    /**
     * Both interaction kinds post to the same confirmReceive endpoint; the dto's action field,
     * CLICKED or RECEIVED, tells them apart.
     */
    private final void sendDidInteractWithPushNotification(DtoInteractWithPushNotification dto, Function1<? super WsResponse, Unit> completionHandler) {
        String urlString = WsManager.getBaseUrl() + "/pushnotification/confirmReceive";
        WsRequestMethod method = WsRequestMethod.POST;
        String contentType = WsRequestContentType.JSON.getString();
        // A new Gson instance per call serializes the dto's fields into the JSON body.
        String body = new Gson().toJson(dto);
        Map<String, String> headers = this.prepareHeaderMap();


        WsRequest request = new WsRequest(method, urlString, null, contentType, body, headers);
        Log.d(DtoPushProvider.class.getSimpleName(), "Sending request: " + request);
        manager.executeRequest(request, new SendDidInteractWithPushNotificationCallback(dto, completionHandler));
    }

    /**
     * Registers the device, or refreshes its push token, with the fixed os "ANDROID" and
     * environment "PRODUCTION". A missing device id is sent as an empty string.
     */
    public final void registerDeviceOrUpdatePushToken(String pushToken, Function1<? super WsResponse, Unit> completionHandler) {
        String os = "ANDROID";
        String environment = "PRODUCTION";

        DeviceHelper deviceHelper = DeviceHelperProvider.getDeviceHelper();
        String helperId = deviceHelper != null ? deviceHelper.getId() : null;

        String deviceId = helperId != null ? helperId : "";
        // Android's user-visible release string, for example "14".
        String osVersion = Build.VERSION.RELEASE;

        DtoRegisterDevice device = new DtoRegisterDevice(deviceId, osVersion, os, environment, pushToken);
        WsRequestMethod method = WsRequestMethod.POST;
        String contentType = WsRequestContentType.JSON.getString();
        String body = new Gson().toJson(device);
        Map<String, String> headers = this.prepareHeaderMap();


        // Registration goes to the base URL plus "/device/register", using the same header map as
        // the push confirmations.
        WsRequest request = new WsRequest(method, WsManager.getBaseUrl() + "/device/register", null, contentType, body, headers);
        Log.d(DtoPushProvider.class.getSimpleName(), "Sending request: " + request);
        manager.executeRequest(request, new RegisterDeviceOrUpdatePushTokenCallback(completionHandler));
    }

    /**
     * Reports a click on the notification with the given id. The caller's handler expects a
     * WsInteractWithPushResponse, so it is wrapped in a callback that accepts the raw WsResponse.
     */
    public final void sendDidClickOnPushNotification(String pushNotificationId, Function1<? super WsInteractWithPushResponse, Unit> completionHandler) {
        DeviceHelper deviceHelper = DeviceHelperProvider.getDeviceHelper();
        String helperId = deviceHelper != null ? deviceHelper.getId() : null;

        String id = helperId != null ? helperId : "";
        DtoInteractWithPushNotification dto = new DtoInteractWithPushNotification(id, pushNotificationId, CLICKED_ACTION);
        this.sendDidInteractWithPushNotification(dto, new SendDidClickOnPushNotificationCallback(completionHandler));
    }

    /**
     * Works the same way as the click report, but with the RECEIVED action and its own callback
     * wrapper.
     */
    public final void sendDidReceivePushNotification(String pushNotificationId, Function1<? super WsInteractWithPushResponse, Unit> completionHandler) {
        DeviceHelper deviceHelper = DeviceHelperProvider.getDeviceHelper();
        String helperId = deviceHelper != null ? deviceHelper.getId() : null;

        String id = helperId != null ? helperId : "";
        DtoInteractWithPushNotification dto = new DtoInteractWithPushNotification(id, pushNotificationId, RECEIVED_ACTION);
        sendDidInteractWithPushNotification(dto, new SendDidReceivePushNotificationCallback(completionHandler));
    }

    static {
        // INSTANCE is created before manager, which works because the private constructor is
        // empty. Request methods read manager only after class initialization has set both.
        INSTANCE = new DtoPushProvider();
        manager = new WsManager();
    }
}
