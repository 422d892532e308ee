/*
 * Handles a view tap according to the type code given at construction. Type 0 treats target as a
 * CaseDetailFragment and handles its accept button. Any other value treats target as a
 * CellViewHolder and forwards the tap, with the holder's adapter position, to its item click
 * listener. For a case not yet accepted, the accept tap sends the accept state through
 * CaseLanguageRepository.updateAcceptStatus, and the message list opens only when the
 * InvokeMessageListFragment callback runs; for an accepted case the message list opens at once.
 */
package app.chat.language;

import android.util.Log;
import android.view.View;

import androidx.fragment.app.FragmentTransaction;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import app.list.CellViewHolder;

import app.messagelist.MessageListFragment;

import de.pelrivo.globalconnect.dto.domain.CaseStatus;

import kotlin.jvm.internal.Intrinsics;

public final class ActionClickListener implements View.OnClickListener {
    public final int type;
    public final Object target;

    @Override
    public final void onClick(View v) {
        // The cast in each branch depends on type, so a target of the wrong class throws
        // ClassCastException on the first tap, not at construction.
        switch (this.type) {
            case 0:
                CaseDetailFragment caseDetailFragment = (CaseDetailFragment) this.target;
                Intrinsics.checkNotNullParameter(caseDetailFragment, "this$0");
                Log.i(CaseDetailFragment.class.getSimpleName(), "Accept Button tapped");
                // accepted is copied from the loaded case by CaseDetailUpdater; while it is false,
                // a tap only requests the status change.
                if (!caseDetailFragment.accepted) {
                    String state = CaseStatus.ACCEPT.getState();
                    InvokeMessageListFragment onAccepted = new InvokeMessageListFragment(caseDetailFragment);
                    CaseLanguageRepository.updateAcceptStatus(state, onAccepted);
                    return;
                }
                FragmentActivity activity = caseDetailFragment.getActivity();
                if (activity != null) {
                    MessageListFragment messageListFragment = new MessageListFragment();
                    FragmentManager fragmentManager = ((AppCompatActivity) activity).getSupportFragmentManager();
                    FragmentTransaction transaction = fragmentManager.beginTransaction();
                    // The back-stack name and the MESSAGE_LIST_FRAGMENT tag match those
                    // InvokeMessageListFragment uses, so both paths leave the same kind of entry.
                    transaction.addToBackStack(MessageListFragment.class.getSimpleName());
                    transaction.add(de.pelrivo.globalconnect.R.id.main_fragment_container, messageListFragment, "MESSAGE_LIST_FRAGMENT");
                    transaction.commit();
                    return;
                }
                return;
            default:
                CellViewHolder cellViewHolder = (CellViewHolder) this.target;
                Intrinsics.checkNotNullParameter(cellViewHolder, "this$0");
                Log.i(CellViewHolder.class.getSimpleName(), "cell tapped");
                cellViewHolder.clickListener.onItemClick(cellViewHolder.getAdapterPosition());
                return;
        }
    }

    public ActionClickListener(int type, Object target) {
        this.type = type;
        this.target = target;
    }
}
