/*
 * Shows one of three language lists in a RecyclerView, using the same two flags it passes to its
 * own adapter. onCreate loads the matching repository list and turns on the options menu.
 * onCreateView then attaches the adapter, gives it the context, sets a localized action bar title
 * for the app and chat lists, and shows the Up arrow. Pressing Up pops the back stack.
 */
package app.language;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import de.pelrivo.globalconnect.R;

import languages.LanguageRepository;

import app.locale.LocaleHelper;

import java.util.LinkedHashMap;

import kotlin.jvm.internal.Intrinsics;

public final class LanguageListFragment extends Fragment implements LanguageListAdapterListener {

    public final boolean isAppLanguageList;

    public final boolean isChatLanguageList;

    /**
     * The adapter is built in the constructor from the same flags, so the fragment and the adapter
     * always agree on the mode.
     */
    public final LanguageListAdapter adapter;

    public final LinkedHashMap viewCache = new LinkedHashMap();

    public LanguageListFragment(boolean isAppLanguageList, boolean isChatLanguageList) {
        this.isAppLanguageList = isAppLanguageList;
        this.isChatLanguageList = isChatLanguageList;
        this.adapter = new LanguageListAdapter(isAppLanguageList, isChatLanguageList);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
        View view = layoutInflater.inflate(R.layout.fragment_language_list, viewGroup, false);
        RecyclerView recyclerView = view.findViewById(R.id.fragment_language_list_recyclerview);
        // A LinearLayoutManager lays the rows out as a single vertical column.
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        /* The expanded form of setLayoutManager(new LinearLayoutManager(getActivity())), kept for reference:
        p();
        recyclerView.setLayoutManager(new LinearLayoutManager(1));
        */
        Context context = getContext();
        // The adapter needs this context so that onChatLanguageSelected can reload the chat
        // languages. If it is null, the adapter keeps whatever value it had before.
        if (context != null) {
            this.adapter.context = context;
        }
        ((RecyclerView) view.findViewById(R.id.fragment_language_list_recyclerview)).setAdapter(this.adapter);
        // Without an activity, neither the title nor the Up arrow is set.
        FragmentActivity activity = getActivity();
        if (activity != null) {
            Context titleContext = getContext();
            if (titleContext != null) {
                ActionBar actionBar = null;
                // The case list, with both flags false, sets no title and keeps the action bar's
                // current one.
                if (this.isAppLanguageList) {
                    AppCompatActivity compatActivity = activity instanceof AppCompatActivity ? (AppCompatActivity) activity : null;
                    if (compatActivity != null) {
                        actionBar = compatActivity.getSupportActionBar();
                    }
                    if (actionBar != null) {
                        // Resources localized to LocaleHelper's current locale are used so the
                        // title follows the in-app language. If they are null, the title becomes
                        // null.
                        Resources localizedResources = LocaleHelper.getLocalizedResources(titleContext, LocaleHelper.getCurrentLocale());
                        actionBar.setTitle(localizedResources != null ? localizedResources.getString(R.string.language_language_navigation_title) : null);
                    }
                } else if (this.isChatLanguageList) {
                    AppCompatActivity compatActivity = activity instanceof AppCompatActivity ? (AppCompatActivity) activity : null;
                    if (compatActivity != null) {
                        actionBar = compatActivity.getSupportActionBar();
                    }
                    if (actionBar != null) {
                        Resources localizedResources = LocaleHelper.getLocalizedResources(titleContext, LocaleHelper.getCurrentLocale());
                        actionBar.setTitle(localizedResources != null ? localizedResources.getString(R.string.language_chat_language_navigation_title) : null);
                    }
                }
            }
            // The Up arrow is enabled in all three modes and is handled in onOptionsItemSelected.
            if (activity instanceof AppCompatActivity) {
                AppCompatActivity compatActivity = (AppCompatActivity) activity;
                if (compatActivity != null) {
                    ActionBar homeActionBar = compatActivity.getSupportActionBar();
                    if (homeActionBar != null) {
                        homeActionBar.setDisplayHomeAsUpEnabled(true);
                    }
                }
            }
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        /* The expanded form of super.onDestroyView(), kept for reference:
        this.P = true;
        */
        this.viewCache.clear();
    }

    /**
     * Both callbacks only call the adapter's notifyDataSetChanged(). Rows report taps to the adapter
     * itself, not to this fragment.
     */
    @Override
    public void onChatLanguageSelected(int index) {
        this.adapter.notifyDataSetChanged();
    }

    @Override
    public void onLanguageSelected(int index) {
        this.adapter.notifyDataSetChanged();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The matching list is loaded here, before onCreateView attaches the adapter. Chat mode
        // needs a context and skips loading when none is available.
        if (this.isAppLanguageList) {
            LanguageRepository.loadAppLanguages();
        } else if (this.isChatLanguageList) {
            Context context = getContext();
            if (context != null) {
                LanguageRepository.loadChatLanguages(context);
            }
        } else {
            LanguageRepository.loadCaseLanguages();
        }
        // Without this, onOptionsItemSelected would not receive the Up item.
        setHasOptionsMenu(true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        Intrinsics.checkNotNullParameter(menuItem, "item");
        // Only the Up item acts, but true is returned for every item, so all of them count as
        // handled.
        if (menuItem.getItemId() == android.R.id.home) {
            FragmentManager fragmentManager = getParentFragmentManager();
            if (fragmentManager != null) {
                fragmentManager.popBackStack();
            }
        }
        return true;
    }
}
