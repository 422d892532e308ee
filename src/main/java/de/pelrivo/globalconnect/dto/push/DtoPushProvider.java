package de.pelrivo.globalconnect.dto.push;

import android.os.Build;
import android.util.Log;

import kotlin.collections.MapsKt;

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

import kotlin.jvm.internal.Reflection;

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
        Pair<String, String>[] pairs = new Pair[2];


        String second;
        Pair<String, String> pair = new Pair<>(HttpRequestHeaderField.AUTHORIZATION.getString(), "Basic AUTH_PLACEHOLDER");
        pairs[0] = pair;
        second = HttpRequestHeaderField.DEVICE_ID.getString();
        DeviceHelper tmp = DeviceHelperProvider.getDeviceHelper();
        String tmp2 = tmp!=null ? tmp.getId() : null;
        // A missing device id is sent as an empty header value rather than being left out.
        Pair deviceOne = new Pair(second, tmp2 != null ? tmp2 : "");
        pairs[1] = deviceOne;


        Map<String, String> map = new LinkedHashMap<>(MapsKt.mapCapacity(2));
        for (Pair<String, String> el : pairs) {
            map.put(el.getFirst(), el.getSecond());
        }

        return map;
    }

    private DtoPushProvider() {
    }

    /**
     * Shared path for click and receive reports. It serializes the DTO to JSON and posts it with
     * the standard headers.
     */
    private final void sendDidInteractWithPushNotification(DtoInteractWithPushNotification dto, Function1<? super WsResponse, Unit> completionHandler) {
        String urlString = WsManager.getBaseUrl() + "/pushnotification/confirmReceive";
        WsRequestMethod method = WsRequestMethod.POST;
        String contentType = WsRequestContentType.JSON.getString();
        Gson converter = new Gson();
        String body = converter.toJson(dto);
        Map<String, String> headers = this.prepareHeaderMap();


        WsRequest request = new WsRequest(method, urlString, null, contentType, body, headers);
        Log.d(Reflection.getOrCreateKotlinClass(DtoPushProvider.class).getSimpleName(), "Sending request: " + request);
        // The callback logs the outcome, then always forwards the raw response to the handler.
        manager.executeRequest(request, new DtoPushProvider$sendDidInteractWithPushNotification$1(dto, completionHandler));
    }

    /**
     * Registers the device or refreshes its push token, sending fixed OS and environment values
     * plus the platform release string.
     */
    public final void registerDeviceOrUpdatePushToken(String pushToken, Function1<? super WsResponse, Unit> completionHandler) {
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
        Gson converter = new Gson();
        String body = converter.toJson(device);
        Map<String, String> headers = this.prepareHeaderMap();


        WsRequest request = new WsRequest(method, WsManager.getBaseUrl() + "/device/register", null, contentType, body, headers);
        Log.d(Reflection.getOrCreateKotlinClass(DtoPushProvider.class).getSimpleName(), "Sending request: " + request);
        // The handler runs for every status; only 200 or 201 is logged as success.
        manager.executeRequest(request, new DtoPushProvider$registerDeviceOrUpdatePushToken$1(completionHandler));
    }

    /**
     * Reports a click; the handler receives the response wrapped with the CLICKED action.
     */
    public final void sendDidClickOnPushNotification(String pushNotificationId, Function1<? super WsInteractWithPushResponse, Unit> completionHandler) {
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
    public final void sendDidReceivePushNotification(String pushNotificationId, Function1<? super WsInteractWithPushResponse, Unit> completionHandler) {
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
