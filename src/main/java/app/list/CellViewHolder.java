/*
 * Holds one case row. Both text views are found once when the holder is built, so binding only
 * sets their text. A tap anywhere on the row goes to an ActionClickListener of kind 1 that is
 * given this holder.
 */
package app.list;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.chat.language.ActionClickListener;

import de.pelrivo.globalconnect.R;

/**
 * A case row: title and reference; a tap on the row reports its position to clickListener.
 */
public final class CellViewHolder extends RecyclerView.ViewHolder {

    /**
     * CaseAdapter implements this and forwards the position to its CaseClickListener.
     */
    public interface ItemClickListener {
        void onItemClick(int position);
    }

    public final ItemClickListener clickListener;
    public final TextView titleTextView;
    public final TextView referenceTextView;

    public CellViewHolder(View itemView, ItemClickListener clickListener) {
        super(itemView);
        this.clickListener = clickListener;
        this.titleTextView = itemView.findViewById(R.id.row_case_title_textview);
        this.referenceTextView = itemView.findViewById(R.id.row_case_reference_textview);
        itemView.setOnClickListener(new ActionClickListener(1, this));
    }
}
