package app.language;

import android.util.Log;
import android.view.View;

import kotlin.jvm.internal.Intrinsics;

/**
 * Same routing as CheckBoxClickListener, for taps on the whole row. Type 0 goes to
 * onChatLanguageSelected and anything else to onLanguageSelected, with the index from c() at tap
 * time.
 */
public final class CellClickListener implements View.OnClickListener {

    /** 0 for the chat language list, any other value for the other lists. */
    public final int type;

    public final LanguageViewHolder holder;

    public CellClickListener(LanguageViewHolder languageViewHolder, int i) {
        this.type = i;
        this.holder = languageViewHolder;
    }

    @Override
    public final void onClick(View view) {
        int position;
        int i = this.type;
        LanguageViewHolder languageViewHolder = this.holder;
        switch (i) {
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
