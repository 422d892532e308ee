/*
 * Completion callback that MessageSender.sendMessage hands to DtoSendMessageRequestProvider: the
 * response object it receives is ignored, the message list's reload flag is set, and then onSent
 * runs.
 */
package app.messages;

import app.messagelist.MessageListUiProvider;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class SendResponseCallback
  extends Lambda
  implements Function1
{
  public final Function0<Unit> onSent;
  
  public SendResponseCallback(Function0<Unit> onSent)
  {
    super(1);
    this.onSent = onSent;
  }
  
  @Override
  public final Object invoke(Object response)
  {
    // Asks the message list to reload (MessageListFragment.isReloadRequested).
    MessageListUiProvider.reloadRequested = true;
    onSent.invoke();
    return Unit.INSTANCE;
  }
}
