package app.language;

import android.util.Log;
import android.view.View;

import z6.h_2;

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
                h_2.e(languageViewHolder, "this$0");
                Log.i(LanguageViewHolder.class.getSimpleName(), "Did tap chat language check box");
                languageViewHolder.listener.onChatLanguageSelected(languageViewHolder.c());
                return;
            default:
                h_2.e(languageViewHolder, "this$0");
                Log.i(LanguageViewHolder.class.getSimpleName(), "Did tap language check box");
                position = languageViewHolder.c();
                languageViewHolder.listener.onLanguageSelected(position);
                return;
        }
    }
}
