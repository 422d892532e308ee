/*
 * Handles the answer of a message fetch. A successful list replaces the shared
 * MessageListUiProvider.allMessages, and each message goes through collectMessage with false; only
 * then is callback told true. Otherwise callback gets false and allMessages is left untouched.
 */
package app.messagelist;

import de.pelrivo.globalconnect.dto.domain.DtoMessage;
import de.pelrivo.globalconnect.webservice.WsDtoResponse;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Takes the case's messages from the fetch, collects their rows (answers included) and reports
 * whether loading worked; anything but a successful list reports false.
 */
public final class FetchMessagesCallback extends Lambda<Unit> implements Function1<WsDtoResponse, Unit> {
    public final MessageListUiProvider store;
    public final Function1<Boolean, Unit> callback;

    public FetchMessagesCallback(MessageListUiProvider store, Function1<Boolean, Unit> callback) {
        super(1);
        this.store = store;
        this.callback = callback;
    }

    @Override
    public Unit invoke(WsDtoResponse dtoResponse) {
        // getSuccess is read only once the response is known to be non-null; a null or non-list
        // dto fails as well.
        if (dtoResponse.getResponse() == null || !dtoResponse.getResponse().getSuccess() || !(dtoResponse.getDto() instanceof List)) {
            callback.invoke(false);
            return Unit.INSTANCE;
        }
        // The fetched list itself is stored, so allMessages and the loop below walk the same list.
        MessageListUiProvider.allMessages = (List<DtoMessage>) dtoResponse.getDto();
        for (DtoMessage message : MessageListUiProvider.allMessages) {
            MessageListUiProvider.collectMessage(message, false);
        }
        callback.invoke(true);
        return Unit.INSTANCE;
    }
}
