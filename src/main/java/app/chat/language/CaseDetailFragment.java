package app.chat.language;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.b_2;
import androidx.fragment.app.f_2;
import androidx.fragment.app.g;
import androidx.fragment.app.m_2;

import app.locale.LocaleHelper;

import n6.SettingsFragment;

import de.pelrivo.globalconnect.R;

import java.util.LinkedHashMap;

import kotlin.jvm.internal.Intrinsics;

/**
 * Shows one case's detail with accept and decline buttons; accepted mirrors the last fetched item
 * and starts false.
 */
public final class CaseDetailFragment extends f_2 {
    public static final int DEFAULT_ARG;
    public TextView infoTextView;
    public TextView detailsTextView;
    public Button acceptButton;
    public Button declineButton;
    public final LinkedHashMap viewCache = new LinkedHashMap();
    public final CaseLanguageRepository caseActions = CaseLanguageRepository.instance;
    public boolean accepted;

    static {
        DEFAULT_ARG = 0;
    }

    @Override
    public final void D() {
        this.P = true;
        this.viewCache.clear();
    }

    @Override
    public final View C(LayoutInflater inflater, ViewGroup viewGroup) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        boolean isAppCompat = false;
        // The view fields are assigned before the fetch starts, so CaseDetailUpdater finds them
        // whenever it runs.
        View inflate = inflater.inflate(R.layout.fragment_case_detail, viewGroup, false);
        this.infoTextView = (TextView) inflate.findViewById(R.id.fragment_case_info_textview);
        this.detailsTextView = (TextView) inflate.findViewById(R.id.fragment_case_details_textview);
        this.acceptButton = (Button) inflate.findViewById(R.id.fragment_case_accept_button);
        this.declineButton = (Button) inflate.findViewById(R.id.fragment_case_decline_button);
        this.caseActions.fetchCaseDetail(new CaseDetailUpdater(this));
        ((Button) inflate.findViewById(R.id.fragment_case_accept_button)).setOnClickListener(new ActionClickListener(0, this));
        ((Button) inflate.findViewById(R.id.fragment_case_decline_button)).setOnClickListener(new MessageClickListener(0, this));
        // The title needs both p() and t() and uses the stored language; m(true) is applied
        // whenever the host is a d.e_2.
        g activity = p();
        if (activity != null) {
            Context context = t();
            if (context != null) {
                d.e_2 hostActivity = activity instanceof d.e_2 ? (d.e_2) activity : null;
                d.a_2 actionBar = hostActivity != null ? hostActivity.s() : null;
                if (actionBar != null) {
                    Resources resources = LocaleHelper.getLocalizedResources(context, LocaleHelper.getLanguage());
                    actionBar.o(resources != null ? resources.getString(R.string.case_details_navigation_title) : null);
                }
            }
            if (activity instanceof d.e_2) {
                isAppCompat = true;
            }
            d.e_2 appCompatHost = isAppCompat ? (d.e_2) activity : null;
            if (appCompatHost != null) {
                d.a_2 supportActionBar = appCompatHost.s();
                if (supportActionBar != null) {
                    supportActionBar.m(true);
                }
            }
        }
        return inflate;
    }

    @Override
    public final void A(Bundle bundle) {
        super.A(bundle);
        W();
    }

    @Override
    public final void B(Menu menu, MenuInflater menuInflater) {
        Intrinsics.checkNotNullParameter(menu, "menu");
        Intrinsics.checkNotNullParameter(menuInflater, "inflater");
        menuInflater.inflate(R.menu.menu_main, menu);
    }

    @Override
    public final boolean G(MenuItem menuItem) {
        Intrinsics.checkNotNullParameter(menuItem, "item");
        // Home and settings are tested separately, and G returns true for every item, including
        // ones it does not handle.
        if (menuItem.getItemId() == android.R.id.home) {
            g activity = p();
            if (activity != null) {
                m_2 fragmentManager = activity.o();
                if (fragmentManager != null) {
                    fragmentManager.Z();
                }
            }
        }
        if (menuItem.getItemId() == R.id.menu_action_settings) {
            Log.i(CaseDetailFragment.class.getSimpleName(), "Did tap settings button");
            g settingsActivity = p();
            if (settingsActivity != null) {
                SettingsFragment settingsFragment = new SettingsFragment();
                m_2 settingsManager = ((d.e_2) settingsActivity).o();
                settingsManager.getClass();
                b_2 transaction = new b_2(settingsManager);
                transaction.c(null);
                transaction.e(settingsFragment, null);
                transaction.h();
            }
        }
        return true;
    }
}
