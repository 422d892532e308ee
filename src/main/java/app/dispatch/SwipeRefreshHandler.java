/*
 * Reloads the cases of whichever tab is selected at the moment of the pull, and leaves the loading
 * itself to CaseListFragment.loadCases. The tab layout is looked up in the held view on every
 * refresh, so the reload always follows the current tab.
 */
package app.dispatch;

import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.cases.CaseListFragment;

import com.google.android.material.tabs.TabLayout;

import de.pelrivo.globalconnect.R;

/**
 * Pull to refresh on the case list: reloads the tab selected in view; the load's callback stops
 * the spinner.
 */
public final class SwipeRefreshHandler implements SwipeRefreshLayout.OnRefreshListener {
    public final CaseListFragment fragment;
    public final View view;

    public SwipeRefreshHandler(CaseListFragment fragment, View view) {
        this.fragment = fragment;
        this.view = view;
    }

    @Override
    public void onRefresh() {
        TabLayout tabLayout = view.findViewById(R.id.fragment_segmented_case_tab_layout);
        fragment.loadCases(tabLayout.getSelectedTabPosition());
    }
}
