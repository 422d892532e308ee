package k7;

import java.util.ArrayList;

import p7.s0_2;

import kotlin.Unit;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Lambda;

import kotlin.reflect.jvm.internal.impl.types.Variance;

import kotlin.reflect.jvm.internal.impl.name.Name;

public final class b_2 extends Lambda implements Function2 {
    public final c n_2;
    public final ArrayList o;

    public b_2(c owner, ArrayList descriptorsResult) {
        super(2);
        n_2 = owner;
        o = descriptorsResult;
    }

    public final void a(Variance variance, String name) {
        Name identifier = Name.identifier(name);
        ArrayList arrayList = o;
        // The size before adding is the new element's index, so indices run 0, 1, 2 in call order.
        int size = arrayList.size();
        arrayList.add(s0_2.P0(n_2, variance, identifier, size));
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        // Arguments other than a Variance and a String throw ClassCastException.
        a((Variance) o, (String) o1);
        return Unit.INSTANCE;
    }
}
