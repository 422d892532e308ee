/*
 * Handles a case-list fetch for one CaseSource. Only a present, successful response whose dto is a
 * List is stored; setCases gets the same list object, and callback then gets true. The class is
 * non-final, so tab-specific subclasses can reuse it.
 */
package caselist;

import de.pelrivo.globalconnect.dto.domain.DtoCase;
import de.pelrivo.globalconnect.webservice.WsDtoResponse;
import de.pelrivo.globalconnect.webservice.WsResponse;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Stores a fetched case list in the provider's cases and reports success to the callback; any other
 * response leaves the list as it was and reports false.
 */
public class CaseListFetchCallback implements Function1<WsDtoResponse, Unit> {
    public final CaseSource provider;
    public final Function1<? super Boolean, Unit> callback;

    public CaseListFetchCallback(CaseSource provider, Function1<? super Boolean, Unit> callback) {
        this.provider = provider;
        this.callback = callback;
    }

    @Override
    @SuppressWarnings("unchecked")
    public Unit invoke(WsDtoResponse dtoResponse) {
        WsResponse response = dtoResponse.getResponse();
        Object dto = dtoResponse.getDto();
        if (response != null && response.getSuccess() && dto instanceof List) {
            // The cast can't check element types, so a list of other objects fails only when an
            // element is read as DtoCase.
            provider.setCases((List<DtoCase>) dto);
            callback.invoke(true);
        } else {
            callback.invoke(false);
        }
        return Unit.INSTANCE;
    }
}
