/*
 * Backs one of three language lists, chosen by two flags: app languages, chat languages, or
 * otherwise case languages, each read by position from a static list in LanguageRepository. The
 * adapter passes itself to every LanguageViewHolder as its listener, so row taps come back here.
 * The selection handlers then clear the old selection, mark the tapped row, update LocaleHelper
 * and ChatLanguageSettings, and redraw every row. Chat rows are wired inline with type 0 listeners
 * so that taps reach onChatLanguageSelected. The other rows go through bind, whose type 1
 * listeners reach onLanguageSelected.
 */
package app.language;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.chat.language.CaseLanguageRepository;

import de.pelrivo.globalconnect.R;

import languages.LanguageItem;
import languages.LanguageRepository;

import app.locale.LocaleHelper;

import java.util.Iterator;
import java.util.List;

import app.settings.ChatLanguageSettings;
import app.settings.ChatLanguageStore;

import kotlin.jvm.internal.Intrinsics;

public final class LanguageListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements LanguageListAdapterListener {

    /**
     * The fragment sets this in onCreateView; while it is null, onChatLanguageSelected skips
     * reloading and clearing the chat items.
     */
    public Context context;

    public final boolean isAppLanguageList;

    public final boolean isChatLanguageList;

    public LanguageListAdapter(boolean isAppLanguageList, boolean isChatLanguageList) {
        this.isAppLanguageList = isAppLanguageList;
        this.isChatLanguageList = isChatLanguageList;
    }

    /**
     * The row count is the size of the same list that onBindViewHolder and both selection handlers
     * index, so tapped positions are only in range while that list is unchanged.
     */
    @Override
    public int getItemCount() {
        List<LanguageItem> list;
        // The app flag is checked first, so passing true for both flags shows the app languages.
        if (this.isAppLanguageList) {
            list = LanguageRepository.appLanguages;
        } else {
            if (this.isChatLanguageList) {
                list = LanguageRepository.chatLanguages;
            } else {
                list = LanguageRepository.caseLanguages;
            }
        }
        return list.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        View item = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_language_item, parent, false);
        Intrinsics.checkNotNullExpressionValue(item, "item");
        // The holder gets this adapter, not the fragment, as its listener.
        return new LanguageViewHolder(item, this);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        LanguageItem languageItem;
        // onCreateViewHolder only ever creates LanguageViewHolder, so this cast holds.
        LanguageViewHolder languageViewHolder = (LanguageViewHolder) viewHolder;
        if (this.isAppLanguageList) {
            languageItem = LanguageRepository.appLanguages.get(position);
        } else if (this.isChatLanguageList) {
            // Chat rows are bound here instead of through bind, because bind always attaches type
            // 1 listeners and those route to onLanguageSelected.
            LanguageItem chatLanguageItem = LanguageRepository.chatLanguages.get(position);
            Intrinsics.checkNotNullParameter(chatLanguageItem, "uiItem");
            View view = languageViewHolder.view;
            ((CheckBox) view.findViewById(R.id.fragment_language_item_check_box)).setChecked(chatLanguageItem.selected);
            ((TextView) view.findViewById(R.id.fragment_language_item_textview)).setText(chatLanguageItem.language);
            CheckBox checkBox = view.findViewById(R.id.fragment_language_item_check_box);
            checkBox.setOnClickListener(new CheckBoxClickListener(languageViewHolder, 0));
            ((RelativeLayout) view.findViewById(R.id.fragment_language_item)).setOnClickListener(new CellClickListener(languageViewHolder, 0));
            // Returning here skips bind below, which would replace the type 0 listeners with type
            // 1 ones.
            return;
        } else {
            languageItem = LanguageRepository.caseLanguages.get(position);
        }
        languageViewHolder.bind(languageItem);
    }

    @Override
    public void onChatLanguageSelected(int index) {
        LanguageItem languageItem = LanguageRepository.chatLanguages.get(index);
        Context context = this.context;
        // Clearing comes before the tapped row is marked, so the new selection is not reset by
        // this loop.
        List<LanguageItem> languages = context != null ? LanguageRepository.loadChatLanguages(context) : null;
        if (languages != null) {
            Iterator<LanguageItem> it = languages.iterator();
            while (it.hasNext()) {
                it.next().selected = false;
            }
        }
        LanguageRepository.chatLanguages.get(index).selected = true;
        LocaleHelper.chatLanguageChanged = true;
        String language;
        // Row 0 is handled by position, not by its text: tapping row 0 stores the literal
        // "Automatic", while tapping row 3 whose language is "Deutsch" stores "Deutsch".
        if (index == 0) {
            Log.d(LanguageListAdapter.class.getSimpleName(), "Automatic cell was selected");
            language = "Automatic";
            LocaleHelper.setChatLanguage(language);
            ChatLanguageSettings.languageKey = language;
        } else {
            language = languageItem.language;
            // A null language still leaves the row marked selected but keeps the previous chat
            // language and key.
            if (language != null) {
                LocaleHelper.setChatLanguage(language);
                ChatLanguageSettings.languageKey = language;
            }
        }
        ChatLanguageStore persistence = ChatLanguageSettings.languageStore.getValue();
        Log.i(ChatLanguageStore.class.getSimpleName(), "Resetting persisted language keys");
        // Any chat language change drops every per case language saved by onLanguageSelected.
        persistence.languageKeysByCaseId.clear();
        // A full refresh is needed because the previously checked row changes as well as the
        // tapped one.
        notifyDataSetChanged();
    }

    @Override
    public void onLanguageSelected(int index) {
        // When false this is the case list, since type 1 taps come only from app and case rows.
        boolean isAppLanguageList = this.isAppLanguageList;
        LanguageItem languageItem = isAppLanguageList
                ? LanguageRepository.appLanguages.get(index)
                : LanguageRepository.caseLanguages.get(index);
        Iterator<LanguageItem> it = (isAppLanguageList ? LanguageRepository.loadAppLanguages() : LanguageRepository.loadCaseLanguages()).iterator();
        while (it.hasNext()) {
            it.next().selected = false;
        }
        String language = languageItem.language;
        // With a null language nothing is marked or saved, but the cleared flags still take effect
        // and the rows are redrawn.
        if (language != null) {
            if (isAppLanguageList) {
                LanguageRepository.appLanguages.get(index).selected = true;
                LocaleHelper.appLanguageChanged = true;
                LocaleHelper.setAppLanguage(language);
            } else {
                LanguageRepository.caseLanguages.get(index).selected = true;
                // The case id is read at tap time, and the check below throws if it is null.
                String caseId = CaseLanguageRepository.caseId;
                Intrinsics.checkNotNullParameter(caseId, "forCaseId");
                ChatLanguageStore persistence = ChatLanguageSettings.languageStore.getValue();
                Log.i(ChatLanguageStore.class.getSimpleName(), "Persisting '" + language + "' for case ID '" + caseId + "'");
                // put replaces any language saved earlier for the same case id.
                persistence.languageKeysByCaseId.put(caseId, language);
            }
            ChatLanguageSettings.languageKey = language;
        }
        notifyDataSetChanged();
    }
}
