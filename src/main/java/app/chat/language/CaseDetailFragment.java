/*
 * Shows one case's title and details with accept and decline buttons inside the host's
 * main_fragment_container. onCreateView inflates the layout, stores the two text views and two
 * buttons in fields, and starts CaseLanguageRepository.loadCase with a CaseDetailUpdater, which
 * later fills those fields and sets accepted. The accept button is handled by ActionClickListener
 * type 0 and decline by MessageClickListener type 0; both act on this fragment and its activity.
 * The options menu pops the back stack for home and adds a settings screen on top.
 */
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

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import app.locale.LocaleHelper;

import n6.SettingsFragment;

import de.pelrivo.globalconnect.R;

import java.util.LinkedHashMap;

import kotlin.jvm.internal.Intrinsics;

public final class CaseDetailFragment extends Fragment {
    public TextView infoTextView;
    public TextView detailsTextView;
    public Button acceptButton;
    public Button declineButton;
    /**
     * Cleared each time the view is destroyed.
     */
    public final LinkedHashMap viewCache = new LinkedHashMap();
    /**
     * Taken from the shared repository instance once, when the fragment object is constructed.
     */
    public final CaseLanguageRepository caseActions = CaseLanguageRepository.instance;
    /**
     * False until CaseDetailUpdater copies the loaded case's accepted flag; ActionClickListener
     * reads it to choose between requesting acceptance and opening the message list.
     */
    public boolean accepted;

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        /* The expanded form of super.onDestroyView(), kept for reference:
        this.P = true;
        */
        this.viewCache.clear();
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        boolean isAppCompat = false;
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_case_detail, viewGroup, false);
        this.infoTextView = view.findViewById(R.id.fragment_case_info_textview);
        this.detailsTextView = view.findViewById(R.id.fragment_case_details_textview);
        this.acceptButton = view.findViewById(R.id.fragment_case_accept_button);
        this.declineButton = view.findViewById(R.id.fragment_case_decline_button);
        // The load callback writes to the four view fields, so they are assigned before the load
        // is started.
        this.caseActions.loadCase(new CaseDetailUpdater(this));
        ((Button) view.findViewById(R.id.fragment_case_accept_button)).setOnClickListener(new ActionClickListener(0, this));
        ((Button) view.findViewById(R.id.fragment_case_decline_button)).setOnClickListener(new MessageClickListener(0, this));
        // The title needs both getActivity() and getContext() and uses the stored language;
        // setDisplayHomeAsUpEnabled(true) is applied whenever the host is an AppCompatActivity.
        FragmentActivity activity = getActivity();
        if (activity != null) {
            Context context = getContext();
            if (context != null) {
                // A host that is not an AppCompatActivity gives no action bar, so the title is
                // skipped without a cast failure.
                AppCompatActivity hostActivity = activity instanceof AppCompatActivity ? (AppCompatActivity) activity : null;
                ActionBar actionBar = hostActivity != null ? hostActivity.getSupportActionBar() : null;
                if (actionBar != null) {
                    // The string comes from resources for the language LocaleHelper stores; null
                    // resources set a null title.
                    Resources resources = LocaleHelper.getLocalizedResources(context, LocaleHelper.getLanguage());
                    actionBar.setTitle(resources != null ? resources.getString(R.string.case_details_navigation_title) : null);
                }
            }
            if (activity instanceof AppCompatActivity) {
                isAppCompat = true;
            }
            AppCompatActivity appCompatHost = isAppCompat ? (AppCompatActivity) activity : null;
            if (appCompatHost != null) {
                ActionBar supportActionBar = appCompatHost.getSupportActionBar();
                if (supportActionBar != null) {
                    supportActionBar.setDisplayHomeAsUpEnabled(true);
                }
            }
        }
        return view;
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Without this call, onCreateOptionsMenu and onOptionsItemSelected are not invoked for
        // this fragment.
        setHasOptionsMenu(true);
    }

    @Override
    public final void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        Intrinsics.checkNotNullParameter(menu, "menu");
        Intrinsics.checkNotNullParameter(menuInflater, "inflater");
        menuInflater.inflate(R.menu.menu_main, menu);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem menuItem) {
        Intrinsics.checkNotNullParameter(menuItem, "item");
        // Home and settings are tested separately, and this method returns true for every item,
        // including ones it does not handle.
        if (menuItem.getItemId() == android.R.id.home) {
            FragmentActivity activity = getActivity();
            if (activity != null) {
                FragmentManager fragmentManager = activity.getSupportFragmentManager();
                if (fragmentManager != null) {
                    // Pops the top back-stack entry, returning to the screen that added this
                    // fragment.
                    fragmentManager.popBackStack();
                }
            }
        }
        if (menuItem.getItemId() == R.id.menu_action_settings) {
            Log.i(CaseDetailFragment.class.getSimpleName(), "Did tap settings button");
            FragmentActivity settingsActivity = getActivity();
            if (settingsActivity != null) {
                SettingsFragment settingsFragment = new SettingsFragment();
                // Unlike the action bar code in onCreateView, this casts without a check, so a
                // host that is not an AppCompatActivity throws ClassCastException.
                FragmentManager settingsManager = ((AppCompatActivity) settingsActivity).getSupportFragmentManager();
                FragmentTransaction transaction = settingsManager.beginTransaction();
                // A null back-stack name still records the transaction, so back or popBackStack
                // removes the settings screen again.
                transaction.addToBackStack(null);
                transaction.add(R.id.main_fragment_container, settingsFragment, null);
                transaction.commit();
            }
        }
        return true;
    }
}
