/*
 * Checks TypeParameterAdder, built on a TypeParameterOwner for the builtin Any class descriptor.
 * Each invoke must append one TypeParameterDescriptor to the given list and return Unit. The
 * descriptor takes its index from call order, its name and variance from the arguments, and the
 * owner class as its containing declaration.
 */
package k7;

import static org.junit.Assert.*;

import java.util.ArrayList;
import kotlin.Unit;
import kotlin.reflect.jvm.internal.impl.builtins.DefaultBuiltIns;
import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor;
import kotlin.reflect.jvm.internal.impl.descriptors.TypeParameterDescriptor;
import kotlin.reflect.jvm.internal.impl.storage.LockBasedStorageManager;
import kotlin.reflect.jvm.internal.impl.types.Variance;
import org.junit.Test;

public class TypeParameterAdderTest {
    @Test
    public void addsTypeParametersIndexedInCallOrder() {
        ClassDescriptor owner = DefaultBuiltIns.Companion.getInstance().getAny();
        ArrayList<Object> out = new ArrayList<>();
        TypeParameterAdder add = new TypeParameterAdder(new TypeParameterOwner(owner, LockBasedStorageManager.NO_LOCKS), out);
        assertSame(Unit.INSTANCE, add.invoke(Variance.IN_VARIANCE, "P1"));
        add.invoke(Variance.OUT_VARIANCE, "R");
        // The second call ("R") gets index 1 and the first ("P1") index 0, so the index counts
        // earlier calls and does not depend on the name.
        TypeParameterDescriptor r = (TypeParameterDescriptor) out.get(1);
        assertEquals(1, r.getIndex());
        assertEquals("R", r.getName().asString());
        assertEquals(Variance.OUT_VARIANCE, r.getVariance());
        assertSame(owner, r.getContainingDeclaration());
        assertEquals(0, ((TypeParameterDescriptor) out.get(0)).getIndex());
    }
}
