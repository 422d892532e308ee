package app.chat.language;

import androidx.fragment.app.b_2;
import androidx.fragment.app.g;
import androidx.fragment.app.m_2;

import app.messagelist.MessageListFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Handed to updateAcceptStatus with the accept state. It opens the message list with the same name
 * and tag as ActionClickListener's accepted branch. A null p() skips this but still returns Unit.
 */
public final class InvokeMessageListFragment extends Lambda implements Function0 {
    public final CaseDetailFragment fragment;

    public InvokeMessageListFragment(CaseDetailFragment fragment) {
        super(0);
        this.fragment = fragment;
    }

    @Override
    public final Object invoke() {
        g activity = this.fragment.p();
        if (activity != null) {
            MessageListFragment messageListFragment = new MessageListFragment();
            String simpleName = MessageListFragment.class.getSimpleName();
            m_2 fragmentManager = ((d.e_2) activity).o();
            fragmentManager.getClass();
            b_2 transaction = new b_2(fragmentManager);
            transaction.c(simpleName);
            transaction.e(messageListFragment, "MESSAGE_LIST_FRAGMENT");
            transaction.h();
        }
        return Unit.INSTANCE;
    }
}
