/*
 * Generic web-service client for one resource: responses are mapped into T, and E is the type
 * carried in the DtoProviderRequest body. The configuration fields are set through setters,
 * normally by a subclass constructor: base URL, path, query string, device id, MD5 and auth
 * strings, and target types. They are read afresh on every call, so they must be set before the
 * first request. Each operation builds a WsRequest from the URL helpers and prepareHeaderMap,
 * passes it to WsManager.executeMappedRequest with the matching target type, and forwards the
 * mapped WsDtoResponse to the caller's callback.
 */
package de.pelrivo.globalconnect.dto.provider;

import android.util.Log;

import com.google.gson.reflect.TypeToken;

import de.pelrivo.globalconnect.webservice.WsDtoResponse;
import de.pelrivo.globalconnect.webservice.WsManager;
import de.pelrivo.globalconnect.webservice.WsRequest;
import de.pelrivo.globalconnect.webservice.WsRequestContentType;
import de.pelrivo.globalconnect.webservice.WsRequestMethod;

import java.lang.reflect.Type;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import com.google.gson.GsonBuilder;

public class DtoBaseProvider<T, E> {

    /**
     * Created per provider in the constructor; setManager can replace it before requests are made.
     */
    private WsManager _manager;

    private String _baseUrl;
    private String _urlPath;
    private String _queryParams;

    private String _deviceId;
    private String _md5String;
    private String _authString;

    /**
     * Types passed to the manager for mapping: single-object calls use _targetObjectType, and
     * fetchAll uses _targetListObjectType.
     */
    private Type _targetObjectType;
    private Type _targetListObjectType;

    public DtoBaseProvider() {
        _manager = new WsManager();
        // Because T is a type parameter here, this token describes the variable T rather than a
        // concrete class, so the case providers set a concrete type with setTargetObjectType.
        _targetObjectType = new TypeToken<T>() {
        }.getType();
        _targetListObjectType = new TypeToken<List<T>>() {
        }.getType();
    }

    public final void create(DtoProviderRequest<E> providerRequest,
            Function1<? super WsDtoResponse, Unit> callback) {

        String requestContentType = WsRequestContentType.JSON.getString();
        Object postBody;

        // A byte array is sent unchanged with the JPEG content type; any other post object is
        // serialized to JSON.
        if (providerRequest.getPostObject() instanceof byte[]) {
            requestContentType = WsRequestContentType.JPEG.getString();
            postBody = providerRequest.getPostObject();
        } else {
            // JSON serializer that also writes null values
            GsonBuilder builder = new GsonBuilder();
            // serializeNulls keeps null fields in the body, so a field left null is sent as an
            // explicit JSON null instead of being omitted.
            builder.serializeNulls();

            postBody = builder.create().toJson(providerRequest.getPostObject());
        }

        WsRequest wsRequest = new WsRequest(WsRequestMethod.POST, this.buildUrlString(),
                _queryParams, requestContentType, postBody, prepareHeaderMap());

        // The response is mapped to a single T; the anonymous wrapper only adapts the caller's
        // callback to the Function1<WsDtoResponse, Unit> the manager expects.
        _manager.executeMappedRequest(wsRequest, _targetObjectType,
                new Function1<WsDtoResponse, Unit>() {
                    @Override
                    public Unit invoke(WsDtoResponse dtoResponse) {
                        callback.invoke(dtoResponse);
                        // Kotlin's Function1 has to return Unit, so Unit.INSTANCE follows the
                        // callback.
                        return Unit.INSTANCE;
                    }
                });

    }

    /**
     * Body handling matches create, but the URL carries the id: path cases and id 7 give
     * base/cases/7. The method is POST, as in create.
     */
    public final void update(String id, DtoProviderRequest<E> providerRequest,
            Function1<? super WsDtoResponse, Unit> callback) {

        String requestContentType = WsRequestContentType.JSON.getString();
        Object postBody;

        if (providerRequest.getPostObject() instanceof byte[]) {
            requestContentType = WsRequestContentType.JPEG.getString();
            postBody = providerRequest.getPostObject();
        } else {
            // JSON serializer that also writes null values
            GsonBuilder builder = new GsonBuilder();
            builder.serializeNulls();

            postBody = builder.create().toJson(providerRequest.getPostObject());
        }

        WsRequest wsRequest = new WsRequest(WsRequestMethod.POST, this.buildUrlStringForId(id),
                _queryParams, requestContentType, postBody, prepareHeaderMap());

        _manager.executeMappedRequest(wsRequest, _targetObjectType, new Function1 < WsDtoResponse, Unit> () {

        public Unit invoke (WsDtoResponse dtoResponse){
            callback.invoke(dtoResponse);
            return Unit.INSTANCE;
        }
    });

    }

    /**
     * Joins base URL and path with a single slash: base B and path cases give B/cases.
     */
    private String buildUrlString() {
        return _baseUrl + "/" + _urlPath;
    }

    private String buildUrlStringForId(String id) {
        return buildUrlString() + "/" + id;
    }

    /**
     * Requests the whole collection with no body and maps the result using _targetListObjectType
     * instead of the single-object type.
     */
    public final void fetchAll(Function1<? super WsDtoResponse, Unit> callback) {

        String urlString = buildUrlString();

        WsRequest wsRequest = new WsRequest(WsRequestMethod.GET, urlString, _queryParams,
                WsRequestContentType.JSON.getString(), null, prepareHeaderMap());

        _manager.executeMappedRequest(wsRequest, _targetListObjectType,
                new Function1<WsDtoResponse, Unit>() {
                    @Override
                    public Unit invoke(WsDtoResponse dtoResponse) {
                        callback.invoke(dtoResponse);
                        return Unit.INSTANCE;
                    }
                });
    }

    public final void fetchById(String id, Function1<? super WsDtoResponse, Unit> callback) {

        String urlString = buildUrlStringForId(id);

        WsRequest wsRequest = new WsRequest(WsRequestMethod.GET, urlString, _queryParams,
                WsRequestContentType.JSON.getString(), null, prepareHeaderMap());

        _manager.executeMappedRequest(wsRequest, _targetObjectType,
                new Function1<WsDtoResponse, Unit>() {
                    @Override
                    public Unit invoke(WsDtoResponse dtoResponse) {
                        // A null mapped response is only logged; the callback is still invoked, so
                        // callers must handle a null result themselves.
                        if (dtoResponse.getResponse() == null) {
                            Log.e(DtoBaseProvider.this.getClass().getSimpleName(),
                                    "DtoResponse is nil!");
                        }
                        callback.invoke(dtoResponse);
                        return Unit.INSTANCE;
                    }
                });
    }

    public final String getAuthString() {
        return _authString;
    }

    public final String getBaseUrl() {
        return _baseUrl;
    }

    public final String getDeviceId() {
        return _deviceId;
    }

    public final WsManager getManager() {
        return _manager;
    }

    public final String getMd5String() {
        return _md5String;
    }

    public final String getQueryParams() {
        return _queryParams;
    }

    public final Type getTargetListObjectType() {
        return _targetListObjectType;
    }

    public final Type getTargetObjectType() {
        return _targetObjectType;
    }

    public final String getUrlPath() {
        return _urlPath;
    }

    /**
     * The headers depend on which credentials are present. Device id plus MD5 give AUTHORIZATION,
     * DEVICE_ID and CONTENT_MD5. Device id alone gives the first two. Without a device id the map
     * is empty, even when an MD5 string is set.
     */
    public final Map<String, String> prepareHeaderMap() {

        // The LinkedHashMap keeps the headers in insertion order. The map is built anew on each
        // call, so changes to the credential fields apply to the next request.
        Map<String, String> httpHeaders = new LinkedHashMap();

        if (_md5String != null && _deviceId != null) {
            httpHeaders.put(HttpRequestHeaderField.AUTHORIZATION.getString(), _authString);
            httpHeaders.put(HttpRequestHeaderField.DEVICE_ID.getString(), _deviceId);
            httpHeaders.put(HttpRequestHeaderField.CONTENT_MD5.getString(), _md5String);
        } else if (_deviceId != null) {
            httpHeaders.put(HttpRequestHeaderField.AUTHORIZATION.getString(), _authString);
            httpHeaders.put(HttpRequestHeaderField.DEVICE_ID.getString(), _deviceId);
        }

        return httpHeaders;
    }

    public final void setAuthString(String authString) {
        _authString = authString;
    }

    public final void setBaseUrl(String baseUrl) {
        _baseUrl = baseUrl;
    }

    public final void setDeviceId(String deviceId) {
        _deviceId = deviceId;
    }

    public final void setManager(WsManager manager) {
        _manager = manager;
    }

    public final void setMd5String(String md5String) {
        _md5String = md5String;
    }

    public final void setQueryParams(String queryParams) {
        _queryParams = queryParams;
    }

    public final void setTargetListObjectType(Type targetListObjectType) {
        _targetListObjectType = targetListObjectType;
    }

    public final void setTargetObjectType(Type targetObjectType) {
        _targetObjectType = targetObjectType;
    }

    public final void setUrlPath(String urlPath) {
        _urlPath = urlPath;
    }
}
