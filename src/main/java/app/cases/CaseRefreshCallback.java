/*
 * Completion handler for the accepted-case fetch that CaseListFragment.loadCases starts for tab 0,
 * where it is wrapped in a CaseListFetchCallback. When invoked, it reaches back into the
 * fragment's view cache, adapter and dialog helper. After the fragment's view is gone, the spinner
 * step is skipped, and the dialog shows only while an activity is attached.
 */
package app.cases;

import android.util.Log;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import caselist.CaseAdapter;
import caselist.CaseListProvider;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Intrinsics;

import kotlin.Unit;

/**
 * Runs when the accepted-case fetch (tab 0) reports back; the Boolean is success. The spinner
 * always stops. On success the adapter is pointed at caseListProvider before
 * notifyDataSetChanged() runs.
 */
public final class CaseRefreshCallback extends Lambda implements Function1 {
    public final CaseListFragment fragment;

    public CaseRefreshCallback(CaseListFragment caseListFragment) {
        super(1);
        this.fragment = caseListFragment;
    }

    @Override
    public final Object invoke(Object result) {
        boolean success = (Boolean) result;
        // findCachedView returns null once the fragment has no root view, so the null check keeps
        // a late result from crashing.
        SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) this.fragment.findCachedView(de.pelrivo.globalconnect.R.id.fragment_segmented_case_swipe_refresh_layout);
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(false);
        }
        Log.i(CaseListFragment.class.getSimpleName(), "Stopped refreshing");
        CaseAdapter adapter = this.fragment.adapter;
        // On failure the adapter keeps whichever provider it already had, and notifying it only
        // redraws that old data.
        if (!success) {
            this.fragment.showNoInternetDialog();
            adapter.notifyDataSetChanged();
        } else {
            CaseListProvider provider = this.fragment.caseListProvider;
            Intrinsics.checkNotNullParameter(provider, "caseListProvider");
            adapter.provider = provider;
            adapter.notifyDataSetChanged();
        }
        return Unit.INSTANCE;
    }
}
