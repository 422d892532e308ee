/*
 * Tests FunctionFilter and ExtraMembersSource with function descriptors owned by the builtin Any
 * class. The not-platform-dependent filter must reject functions annotated with
 * kotlin.internal.PlatformDependent and keep those with other annotations. The accept-all filter
 * keeps both kinds. The empty extras source returns empty results for functions and nested
 * classes.
 */
package resolve.extras;

import static org.junit.Assert.*;

import app.nullability.FqNameAnnotations;
import kotlin.reflect.jvm.internal.impl.builtins.DefaultBuiltIns;
import kotlin.reflect.jvm.internal.impl.descriptors.CallableMemberDescriptor;
import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor;
import kotlin.reflect.jvm.internal.impl.descriptors.SimpleFunctionDescriptor;
import kotlin.reflect.jvm.internal.impl.descriptors.SourceElement;
import kotlin.reflect.jvm.internal.impl.descriptors.impl.SimpleFunctionDescriptorImpl;
import kotlin.reflect.jvm.internal.impl.name.FqName;
import kotlin.reflect.jvm.internal.impl.name.Name;
import org.junit.Test;

public class ExtrasTest {
    /**
     * Any from the default builtins is both the owner of every test function and the class passed
     * to the filters.
     */
    private static final ClassDescriptor ANY = DefaultBuiltIns.Companion.getInstance().getAny();

    /**
     * Builds a declared function named f on ANY, with no source, whose annotations come from
     * FqNameAnnotations for the single given name.
     */
    private static SimpleFunctionDescriptor function(String annotation) {
        return SimpleFunctionDescriptorImpl.create(ANY, new FqNameAnnotations(new FqName(annotation)), Name.identifier("f"),
                CallableMemberDescriptor.Kind.DECLARATION, SourceElement.NO_SOURCE);
    }

    @Test
    public void filtersDropOnlyPlatformDependentFunctions() {
        SimpleFunctionDescriptor platform = function("kotlin.internal.PlatformDependent");
        FunctionFilter strict = FunctionFilter.NotPlatformDependentFilter.instance;
        assertFalse(strict.isFunctionAvailable(ANY, platform));
        // A function with any other annotation name must pass, so the strict filter keys on that
        // one fully qualified name.
        assertTrue(strict.isFunctionAvailable(ANY, function("kotlin.Other")));
        assertTrue(FunctionFilter.AcceptAllFilter.instance.isFunctionAvailable(ANY, platform));
    }

    @Test
    public void emptySourceGivesNoExtras() {
        ExtraMembersSource none = ExtraMembersSource.EmptyExtraMembersSource.instance;
        assertTrue(none.getFunctionExtras(Name.identifier("get"), ANY).isEmpty());
        // Each call must accept null without throwing here, while getPropertyExtras(null) must
        // throw NullPointerException. The asserts pin both behaviours.
        assertTrue(none.getNestedClassExtras(null).isEmpty());
        assertThrows(NullPointerException.class, () -> none.getPropertyExtras(null));
    }
}
