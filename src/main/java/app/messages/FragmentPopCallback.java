package app.messages;

import androidx.fragment.app.FragmentManager;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * No-argument action that calls popBackStack() twice on the host's fragment manager.
 */
public final class FragmentPopCallback
  extends Lambda
  implements Function0
{
  public final TemplateDetailFragment host;
  
  public FragmentPopCallback(TemplateDetailFragment host)
  {
    super(0);
    this.host = host;
  }
  
  @Override
  public final Object invoke()
  {
    androidx.fragment.app.Fragment fragment = host;
    FragmentManager fragmentManager = fragment.getFragmentManager();
    if (fragmentManager != null) {
      fragmentManager.popBackStack();
    }
    // getFragmentManager() is read again because it may be null after the first call; each call is
    // skipped when null.
    FragmentManager currentFragmentManager = fragment.getFragmentManager();
    if (currentFragmentManager != null) {
      currentFragmentManager.popBackStack();
    }
    return Unit.INSTANCE;
  }
}
