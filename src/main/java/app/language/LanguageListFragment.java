package app.language;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.f_2;
import androidx.fragment.app.g;
import androidx.fragment.app.m_2;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import de.pelrivo.globalconnect.R;

import languages.LanguageRepository;

import localization.LocaleHelper;

import java.util.LinkedHashMap;

import z6.h_2;

/**
 * Screen holding one language list. The flags pick which list and are passed unchanged to its
 * adapter.
 */
public final class LanguageListFragment extends f_2 implements LanguageListAdapterListener {

    public final boolean isAppLanguageList;

    public final boolean isChatLanguageList;

    public final LanguageListAdapter adapter;

    public final LanguageRepository languageRepository;

    public final LinkedHashMap viewCache = new LinkedHashMap();

    public LanguageListFragment(boolean isAppLanguageList, boolean isChatLanguageList) {
        this.isAppLanguageList = isAppLanguageList;
        this.isChatLanguageList = isChatLanguageList;
        LanguageListAdapter languageListAdapter = new LanguageListAdapter(isAppLanguageList, isChatLanguageList);
        this.adapter = languageListAdapter;
        this.languageRepository = LanguageRepository.instance;
    }

    /**
     * The adapter gets its context before it is attached. Only the app and chat lists set an
     * action bar title, so the case list keeps whatever title was there.
     */
    @Override
    public View C(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        h_2.e(layoutInflater, "inflater");
        View inflate = layoutInflater.inflate(R.layout.fragment_language_list, viewGroup, false);
        RecyclerView recyclerView = (RecyclerView) inflate.findViewById(R.id.fragment_language_list_recyclerview);
        p();
        recyclerView.setLayoutManager(new LinearLayoutManager(1));
        Context context = t();
        if (context != null) {
            LanguageListAdapter languageListAdapter = this.adapter;
            languageListAdapter.getClass();
            languageListAdapter.context = context;
        }
        ((RecyclerView) inflate.findViewById(R.id.fragment_language_list_recyclerview)).setAdapter(this.adapter);
        g activity = p();
        if (activity != null) {
            Context titleContext = t();
            if (titleContext != null) {
                d.a_2 actionBar = null;
                if (this.isAppLanguageList) {
                    d.e_2 compatActivity = activity instanceof d.e_2 ? (d.e_2) activity : null;
                    if (compatActivity != null) {
                        actionBar = compatActivity.s();
                    }
                    if (actionBar != null) {
                        // If no localized resources are found, the title is set to null.
                        Resources localizedResources = LocaleHelper.getLocalizedResources(titleContext, LocaleHelper.getSupportedLanguages());
                        actionBar.o(localizedResources != null ? localizedResources.getString(R.string.language_language_navigation_title) : null);
                    }
                } else if (this.isChatLanguageList) {
                    d.e_2 compatActivity2 = activity instanceof d.e_2 ? (d.e_2) activity : null;
                    if (compatActivity2 != null) {
                        actionBar = compatActivity2.s();
                    }
                    if (actionBar != null) {
                        Resources localizedResources2 = LocaleHelper.getLocalizedResources(titleContext, LocaleHelper.getSupportedLanguages());
                        actionBar.o(localizedResources2 != null ? localizedResources2.getString(R.string.language_chat_language_navigation_title) : null);
                    }
                }
            }
            if (activity instanceof d.e_2) {
                d.e_2 compatActivity3 = (d.e_2) activity;
                if (compatActivity3 != null) {
                    d.a_2 homeActionBar = compatActivity3.s();
                    if (homeActionBar != null) {
                        homeActionBar.m(true);
                    }
                }
            }
        }
        return inflate;
    }

    /**
     * Drops cached views together with the view.
     */
    @Override
    public void D() {
        this.P = true;
        this.viewCache.clear();
    }

    /**
     * Both callbacks only call the adapter's g(). Rows report taps to the adapter itself, not to
     * this fragment.
     */
    @Override
    public void onChatLanguageSelected(int index) {
        this.adapter.g();
    }

    @Override
    public void onLanguageSelected(int index) {
        this.adapter.g();
    }

    /**
     * Loads the list the flags select. The chat list needs a context and stays unloaded without
     * one.
     */
    @Override
    public void A(Bundle bundle) {
        super.A(bundle);
        if (this.isAppLanguageList) {
            LanguageRepository repository = this.languageRepository;
            repository.getClass();
            LanguageRepository.loadAppLanguages();
        } else if (this.isChatLanguageList) {
            Context context = t();
            if (context != null) {
                LanguageRepository repository2 = this.languageRepository;
                repository2.getClass();
                LanguageRepository.loadChatLanguages(context);
            }
        } else {
            LanguageRepository repository3 = this.languageRepository;
            repository3.getClass();
            LanguageRepository.loadCaseLanguages();
        }
        W();
    }

    /**
     * Always reports the item as handled, whatever its ID.
     */
    @Override
    public boolean G(MenuItem menuItem) {
        h_2.e(menuItem, "item");
        if (menuItem.getItemId() == 16908332) {
            m_2 fragmentManager = this.D;
            if (fragmentManager != null) {
                fragmentManager.Z();
            }
        }
        return true;
    }
}
