package app.messages;

import androidx.fragment.app.m_2;

import r6.n;

/**
 * No-argument action that calls Z twice on the host's fragment manager.
 */
public final class FragmentPopAction
  extends z6.i_2
  implements y6.a_2
{
  public final TemplateDetailFragment host;
  
  public FragmentPopAction(TemplateDetailFragment paramTemplateDetailFragment)
  {
    super(0);
    host = paramTemplateDetailFragment;
  }
  
  @Override
  public final Object b()
  {
    androidx.fragment.app.f_2 fragment = host;
    m_2 fragmentManager = fragment.D;
    if (fragmentManager != null) {
      fragmentManager.Z();
    }
    // D is read again because it may be null after the first call; each call is skipped when null.
    m_2 currentFragmentManager = fragment.D;
    if (currentFragmentManager != null) {
      currentFragmentManager.Z();
    }
    return n.a;
  }
}
