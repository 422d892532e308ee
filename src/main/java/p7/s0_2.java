package p7;

import k7.c;
import kotlin.reflect.jvm.internal.impl.descriptors.TypeParameterDescriptor;
import kotlin.reflect.jvm.internal.impl.descriptors.annotations.Annotations;
import kotlin.reflect.jvm.internal.impl.descriptors.impl.TypeParameterDescriptorImpl;
import kotlin.reflect.jvm.internal.impl.name.Name;
import kotlin.reflect.jvm.internal.impl.types.Variance;

public final class s0_2 {

    /**
     * A non-reified, unannotated type parameter of the owner's declaration with the default upper
     * bound, made with the owner's storage manager.
     */
    public static TypeParameterDescriptor P0(c owner, Variance variance, Name name, int index) {
        return TypeParameterDescriptorImpl.createWithDefaultBound(
                owner.declaration, Annotations.Companion.getEMPTY(), false, variance, name, index,
                owner.storageManager);
    }
}
