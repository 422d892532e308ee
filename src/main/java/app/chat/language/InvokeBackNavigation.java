package app.chat.language;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class InvokeBackNavigation extends Lambda implements Function0 {
    public final CaseDetailFragment fragment;

    public InvokeBackNavigation(CaseDetailFragment fragment) {
        super(0);
        this.fragment = fragment;
    }

    @Override
    public final Object invoke() {
        FragmentManager fragmentManager;
        FragmentActivity activity = this.fragment.getActivity();
        if (activity != null) {
            // Checks the type instead of casting, unlike the other handlers, so a host that is not
            // an AppCompatActivity leads to no action.
            AppCompatActivity hostActivity = activity instanceof AppCompatActivity ? (AppCompatActivity) activity : null;
            if (hostActivity != null && (fragmentManager = hostActivity.getSupportFragmentManager()) != null) {
                fragmentManager.popBackStack();
            }
        }
        return Unit.INSTANCE;
    }
}
