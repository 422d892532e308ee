/*
 * Adds no behaviour; the constructor only narrows the provider to CaseTypeListProvider, so this
 * callback always writes that list.
 */
package caselist;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * The fetch callback of tab 1: stores the fetched list in CaseTypeListProvider.cases.
 */
public final class CaseTypeFetchCallback extends CaseListFetchCallback {
    public CaseTypeFetchCallback(CaseTypeListProvider provider, Function1<? super Boolean, Unit> callback) {
        super(provider, callback);
    }
}
