/*
 * Turns a leftward swipe on a case row into a decline request. The swiped position is mapped to a
 * case id through the adapter's current CaseSource. A DtoCaseAcceptStatus carrying the DECLINE
 * state is then sent through caseAcceptStatusProvider.update, and the reply goes to a
 * DeclineCaseCallback built for the same fragment. Rows can only be swiped, never dragged.
 */
package app.cases;

import android.content.Context;
import android.util.Log;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import app.chat.language.CaseLanguageRepository;

import de.pelrivo.globalconnect.dto.domain.CaseStatus;
import de.pelrivo.globalconnect.dto.domain.DtoCaseAcceptStatus;
import de.pelrivo.globalconnect.dto.provider.DtoProviderRequest;

import kotlin.Unit;

/**
 * Swiping a case row to the left declines that case; DeclineCaseCallback handles the answer. The
 * row stays in the list until the list is loaded again.
 */
public final class CaseSwipeCallback extends ItemTouchHelper.SimpleCallback {
    public final CaseListFragment fragment;
    public final Context context;

    public CaseSwipeCallback(CaseListFragment fragment, Context context) {
        // Drag directions are 0 and the only swipe direction is LEFT, so a rightward swipe never
        // reaches onSwiped.
        super(0, ItemTouchHelper.LEFT);
        this.fragment = fragment;
        this.context = context;
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        return false;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        // The position indexes the same list the adapter binds from, so the id belongs to the row
        // that was swiped.
        String id = fragment.adapter.provider.getCases().get(viewHolder.getAdapterPosition()).getId();
        Log.i(CaseListFragment.class.getSimpleName(), "Did swipe to decline case " + id);
        final DeclineCaseCallback declineCallback = new DeclineCaseCallback(fragment);
        DtoCaseAcceptStatus status = new DtoCaseAcceptStatus(id, CaseStatus.DECLINE.getState());
        // The reply is unwrapped to its response part before DeclineCaseCallback sees it, and the
        // cast gives the Kotlin callback the Unit it must return.
        CaseLanguageRepository.caseAcceptStatusProvider.update(id, new DtoProviderRequest<>(status),
                dtoResponse -> (Unit) declineCallback.invoke(dtoResponse.getResponse()));
    }
}
