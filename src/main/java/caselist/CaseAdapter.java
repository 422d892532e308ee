/*
 * Adapter over whichever CaseSource is set. The count and the binding both read
 * provider.getCases() at call time, so after the source or its list changes, a notify call updates
 * what is shown. The adapter is also every row's click target and passes the tapped position on
 * unchanged.
 */
package caselist;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.list.CellViewHolder;

import de.pelrivo.globalconnect.R;
import de.pelrivo.globalconnect.dto.domain.DtoCase;

/**
 * Shows the cases of provider (none until a list has loaded); a tapped row is passed on to
 * clickListener by position.
 */
public final class CaseAdapter extends RecyclerView.Adapter<CellViewHolder> implements CellViewHolder.ItemClickListener {
    public final CaseClickListener clickListener;
    public CaseSource provider;

    public CaseAdapter(CaseClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public int getItemCount() {
        // A null provider gives zero rows, so onBindViewHolder can't run before a source is set.
        return provider != null ? provider.getCases().size() : 0;
    }

    @Override
    public CellViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_case_item, parent, false);
        // The adapter passes itself, so row taps come back through onItemClick.
        return new CellViewHolder(view, this);
    }

    @Override
    public void onBindViewHolder(CellViewHolder holder, int position) {
        DtoCase dtoCase = provider.getCases().get(position);
        holder.titleTextView.setText(dtoCase.getTitle());
        holder.referenceTextView.setText(dtoCase.getReference());
    }

    @Override
    public void onItemClick(int position) {
        clickListener.onCaseClicked(position);
    }
}
