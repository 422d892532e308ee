/*
 * Pairs a computed result with the annotations that describe how it was enhanced. Equality,
 * hashing and text output all use both fields, so two instances are interchangeable when both
 * parts match.
 */
package app.nullability;

import kotlin.reflect.jvm.internal.impl.descriptors.annotations.Annotations;

import kotlin.jvm.internal.Intrinsics;

public final class EnhancementResult<T> {
    public final T result;
    public final Annotations enhancementAnnotations;

    public EnhancementResult(Object result, FqNameAnnotations enhancementAnnotations) {
        this.result = (T) result;
        this.enhancementAnnotations = enhancementAnnotations;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof EnhancementResult)) {
            return false;
        }
        EnhancementResult other = (EnhancementResult) obj;
        return Intrinsics.areEqual(this.result, other.result) && Intrinsics.areEqual(this.enhancementAnnotations, other.enhancementAnnotations);
    }

    @Override
    public final int hashCode() {
        // A null field counts as 0. Example: result hash 2 and annotations hash 5 give 2*31+5 =
        // 67.
        int hash = (this.result != null ? this.result.hashCode() : 0) * 31;
        return hash + (this.enhancementAnnotations != null ? this.enhancementAnnotations.hashCode() : 0);
    }

    @Override
    public final String toString() {
        return "EnhancementResult(result=" + this.result + ", enhancementAnnotations=" + this.enhancementAnnotations + ")";
    }
}
