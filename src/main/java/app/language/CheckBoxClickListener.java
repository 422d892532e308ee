package app.language;

import android.util.Log;
import android.view.View;

import kotlin.jvm.internal.Intrinsics;

/**
 * Checkbox tap handler. Type 0 goes to onChatLanguageSelected and any other type to
 * onLanguageSelected. The row index comes from the holder's c() at tap time, not at bind time.
 */
public final class CheckBoxClickListener implements View.OnClickListener {

    /** 0 for the chat language list, any other value for the other lists. */
    public final int type;

    public final LanguageViewHolder holder;

    public CheckBoxClickListener(LanguageViewHolder languageViewHolder, int i) {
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
                Log.i(LanguageViewHolder.class.getSimpleName(), "Did tap chat language check box");
                languageViewHolder.listener.onChatLanguageSelected(languageViewHolder.getAdapterPosition());
                return;
            default:
                Intrinsics.checkNotNullParameter(languageViewHolder, "this$0");
                Log.i(LanguageViewHolder.class.getSimpleName(), "Did tap language check box");
                position = languageViewHolder.getAdapterPosition();
                languageViewHolder.listener.onLanguageSelected(position);
                return;
        }
    }
}
