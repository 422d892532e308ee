package app.messages;

import de.pelrivo.globalconnect.dto.domain.DtoSendMessageRequest;
import de.pelrivo.globalconnect.dto.domain.DtoTemplate;
import de.pelrivo.globalconnect.dto.provider.DtoProviderRequest;
import de.pelrivo.globalconnect.dto.provider.DtoSendMessageRequestProvider;

import app.chat.language.CaseLanguageRepository;
import app.messagelist.MessageListUiProvider;

import kotlin.jvm.functions.Function0;

public final class MessageSender
{
  public static final MessageSender INSTANCE = new MessageSender();
  public static final MessageListUiProvider messageRepository = MessageListUiProvider.instance;
  
  /**
   * Sends the text with the selected template's key (null if none), the selected message id and the
   * case id. onSent runs once the provider invokes the callback.
   */
  public static void sendMessage(String text, Function0 onSent)
  {
    // Read at send time, so the key reflects the last onTemplateClick since the send view was
    // built.
    DtoTemplate selectedTemplate = SendMessageState.selectedTemplate;
    String templateKey;
    if (selectedTemplate != null) {
      templateKey = selectedTemplate.getKey();
    } else {
      templateKey = null;
    }
    new DtoSendMessageRequestProvider().create(new DtoProviderRequest(new DtoSendMessageRequest(text, null, templateKey, MessageListUiProvider.selectedMessageId, CaseLanguageRepository.caseId)), new SendResponseCallback(onSent));
  }
}
