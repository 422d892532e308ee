/*
 * Holds one language row's view and the listener that its taps go to. bind sets the checkbox and
 * label from a LanguageItem and attaches type 1 listeners, which route taps to onLanguageSelected.
 * The adapter wires chat rows itself, so those rows never pass through bind.
 */
package app.language;

import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import de.pelrivo.globalconnect.R;

import languages.LanguageItem;

import kotlin.jvm.internal.Intrinsics;

public final class LanguageViewHolder extends RecyclerView.ViewHolder {

    public final View view;

    public final LanguageListAdapterListener listener;

    public LanguageViewHolder(View view, LanguageListAdapterListener languageListAdapterListener) {
        super(view);
        Intrinsics.checkNotNullParameter(languageListAdapterListener, "languageListAdapterListener");
        this.view = view;
        this.listener = languageListAdapterListener;
    }

    /**
     * New listeners are attached on every bind. Because they read getAdapterPosition at tap time,
     * a recycled holder reports its current row.
     */
    public final void bind(LanguageItem languageItem) {
        Intrinsics.checkNotNullParameter(languageItem, "uiItem");
        View view = this.view;
        ((CheckBox) view.findViewById(R.id.fragment_language_item_check_box)).setChecked(languageItem.selected);
        ((TextView) view.findViewById(R.id.fragment_language_item_textview)).setText(languageItem.language);
        CheckBox checkBox = view.findViewById(R.id.fragment_language_item_check_box);
        checkBox.setOnClickListener(new CheckBoxClickListener(this, 1));
        ((RelativeLayout) view.findViewById(R.id.fragment_language_item)).setOnClickListener(new CellClickListener(this, 1));
    }
}
