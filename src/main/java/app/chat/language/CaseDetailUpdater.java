/*
 * Applies the result of loading a case to a CaseDetailFragment. Any code but 200 shows an alert
 * and then adds a CaseListFragment on top. For 404 the alert says the data could not be fetched,
 * and for every other code it shows the no-internet text. A 200 with an item writes title and
 * text, labels both buttons, and copies accepted into the fragment. A 200 with a null item changes
 * nothing.
 */
package app.chat.language;

import android.content.Context;
import android.content.res.Resources;
import android.util.Log;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import app.cases.CaseListFragment;

import app.locale.LocaleHelper;

import de.pelrivo.globalconnect.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Receives the item and a response code from CaseLanguageRepository.loadCase; only 200 fills the
 * fragment's views.
 */
public final class CaseDetailUpdater extends Lambda<Unit> implements Function2<Object, Object, Unit> {
    /**
     * Set once at construction; every view write and every getContext or getActivity call goes
     * through it.
     */
    public final CaseDetailFragment fragment;

    public CaseDetailUpdater(CaseDetailFragment fragment) {
        // Arity 2 matches the two arguments of Function2.
        super(2);
        this.fragment = fragment;
    }

    @Override
    public final Unit invoke(Object item, Object responseCode) {
        CaseDetailUiItem caseDetailUiItem = (CaseDetailUiItem) item;
        // responseCode must be a Number; null or another type throws here before any branch runs.
        int statusCode = ((Number) responseCode).intValue();
        CaseDetailFragment caseDetailFragment = this.fragment;
        if (statusCode != 200) {
            String message = null;
            if (statusCode != 404) {
                Context context = caseDetailFragment.getContext();
                if (context != null) {
                    Resources resources = LocaleHelper.getLocalizedResources(context, LocaleHelper.getLanguage());
                    // A missing context or resources leaves message null, and the alert is still
                    // shown without a message.
                    message = resources != null ? resources.getString(R.string.common_alert_no_internet_message) : null;
                }
            } else {
                // For 404, getContext() must be non-null; a null throws NullPointerException
                // instead of leaving the message null.
                Context context = caseDetailFragment.getContext();
                Intrinsics.checkNotNull(context);
                Resources resources = LocaleHelper.getLocalizedResources(context, LocaleHelper.getLanguage());
                if (resources != null) {
                    message = resources.getString(R.string.common_alert_could_not_fetch_data_message);
                }
            }
            // Every failure code shows the alert and then builds the CaseListFragment transaction;
            // both are skipped when getActivity() is null.
            FragmentActivity activity = caseDetailFragment.getActivity();
            // When the fragment is detached, getActivity() returns null and neither the alert nor
            // the navigation happens.
            if (activity != null) {
                /* The expanded form of new AlertDialog.Builder(activity).setMessage(message).setPositiveButton(android.R.string.ok, okListener).create().show(), kept for reference:
                androidx.appcompat.app.b_2.a_2 builder = new androidx.appcompat.app.b_2.a_2(activity);
                AlertController.b_2 params = builder.a;
                params.d = message;
                SimpleDialogClickListener okListener = new SimpleDialogClickListener(0);
                params.f = params.a.getText(android.R.string.ok);
                params.g = okListener;
                builder.a().show();
                */
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setMessage(message);
                // Type 0 does nothing on click, so OK only closes the dialog.
                SimpleDialogClickListener okListener = new SimpleDialogClickListener(0);
                builder.setPositiveButton(android.R.string.ok, okListener);
                builder.create().show();
                CaseListFragment caseListFragment = new CaseListFragment();
                // Cast without a check: a host that is not an AppCompatActivity throws
                // ClassCastException here, after the alert has been shown.
                FragmentManager fragmentManager = ((AppCompatActivity) activity).getSupportFragmentManager();
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                transaction.addToBackStack(null);
                transaction.add(R.id.main_fragment_container, caseListFragment, null);
                transaction.commit();
            }
        } else if (caseDetailUiItem != null) {
            caseDetailFragment.getClass();
            // The try covers all view updates, so a null accepted ends in a toast; text set before
            // the throw keeps its new value.
            try {
                TextView infoTextView = caseDetailFragment.infoTextView;
                if (infoTextView != null) {
                    infoTextView.setText(caseDetailUiItem.title);
                }
                TextView detailsTextView = caseDetailFragment.detailsTextView;
                if (detailsTextView != null) {
                    detailsTextView.setText(caseDetailUiItem.text);
                }
                Context context = caseDetailFragment.getContext();
                // A label is set only when both the context and the button exist; if either is
                // null, that label is skipped.
                if (!(context == null || caseDetailFragment.declineButton == null)) {
                    Resources resources = LocaleHelper.getLocalizedResources(context, LocaleHelper.getLanguage());
                    caseDetailFragment.declineButton.setText(resources != null ? resources.getString(R.string.case_detail_button_decline) : null);
                }
                if (caseDetailUiItem.accepted == null) {
                    throw new NullPointerException("caseDetailUiItem.accepted must not be null");
                }
                // Stored before the label is chosen, so ActionClickListener acts on the same state
                // the button shows.
                caseDetailFragment.accepted = caseDetailUiItem.accepted.booleanValue();
                // false shows the accept label and true the messages label, matching
                // ActionClickListener's two branches for the same button.
                if (!caseDetailUiItem.accepted.booleanValue()) {
                    Context acceptContext = caseDetailFragment.getContext();
                    if (!(acceptContext == null || caseDetailFragment.acceptButton == null)) {
                        Resources resources = LocaleHelper.getLocalizedResources(acceptContext, LocaleHelper.getLanguage());
                        caseDetailFragment.acceptButton.setText(resources != null ? resources.getString(R.string.case_detail_button_accept) : null);
                    }
                } else {
                    Context messagesContext = caseDetailFragment.getContext();
                    if (!(messagesContext == null || caseDetailFragment.acceptButton == null)) {
                        Resources resources = LocaleHelper.getLocalizedResources(messagesContext, LocaleHelper.getLanguage());
                        caseDetailFragment.acceptButton.setText(resources != null ? resources.getString(R.string.case_detail_button_messages) : null);
                    }
                }
            } catch (NullPointerException exception) {
                Log.e(CaseDetailFragment.class.getSimpleName(), "exception is: " + exception);
                Context toastContext = caseDetailFragment.getContext();
                Context resourceContext = caseDetailFragment.getContext();
                // getContext() must be non-null here too, or the NullPointerException leaves this
                // handler.
                Intrinsics.checkNotNull(resourceContext);
                Resources resources = LocaleHelper.getLocalizedResources(resourceContext, LocaleHelper.getLanguage());
                Toast.makeText(toastContext, resources != null ? resources.getString(R.string.common_alert_could_not_fetch_data_message) : null, Toast.LENGTH_LONG).show();
            }
        }
        return Unit.INSTANCE;
    }
}
