package app.language;

import android.util.Log;
import android.view.View;

import kotlin.jvm.internal.Intrinsics;

/**
 * Checkbox tap handler. Type 0 goes to onChatLanguageSelected and any other type to
 * onLanguageSelected. The row index comes from the holder's getAdapterPosition() at tap time, not
 * at bind time.
 */
public final class CheckBoxClickListener implements View.OnClickListener {

    /** 0 for the chat language list, any other value for the other lists. */
    public final int type;

    public final LanguageViewHolder holder;

    public CheckBoxClickListener(LanguageViewHolder holder, int type) {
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
