/*
 * Immutable bundle of the nullability and mutability qualifiers found for a Java type, plus two
 * flags; each qualifier may be null when absent.
 */
package app.nullability;

import kotlin.reflect.jvm.internal.impl.load.java.typeEnhancement.MutabilityQualifier;

public final class JavaTypeQualifiers {
    /**
     * Shared value meaning no qualifiers at all and not enhanced.
     */
    public static final JavaTypeQualifiers EMPTY = new JavaTypeQualifiers(null, null, false, false);
    public final MutabilityQualifier mutabilityQualifier;
    public final NullabilityQualifier nullabilityQualifier;
    public final boolean definitelyNotNull;
    public final boolean isEnhanced;

    /**
     * Nullability comes first here, although the field declarations list mutability first.
     */
    public JavaTypeQualifiers(NullabilityQualifier nullabilityQualifier, MutabilityQualifier mutabilityQualifier, boolean definitelyNotNull, boolean isEnhanced) {
        this.nullabilityQualifier = nullabilityQualifier;
        this.mutabilityQualifier = mutabilityQualifier;
        this.definitelyNotNull = definitelyNotNull;
        this.isEnhanced = isEnhanced;
    }
}
