package app.chat.language;

import androidx.fragment.app.g;
import androidx.fragment.app.m_2;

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
        m_2 fragmentManager;
        g activity = this.fragment.p();
        if (activity != null) {
            // Checks the type instead of casting, unlike the other handlers, so a host that is not
            // a d.e_2 leads to no action.
            d.e_2 hostActivity = activity instanceof d.e_2 ? (d.e_2) activity : null;
            if (hostActivity != null && (fragmentManager = hostActivity.o()) != null) {
                fragmentManager.Z();
            }
        }
        return Unit.INSTANCE;
    }
}
