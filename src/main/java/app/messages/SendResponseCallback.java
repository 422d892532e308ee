package app.messages;

import r6.n;

/**
 * Callback for the send request; the response is ignored.
 */
public final class SendResponseCallback
  extends z6.i_2
  implements y6.l_2
{
  public final y6.a_2<n> onSent;
  
  public SendResponseCallback(y6.a_2<n> paramOnSent)
  {
    super(1);
    onSent = paramOnSent;
  }
  
  /**
   * Runs onSent for every response, whatever its content.
   */
  @Override
  public final Object invoke(Object paramObject)
  {
    onSent.b();
    return n.a;
  }
}
