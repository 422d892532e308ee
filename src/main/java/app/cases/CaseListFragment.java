package app.cases;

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

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.chat.language.CaseDetailFragment;
import app.chat.language.CaseDetailUiItem;
import app.chat.language.CaseLanguageRepository;
import app.chat.language.MessageClickListener;
import app.dispatch.SwipeRefreshHandler;
import app.locale.LocaleHelper;
import app.messagelist.MessageListFragment;
import n6.SettingsFragment;
import util.Network;

import caselist.CaseAdapter;
import caselist.CaseClickListener;
import caselist.CaseListFetchCallback;
import caselist.CaseListProvider;
import caselist.CaseTypeFetchCallback;
import caselist.CaseTypeListProvider;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import de.pelrivo.globalconnect.dto.domain.DtoCase;

import kotlin.jvm.functions.Function2;

import androidx.recyclerview.widget.ItemTouchHelper;

import kotlin.jvm.internal.Ref;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Intrinsics;

import java.util.LinkedHashMap;

import kotlin.Unit;

/**
 * Shows cases in two tabs: position 0 from CaseListProvider, position 1 from CaseTypeListProvider.
 * currentTab decides which list a click indexes into.
 */
public final class CaseListFragment extends Fragment implements CaseClickListener, TabLayout.OnTabSelectedListener {

    public static final int DEFAULT_TAB_POSITION = 0;

    public int currentTab = DEFAULT_TAB_POSITION;

    public final CaseLanguageRepository caseSelection = CaseLanguageRepository.instance;
    public final CaseListProvider caseListProvider = CaseListProvider.INSTANCE;
    public final CaseTypeListProvider caseTypeListProvider = CaseTypeListProvider.INSTANCE;
    public final CaseAdapter adapter = new CaseAdapter(this);

    /**
     * Maps view ids to views found under the root view. It is cleared when the view is destroyed
     * so stale views are not reused.
     */
    public final LinkedHashMap<Integer, View> viewCache = new LinkedHashMap<>();

    public CaseListFragment() {
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setHasOptionsMenu(true);
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
        View view = layoutInflater.inflate(de.pelrivo.globalconnect.R.layout.fragment_segmented_case, viewGroup, false);

        RecyclerView recyclerView = view.findViewById(de.pelrivo.globalconnect.R.id.fragment_segmented_case_recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        /* The expanded form of setLayoutManager(new LinearLayoutManager(getActivity())), kept for reference:
        p();
        recyclerView.setLayoutManager(new LinearLayoutManager(1));
        */
        recyclerView.setAdapter(this.adapter);
        Context context = getContext();
        if (context != null) {
            // Swipe handling is attached only if a network is available when the view is built;
            // otherwise the dialog shows and rows stay unswipeable until the view is rebuilt.
            if (Network.isOnline(context)) {
                ItemTouchHelper touchHelper = new ItemTouchHelper(new CaseSwipeCallback(this, getContext()));
                // Attach the swipe helper to the recycler view, detaching it from any previous one
                touchHelper.attachToRecyclerView(recyclerView);
                /* The expanded form of touchHelper.attachToRecyclerView(recyclerView), kept for reference:
                RecyclerView attached = touchHelper.r;
                // Attaching to the list that is already attached does nothing.
                if (attached != recyclerView) {
                    RecyclerView.q_2 itemTouchListener = touchHelper.z;
                    // Before moving, everything the helper registered on the old list is removed
                    // and its tracking state dropped, so no old state drives the new list.
                    if (attached != null) {
                        attached.W(touchHelper);
                        RecyclerView previous = touchHelper.r;
                        previous.B.remove(itemTouchListener);
                        if (previous.C == itemTouchListener) {
                            previous.C = null;
                        }
                        ArrayList childListeners = touchHelper.r.N;
                        if (childListeners != null) {
                            childListeners.remove(touchHelper);
                        }
                        ArrayList animations = touchHelper.p;
                        int size = animations.size();
                        while (--size >= 0) {
                            RecyclerView.b0_2 holder = ((n.f_2) animations.get(0)).e;
                            touchHelper.m.getClass();
                            n.d_2.a(holder);
                        }
                        animations.clear();
                        touchHelper.w = null;
                        VelocityTracker tracker = touchHelper.t;
                        if (tracker != null) {
                            tracker.recycle();
                            touchHelper.t = null;
                        }
                        n.e_2 gestureListener = touchHelper.y;
                        if (gestureListener != null) {
                            gestureListener.a = false;
                            touchHelper.y = null;
                        }
                        if (touchHelper.x != null) {
                            touchHelper.x = null;
                        }
                    }
                    touchHelper.r = recyclerView;
                    // Swipe velocities and touch slop are read from the new list's resources and
                    // context, so they follow that screen's density.
                    Resources resources = recyclerView.getResources();
                    touchHelper.f = resources.getDimension(de.pelrivo.globalconnect.R.dimen.item_touch_helper_swipe_escape_velocity);
                    touchHelper.g = resources.getDimension(de.pelrivo.globalconnect.R.dimen.item_touch_helper_swipe_escape_max_velocity);
                    touchHelper.q = ViewConfiguration.get(touchHelper.r.getContext()).getScaledTouchSlop();
                    touchHelper.r.g(touchHelper);
                    touchHelper.r.B.add(itemTouchListener);
                    RecyclerView target = touchHelper.r;
                    // The child-attach listener list is created on first use and may be null until
                    // then.
                    if (target.N == null) {
                        target.N = new ArrayList<>();
                    }
                    target.N.add(touchHelper);
                    touchHelper.y = touchHelper.new e_2();
                    Context helperContext = touchHelper.r.getContext();
                    n.e_2 newGestureListener = touchHelper.y;
                    touchHelper.x = new GestureHelper(helperContext, newGestureListener);
                }
                */
            } else {
                showNoInternetDialog();
            }
        }

        ((TabLayout) view.findViewById(de.pelrivo.globalconnect.R.id.fragment_segmented_case_tab_layout)).addOnTabSelectedListener(this);
        /* The expanded form of addOnTabSelectedListener(this), kept for reference:
        ArrayList<TabLayout.c> tabListeners = ((TabLayout) inflate.findViewById(de.pelrivo.globalconnect.R.id.fragment_segmented_case_tab_layout)).R;
        // This guard keeps the fragment from being registered twice on the tab layout.
        if (!tabListeners.contains(this)) {
            tabListeners.add(this);
        }
        */

        TabLayout.Tab tab = ((TabLayout) view.findViewById(de.pelrivo.globalconnect.R.id.fragment_segmented_case_tab_layout)).getTabAt(this.currentTab);
        if (tab != null) {
            tab.select();
        }
        /* The expanded form of getTabAt(this.currentTab) and select(), kept for reference:
        TabLayout.f_2 h = ((TabLayout) inflate.findViewById(de.pelrivo.globalconnect.R.id.fragment_segmented_case_tab_layout)).f(this.currentTab);
        if (h != null) {
            h.a();
        }
        */
        Context tabContext = getContext();
        if (tabContext != null) {

            // Position 1 gets first_segmented_control_text and position 0 gets
            // second_segmented_control_text. If no resources are found for the language, the label
            // is set to null.
            TabLayout.Tab newTab = ((TabLayout) view.findViewById(de.pelrivo.globalconnect.R.id.fragment_segmented_case_tab_layout)).getTabAt(1);
            if (newTab != null) {
                Resources resources = LocaleHelper.getLocalizedResources(tabContext, LocaleHelper.getCurrentLocale());
                newTab.setText(resources != null
                        ? resources.getString(de.pelrivo.globalconnect.R.string.first_segmented_control_text)
                        : null);
            }
            TabLayout.Tab acceptedTab = ((TabLayout) view.findViewById(de.pelrivo.globalconnect.R.id.fragment_segmented_case_tab_layout)).getTabAt(0);
            if (acceptedTab != null) {
                Resources resources = LocaleHelper.getLocalizedResources(tabContext, LocaleHelper.getCurrentLocale());
                acceptedTab.setText(resources != null
                        ? resources.getString(de.pelrivo.globalconnect.R.string.second_segmented_control_text)
                        : null);
            }
        }

        // Loads the list for the tab actually selected in the layout, so the first load matches
        // what is shown.
        loadCases(((TabLayout) view.findViewById(de.pelrivo.globalconnect.R.id.fragment_segmented_case_tab_layout)).getSelectedTabPosition());

        ((SwipeRefreshLayout) view.findViewById(de.pelrivo.globalconnect.R.id.fragment_segmented_case_swipe_refresh_layout)).setOnRefreshListener(new SwipeRefreshHandler(this, view));

        FloatingActionButton floatingActionButton = view.findViewById(de.pelrivo.globalconnect.R.id.fab_barcode);
        Intrinsics.checkNotNullExpressionValue(floatingActionButton, "view.fab_barcode");
        floatingActionButton.setOnClickListener(new MessageClickListener(1, this));

        // Update toolbar title
        FragmentActivity fragmentActivity = getActivity();
        if (fragmentActivity != null) {
            Context titleContext = getContext();
            if (titleContext != null) {
                // Title and home button change only when the host is an AppCompatActivity;
                // otherwise both steps are skipped.
                AppCompatActivity appCompatActivity = fragmentActivity instanceof AppCompatActivity ? (AppCompatActivity) fragmentActivity : null;
                ActionBar supportActionBar = appCompatActivity != null ? appCompatActivity.getSupportActionBar() : null;
                if (supportActionBar != null) {
                    Resources resources = LocaleHelper.getLocalizedResources(titleContext, LocaleHelper.getCurrentLocale());
                    supportActionBar.setTitle(resources != null
                            ? resources.getString(de.pelrivo.globalconnect.R.string.case_list_navigation_title)
                            : null);
                }
            }
            // This runs outside the context check, so the home button is hidden even when there is
            // no context.
            ActionBar homeActionBar = null;
            AppCompatActivity compatActivity = fragmentActivity instanceof AppCompatActivity ? (AppCompatActivity) fragmentActivity : null;
            if (compatActivity != null) {
                homeActionBar = compatActivity.getSupportActionBar();
            }
            if (homeActionBar != null) {
                homeActionBar.setDisplayHomeAsUpEnabled(false);
            }
        }
        return view;
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        /* The expanded form of super.onDestroyView(), kept for reference:
        P = true;
        */
        // Dropping cached views makes the next lookup search the new root view.
        this.viewCache.clear();
    }

    @Override
    public final void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        Intrinsics.checkNotNullParameter(menu, "menu");
        Intrinsics.checkNotNullParameter(menuInflater, "inflater");
        menuInflater.inflate(de.pelrivo.globalconnect.R.menu.menu_main, menu);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem menuItem) {
        Intrinsics.checkNotNullParameter(menuItem, "item");
        // Only the settings item acts, but true is returned for every item.
        if (menuItem.getItemId() == de.pelrivo.globalconnect.R.id.menu_action_settings) {
            Log.i(CaseListFragment.class.getSimpleName(), "Did tap settings button");
            FragmentActivity fragmentActivity = getActivity();
            if (fragmentActivity != null) {
                SettingsFragment settingsFragment = new SettingsFragment();
                // The host activity must be an AppCompatActivity, or this cast throws.
                FragmentManager fragmentManager = ((AppCompatActivity) fragmentActivity).getSupportFragmentManager();
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                transaction.addToBackStack(null);
                transaction.add(de.pelrivo.globalconnect.R.id.main_fragment_container, settingsFragment, null);
                transaction.commit();
            }
        }
        return true;
    }


    /**
     * Returns null when no root view is set or the id is not found. Misses are not cached, so a
     * later lookup tries again.
     */
    public View findCachedView(int id) {
        View view = this.viewCache.get(id);
        if (view == null) {
            View rootView = getView();
            if (rootView == null) {
                return null;
            }
            view = rootView.findViewById(id);
            if (view != null) {
                this.viewCache.put(id, view);
            }
        }
        return view;
    }
    /**
     * Only positions 0 and 1 start a fetch; any other value does nothing. The callback stops the
     * refresh spinner when the result arrives.
     */
    public final void loadCases(int position) {
        if (position == 0) {
            CaseRefreshCallback refreshCallback = new CaseRefreshCallback(this);
            CaseListFetchCallback callback = new CaseListFetchCallback(this.caseListProvider, refreshCallback);
            CaseListProvider.service.fetchAll(callback);
        } else if (position == 1) {
            CaseTypeCallback typeCallback = new CaseTypeCallback(this);
            CaseTypeFetchCallback callback = new CaseTypeFetchCallback(this.caseTypeListProvider, typeCallback);
            CaseTypeListProvider.service.fetchAll(callback);
        }
    }

    /**
     * Does nothing when the fragment has no activity.
     */
    public final void showNoInternetDialog() {
        Log.i(CaseListFragment.class.getSimpleName(), "Show no internet dialog");
        FragmentActivity fragmentActivity = getActivity();
        if (fragmentActivity != null) {
            /* The expanded form of new AlertDialog.Builder(fragmentActivity).setMessage(..).setPositiveButton(android.R.string.ok, null).create().show(), kept for reference:
            androidx.appcompat.app.b_2.a_2 builder = new androidx.appcompat.app.b_2.a_2(fragmentActivity);
            Context context = t();
            AlertController.b_2 params = builder.a;
            // Without a context the message text stays unset.
            if (context != null) {
                Resources resources = LocaleHelper.resourcesFor(context, LocaleHelper.currentLanguage());
                params.d = resources != null
                        ? resources.getString(de.pelrivo.globalconnect.R.string.common_alert_no_internet_message)
                        : null;
            }
            params.f = params.a.getText(android.R.string.ok);
            params.g = null;
            builder.a().show();
            */
            AlertDialog.Builder builder = new AlertDialog.Builder(fragmentActivity);
            Context context = getContext();
            // Without a context the message text stays unset.
            if (context != null) {
                Resources resources = LocaleHelper.getLocalizedResources(context, LocaleHelper.getCurrentLocale());
                builder.setMessage(resources != null
                        ? resources.getString(de.pelrivo.globalconnect.R.string.common_alert_no_internet_message)
                        : null);
            }
            builder.setPositiveButton(android.R.string.ok, null);
            builder.create().show();
        }
    }

    @Override
    public final void onTabReselected(TabLayout.Tab tab) {

    }

    @Override
    public final void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public final void onCaseClicked(int position) {
        // A holder object is used so the callback class below can read the flag after this method
        // returns.
        final Ref.BooleanRef shouldOpen = new Ref.BooleanRef();

        if (this.currentTab == 0) {
            DtoCase dtoCase = null;
            // position must not be negative: a negative position passes this size check and get()
            // throws.
            if (CaseListProvider.cases.size() > position) {
                dtoCase = CaseListProvider.cases.get(position);
            }
            if (dtoCase != null) {
                shouldOpen.element = true;
                String id = dtoCase.getId();
                Intrinsics.checkNotNullParameter(id, "<set-?>");
                // caseId is a static field, so the selection is shared by every user of
                // CaseLanguageRepository.
                CaseLanguageRepository.caseId = id;
            }
            /**
             * Callback that will be called by the case selection
             */
            final class CaseActionCallback extends Lambda implements Function2 {
                public CaseActionCallback() {
                    super(2);
                }

                @Override
                public final Object invoke(Object detail, Object resultCode) {
                    CaseDetailUiItem item = (CaseDetailUiItem) detail;
                    int statusCode = ((Number) resultCode).intValue();
                    // Only result code 200 opens the message list; any other code shows the
                    // no-internet dialog.
                    if (statusCode == 200) {
                        FragmentActivity fragmentActivity = getActivity();
                        if (fragmentActivity != null && shouldOpen.element) {
                            MessageListFragment instance = new MessageListFragment();
                            FragmentManager fragmentManager = ((AppCompatActivity) fragmentActivity).getSupportFragmentManager();
                            FragmentTransaction transaction = fragmentManager.beginTransaction();
                            transaction.addToBackStack(null);
                            transaction.add(de.pelrivo.globalconnect.R.id.main_fragment_container, instance, "MESSAGE_LIST_FRAGMENT");
                            transaction.commit();
                        }
                    } else {
                        showNoInternetDialog();
                    }
                    return Unit.INSTANCE;
                }
            }
            // Details are fetched even when no case matched. In that case the previously stored
            // caseId is used, shouldOpen stays false, and a 200 opens nothing.
            this.caseSelection.loadCase(new CaseActionCallback());
        } else if (this.currentTab == 1) {
            DtoCase dtoCase = null;
            if (CaseTypeListProvider.cases.size() > position) {
                dtoCase = CaseTypeListProvider.cases.get(position);
            }
            if (dtoCase != null) {
                shouldOpen.element = true;
                String id = dtoCase.getId();
                Intrinsics.checkNotNullParameter(id, "<set-?>");
                CaseLanguageRepository.caseId = id;
                FragmentActivity fragmentActivity = getActivity();
                if (fragmentActivity != null && shouldOpen.element) {
                    CaseDetailFragment instance = new CaseDetailFragment();
                    FragmentManager fragmentManager = ((AppCompatActivity) fragmentActivity).getSupportFragmentManager();
                    FragmentTransaction transaction = fragmentManager.beginTransaction();
                    transaction.addToBackStack(null);
                    transaction.add(de.pelrivo.globalconnect.R.id.main_fragment_container, instance, null);
                    transaction.commit();
                }
            }
        }
    }

    @Override
    public final void onTabSelected(TabLayout.Tab tab) {
        // currentTab is set before loading, so clicks made while the fetch runs index the newly
        // chosen tab's list.
        if (tab != null) {
            this.currentTab = tab.getPosition();
            loadCases(tab.getPosition());
        }
    }
}
