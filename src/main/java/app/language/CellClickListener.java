package app.language;

import android.util.Log;
import android.view.View;

import kotlin.jvm.internal.Intrinsics;

/**
 * Same routing as CheckBoxClickListener, for taps on the whole row. Type 0 goes to
 * onChatLanguageSelected and anything else to onLanguageSelected, with the index from
 * getAdapterPosition() at tap time.
 */
public final class CellClickListener implements View.OnClickListener {

    /** 0 for the chat language list, any other value for the other lists. */
    public final int type;

    public final LanguageViewHolder holder;

    public CellClickListener(LanguageViewHolder holder, int type) {
        this.type = type;
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        int position;
        LanguageViewHolder languageViewHolder = this.holder;
        switch (this.type) {
            case 0:
                Intrinsics.checkNotNullParameter(languageViewHolder, "this$0");
                Log.i(LanguageViewHolder.class.getSimpleName(), "Did tap chat language cell");
                languageViewHolder.listener.onChatLanguageSelected(languageViewHolder.getAdapterPosition());
                return;
            default:
                Intrinsics.checkNotNullParameter(languageViewHolder, "this$0");
                Log.i(LanguageViewHolder.class.getSimpleName(), "Did tap language cell");
                position = languageViewHolder.getAdapterPosition();
                languageViewHolder.listener.onLanguageSelected(position);
                return;
        }
    }
}
