/*
 * A single marker annotation descriptor. The private constructor leaves EMPTY as the only
 * instance, so callers can recognise it by identity. Reading its type, name, arguments or source
 * throws IllegalStateException.
 */
package app.nullability;

import java.util.Map;

import kotlin.reflect.jvm.internal.impl.descriptors.SourceElement;
import kotlin.reflect.jvm.internal.impl.descriptors.annotations.AnnotationDescriptor;
import kotlin.reflect.jvm.internal.impl.name.FqName;
import kotlin.reflect.jvm.internal.impl.name.Name;
import kotlin.reflect.jvm.internal.impl.resolve.constants.ConstantValue;
import kotlin.reflect.jvm.internal.impl.types.KotlinType;

/**
 * The annotation marking an enhanced type: only its presence matters, so every member throws.
 */
public final class EmptyTypeAnnotations implements AnnotationDescriptor {
    public static final AnnotationDescriptor EMPTY = new EmptyTypeAnnotations();

    private EmptyTypeAnnotations() {
    }

    /**
     * Builds a new exception on each call, so every throw carries the stack of the member that was
     * called.
     */
    private static IllegalStateException presenceOnly() {
        return new IllegalStateException("No methods should be called on this descriptor. Only its presence matters");
    }

    @Override
    public KotlinType getType() {
        throw presenceOnly();
    }

    @Override
    public FqName getFqName() {
        throw presenceOnly();
    }

    @Override
    public Map<Name, ConstantValue<?>> getAllValueArguments() {
        throw presenceOnly();
    }

    @Override
    public SourceElement getSource() {
        throw presenceOnly();
    }
}
