/*
 * Handles the server's reply to declining a case: a successful response is only logged, and any
 * other response opens the fragment's no-internet dialog.
 */
package app.cases;

import android.util.Log;

import de.pelrivo.globalconnect.webservice.WsResponse;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Intrinsics;

import kotlin.Unit;

public final class DeclineCaseCallback extends Lambda implements Function1 {
    public final CaseListFragment fragment;

    public DeclineCaseCallback(CaseListFragment caseListFragment) {
        super(1);
        this.fragment = caseListFragment;
    }

    @Override
    public final Object invoke(Object response) {
        WsResponse wsResponse = (WsResponse) response;
        // A null response throws here before getSuccess is read. Neither outcome reloads the case
        // list.
        Intrinsics.checkNotNullParameter(wsResponse, "response");
        if (wsResponse.getSuccess()) {
            Log.d(this.fragment.getClass().getSimpleName(), "Post decline case was successfully");
        } else {
            this.fragment.showNoInternetDialog();
        }
        return Unit.INSTANCE;
    }
}
