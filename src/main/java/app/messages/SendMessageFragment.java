/*
 * Builds the screen for answering one message: onCreateView refills the shared SendMessageState
 * lists from the message whose id is MessageListUiProvider.selectedMessageId, turning each of its
 * templates into a SendMessageItem labelled with the text block in the chat language, and previews
 * that message's nickname and text. TemplateListAdapter reads SendMessageState.uiItems to draw the
 * rows and calls back into onTemplateClick, which sets SendMessageState.selectedTemplate and
 * stacks a TemplateDetailFragment on top. The options menu shows the current language key and
 * opens a language list, and the home button pops the back stack. Because uiItems and templates
 * are static, they must be filled before the list is laid out and before any tap.
 */
package app.messages;

import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.text.HtmlCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import de.pelrivo.globalconnect.R;
import de.pelrivo.globalconnect.dto.domain.DtoMessage;
import de.pelrivo.globalconnect.dto.domain.DtoTemplate;
import de.pelrivo.globalconnect.dto.domain.DtoTextBlock;
import de.pelrivo.globalconnect.dto.domain.ParameterType;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;

import app.language.LanguageListFragment;
import app.locale.LocaleHelper;
import app.messagelist.MessageListUiProvider;
import app.messagelist.MessageState;
import app.settings.ChatLanguageSettings;

import kotlin.jvm.internal.Intrinsics;

/**
 * Lists the selected message's templates and previews that message; tapping a template selects it
 * and opens its detail screen.
 */
public final class SendMessageFragment
  extends androidx.fragment.app.Fragment
  implements SendMessageAdapterListener
{
  /**
   * Built with this fragment as its SendMessageAdapterListener, so taps on template rows come back
   * to onTemplateClick.
   */
  public final TemplateListAdapter adapter;
  /**
   * Emptied in onDestroyView, so whatever it holds lasts at most one view lifetime.
   */
  public final LinkedHashMap messageCache = new LinkedHashMap();
  public final SendMessageState state;
  
  public SendMessageFragment()
  {
    // Holds the shared singleton, though the code below reaches the lists and the selection
    // through static fields directly.
    state = SendMessageState.instance;
    adapter = new TemplateListAdapter(this);
  }
  
  @Override
  public final void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    // Without this call the framework does not invoke onCreateOptionsMenu, onPrepareOptionsMenu or
    // onOptionsItemSelected for this fragment.
    setHasOptionsMenu(true);
  }
  
  @Override
  public final void onCreateOptionsMenu(Menu menu, MenuInflater inflater)
  {
    inflater.inflate(R.menu.menu_language_main, menu);
  }
  
  @Override
  public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
  {
    View view = inflater.inflate(R.layout.fragment_send_message, container, false);
    RecyclerView templateList = view.findViewById(R.id.fragment_send_message_template_list);
    /* The expanded form of setLayoutManager(new LinearLayoutManager(getActivity())), kept for reference:
    p();
    templateList.setLayoutManager(new LinearLayoutManager(1));
    */
    templateList.setLayoutManager(new LinearLayoutManager(getActivity()));
    // The adapter is attached before uiItems is refilled below; both steps finish before the
    // returned view is first laid out.
    templateList.setAdapter(adapter);
    Context context = getContext();
    if (context != null)
    {
      TextView answerLabel = view.findViewById(R.id.fragment_send_message_your_answer_textview);
      // Takes the label from resources localized to LocaleHelper's current locale; when that
      // lookup returns null the label text is set to null.
      Resources resources = LocaleHelper.getLocalizedResources(context, LocaleHelper.getCurrentLocale());
      answerLabel.setText(resources != null ? resources.getString(R.string.dynamic_message_label) : null);
    }
    ArrayList uiItems = SendMessageState.uiItems;
    // uiItems is static and outlives this view, so it is cleared here to keep a re-created view
    // from listing each template twice; the earlier template choice is reset the same way.
    uiItems.clear();
    SendMessageState.selectedTemplate = null;
    // Templates are replaced only when the selected message is found; otherwise the previous
    // SendMessageState.templates list is reused, and it must be non-null for the loop below.
    if (MessageListUiProvider.findMessageById(MessageListUiProvider.selectedMessageId) != null)
    {
      DtoMessage selectedMessage = MessageListUiProvider.findMessageById(MessageListUiProvider.selectedMessageId);
      List<DtoTemplate> messageTemplates;
      if (selectedMessage != null) {
        messageTemplates = selectedMessage.getMessageTemplates();
      } else {
        messageTemplates = null;
      }
      // Throws a NullPointerException if the found message returns a null template list, instead
      // of keeping the previous list.
      Intrinsics.checkNotNull(messageTemplates);
      SendMessageState.templates = messageTemplates;
    }
    Iterator<DtoTemplate> templateIterator = SendMessageState.templates.iterator();
    while (templateIterator.hasNext())
    {
      DtoTemplate template = templateIterator.next();
      SendMessageItem item = new SendMessageItem();
      item.key = template.getKey();
      ParameterType parameterType = template.getParameterType();
      // A template with no parameter type stops view creation with an exception here.
      Intrinsics.checkNotNull(parameterType);
      // Maps the template's parameter type to the item's view type
      int type = 8;
      // Worked cases: STRING gives 1, SELECT 6, INTEGER 2, DECIMAL 3, BOOLEAN 4, TEXT 5 and NONE
      // 7; IMAGE matches no branch and keeps the initial 8, and any other type falls through to 1.
      if (parameterType != ParameterType.STRING)
      {
        if (parameterType == ParameterType.SELECT) {
          type = 6;
        } else if (parameterType == ParameterType.INTEGER) {
          type = 2;
        } else if (parameterType == ParameterType.DECIMAL) {
          type = 3;
        } else if (parameterType == ParameterType.BOOLEAN) {
          type = 4;
        } else if (parameterType == ParameterType.TEXT) {
          type = 5;
        } else if (parameterType == ParameterType.NONE) {
          type = 7;
        } else if (parameterType != ParameterType.IMAGE) {
          type = 1;
        }
      }
      else
      {
        type = 1;
      }
      item.type = type;
      String languageKey = ChatLanguageSettings.languageKey;
      List<DtoTextBlock> textBlocks = template.getTextBlocks();
      // Starts from an empty placeholder, so a template with no block in languageKey gets the
      // label ""; when several blocks share the language the last one wins, e.g. blocks en, de, en
      // with key en give the second en value.
      DtoTextBlock textBlock = new DtoTextBlock("", "");
      for (DtoTextBlock candidate : textBlocks) {
        if (Intrinsics.areEqual(candidate.getLanguage(), languageKey)) {
          textBlock = candidate;
        }
      }
      item.label = textBlock.getValue();
      uiItems.add(item);
    }
    // Only messages whose id equals selectedMessageId are used; if several match, the last one
    // overwrites messageState.
    String languageKey = ChatLanguageSettings.languageKey;
    // Stays null when no message in allMessages has the selected id, which leads to the hidden
    // name and preview further down.
    MessageState messageState = null;
    for (DtoMessage message : MessageListUiProvider.allMessages)
    {
      if (Intrinsics.areEqual(message.getId(), MessageListUiProvider.selectedMessageId))
      {
        messageState = new MessageState();
        List<DtoTextBlock> textBlocks = message.getTextBlocks();
        // Same language rule as for template labels: the last block matching languageKey, or an
        // empty text if none does.
        DtoTextBlock textBlock = new DtoTextBlock("", "");
        for (DtoTextBlock candidate : textBlocks) {
          if (Intrinsics.areEqual(candidate.getLanguage(), languageKey)) {
            textBlock = candidate;
          }
        }
        messageState.messageText = textBlock.getValue();
        // The preview is always marked as an incoming message, not as an answer.
        messageState.isAnswer = false;
        String nickname = message.getNickname();
        // A missing nickname or answerable flag throws here and aborts view creation.
        Intrinsics.checkNotNull(nickname);
        messageState.nickname = nickname;
        Boolean answerable = message.getAnswerable();
        Intrinsics.checkNotNull(answerable);
        messageState.answerable = answerable;
        MessageListUiProvider.formatTimestamp(message.getTimestamp(), messageState);
      }
    }
    if (messageState != null)
    {
      TextView nameView = view.findViewById(R.id.fragment_incomming_message_name_textview);
      TextView previewView;
      Spanned preview;
      // Both branches render the nickname and message text as HTML; they differ only in which call
      // does it, split at API level 24.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
      {
        nameView.setText(HtmlCompat.fromHtml(messageState.nickname, HtmlCompat.FROM_HTML_MODE_LEGACY));
        previewView = view.findViewById(R.id.fragment_send_message_preview_message_textview);
        preview = HtmlCompat.fromHtml(messageState.messageText, HtmlCompat.FROM_HTML_MODE_LEGACY);
      }
      else
      {
        nameView.setText(Html.fromHtml(messageState.nickname));
        previewView = view.findViewById(R.id.fragment_send_message_preview_message_textview);
        preview = Html.fromHtml(messageState.messageText);
      }
      previewView.setText(preview);
    }
    else
    {
      View nameView = view.findViewById(R.id.fragment_incomming_message_name_textview);
      // Name and preview are hidden when no message matches selectedMessageId.
      nameView.setVisibility(View.GONE);
      View previewView = view.findViewById(R.id.fragment_send_message_preview_message_textview);
      previewView.setVisibility(View.GONE);
    }
    // getActivity() is null when the fragment is not attached; the action bar is then left
    // untouched.
    FragmentActivity activity = getActivity();
    if (activity != null)
    {
      // Both lookups are checked with instanceof, so a host that is not an AppCompatActivity simply
      // skips the action-bar setup.
      AppCompatActivity appCompatActivity = activity instanceof AppCompatActivity ? (AppCompatActivity)activity : null;
      ActionBar actionBar;
      if (appCompatActivity != null) {
        actionBar = appCompatActivity.getSupportActionBar();
      } else {
        actionBar = null;
      }
      if (actionBar != null) {
        // Sets an empty title, so no text shows in the action bar while this screen is up.
        actionBar.setTitle("");
      }
      AppCompatActivity homeActivity;
      if ((activity instanceof AppCompatActivity)) {
        homeActivity = (AppCompatActivity)activity;
      } else {
        homeActivity = null;
      }
      if (homeActivity != null)
      {
        ActionBar homeActionBar = homeActivity.getSupportActionBar();
        if (homeActionBar != null) {
          // Shows the up arrow; taps on it reach onOptionsItemSelected as android.R.id.home.
          homeActionBar.setDisplayHomeAsUpEnabled(true);
        }
      }
    }
    return view;
  }
  
  @Override
  public final void onDestroyView()
  {
    super.onDestroyView();
    /* The expanded form of super.onDestroyView(), kept for reference:
    P = true;
    */
    messageCache.clear();
  }
  
  @Override
  public final boolean onOptionsItemSelected(MenuItem menuItem)
  {
    // The two checks are independent ifs; any item id matches at most one of them.
    if (menuItem.getItemId() == android.R.id.home)
    {
      FragmentManager fragmentManager = getFragmentManager();
      if (fragmentManager != null) {
        fragmentManager.popBackStack();
      }
    }
    if (menuItem.getItemId() == R.id.menu_language_settings)
    {
      Log.i(SendMessageFragment.class.getSimpleName(), "Did tap language button");
      FragmentActivity activity = getActivity();
      if (activity != null)
      {
        LanguageListFragment languageFragment = new LanguageListFragment(false, false);
        // Unchecked cast: the host activity must be an AppCompatActivity, otherwise this throws.
        FragmentManager fragmentManager = ((AppCompatActivity)activity).getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // The language list is added on top of this fragment rather than in its place and put on
        // the back stack, so popping it shows this screen again with its view still in place.
        transaction.addToBackStack(null);
        transaction.add(R.id.main_fragment_container, languageFragment, null);
        transaction.commit();
      }
    }
    // Returns true for every item, including ids that neither branch handles, so the event counts
    // as consumed here.
    return true;
  }
  
  @Override
  public final void onPrepareOptionsMenu(Menu menu)
  {
    MenuItem languageItem = menu.findItem(R.id.menu_language_settings);
    if (languageItem != null)
    {
      // Runs each time the menu is prepared, so the item title shows the current
      // ChatLanguageSettings.languageKey.
      languageItem.setTitle(ChatLanguageSettings.languageKey);
    }
  }
  
  /**
   * Reached through TemplateListAdapter.onTemplateSelected.
   */
  @Override
  public final void onTemplateClick(int position)
  {
    // position indexes uiItems. Its key is then looked up in templates. If nothing matches,
    // selectedTemplate keeps its old value, which is null right after view creation. If several
    // match, the last one wins.
    SendMessageItem selectedItem = SendMessageState.uiItems.get(position);
    String key = selectedItem.key;
    for (DtoTemplate template : SendMessageState.templates)
    {
      if (Intrinsics.areEqual(template.getKey(), key)) {
        SendMessageState.selectedTemplate = template;
      }
    }
    TemplateDetailFragment detailFragment = new TemplateDetailFragment();
    // The detail screen receives the tapped SendMessageItem itself, while the matching DtoTemplate
    // is shared through SendMessageState.selectedTemplate.
    detailFragment.item = selectedItem;
    FragmentActivity activity = getActivity();
    if (activity != null)
    {
      FragmentManager fragmentManager = ((AppCompatActivity)activity).getSupportFragmentManager();
      FragmentTransaction transaction = fragmentManager.beginTransaction();
      transaction.addToBackStack(null);
      transaction.add(R.id.main_fragment_container, detailFragment, null);
      // Unlike the commit() used for the language list, this does not throw if the activity has
      // already saved its state; the transaction can then be lost on restore.
      transaction.commitAllowingStateLoss();
    }
  }
}
