/*
 * Holds a template row whose whole view is the tap target. Taps are handled by a
 * MessageClickListener of kind 5 that is given this holder, and rootView keeps that view.
 */
package app.messages;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.chat.language.MessageClickListener;

/**
 * Template row; a tap reports the row's position to clickListener.
 */
public final class ItemViewHolder extends RecyclerView.ViewHolder {
    public final View rootView;
    public final TemplateListAdapterListener clickListener;

    public ItemViewHolder(View view, TemplateListAdapterListener clickListener) {
        super(view);
        this.rootView = view;
        this.clickListener = clickListener;
        view.setOnClickListener(new MessageClickListener(5, this));
    }
}
