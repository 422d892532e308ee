/*
 * An annotation set that reports exactly one annotation, the one named by fqName, while iterating
 * as if it held nothing. Lookups by name succeed only for that one name.
 */
package app.nullability;

import java.util.Collections;
import java.util.Iterator;

import kotlin.reflect.jvm.internal.impl.descriptors.annotations.AnnotationDescriptor;
import kotlin.reflect.jvm.internal.impl.descriptors.annotations.Annotations;
import kotlin.reflect.jvm.internal.impl.name.FqName;

import kotlin.jvm.internal.Intrinsics;

public final class FqNameAnnotations implements Annotations {
    public final FqName fqName;

    public FqNameAnnotations(FqName fqName) {
        this.fqName = fqName;
    }

    @Override
    public final AnnotationDescriptor findAnnotation(FqName fqName) {
        Intrinsics.checkNotNullParameter(fqName, "fqName");
        return Intrinsics.areEqual(fqName, this.fqName) ? EmptyTypeAnnotations.EMPTY : null;
    }

    @Override
    public final Iterator<AnnotationDescriptor> iterator() {
        return Collections.emptyIterator();
    }

    @Override
    public final boolean hasAnnotation(FqName fqName) {
        Intrinsics.checkNotNullParameter(fqName, "fqName");
        return Annotations.DefaultImpls.hasAnnotation(this, fqName);
    }

    @Override
    public final boolean isEmpty() {
        // Reports non-empty even though iterator yields nothing, so emptiness checks treat the set
        // as carrying its one name.
        return false;
    }
}
