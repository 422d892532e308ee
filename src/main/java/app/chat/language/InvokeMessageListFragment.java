package app.chat.language;

import androidx.fragment.app.FragmentTransaction;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import app.messagelist.MessageListFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Handed to updateAcceptStatus with the accept state. It opens the message list with the same name
 * and tag as ActionClickListener's accepted branch. A null getActivity() skips this but still
 * returns Unit.
 */
public final class InvokeMessageListFragment extends Lambda implements Function0 {
    public final CaseDetailFragment fragment;

    public InvokeMessageListFragment(CaseDetailFragment fragment) {
        super(0);
        this.fragment = fragment;
    }

    @Override
    public final Object invoke() {
        FragmentActivity activity = this.fragment.getActivity();
        if (activity != null) {
            MessageListFragment messageListFragment = new MessageListFragment();
            FragmentManager fragmentManager = ((AppCompatActivity) activity).getSupportFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.addToBackStack(MessageListFragment.class.getSimpleName());
            transaction.add(de.pelrivo.globalconnect.R.id.main_fragment_container, messageListFragment, "MESSAGE_LIST_FRAGMENT");
            transaction.commit();
        }
        return Unit.INSTANCE;
    }
}
