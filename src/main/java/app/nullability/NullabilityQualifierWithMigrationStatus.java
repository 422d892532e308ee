/*
 * Immutable pairing of a nullability qualifier with a flag saying it should only produce warnings.
 * Equality and hashing use both parts, so the same qualifier with different flags gives two
 * distinct values.
 */
package app.nullability;

import kotlin.jvm.internal.Intrinsics;

public final class NullabilityQualifierWithMigrationStatus {
    public final NullabilityQualifier qualifier;
    public final boolean isForWarningOnly;

    public NullabilityQualifierWithMigrationStatus(NullabilityQualifier qualifier, boolean isForWarningOnly) {
        // A null qualifier is rejected at construction, so qualifier is never null afterwards.
        Intrinsics.checkNotNullParameter(qualifier, "qualifier");
        this.qualifier = qualifier;
        this.isForWarningOnly = isForWarningOnly;
    }

    /**
     * Copies the qualifier into a new instance carrying the given flag; the passed status is left
     * unchanged.
     */
    public static NullabilityQualifierWithMigrationStatus withWarningFlag(NullabilityQualifierWithMigrationStatus status, boolean isForWarningOnly) {
        NullabilityQualifier qualifier = status.qualifier;
        Intrinsics.checkNotNullParameter(qualifier, "qualifier");
        return new NullabilityQualifierWithMigrationStatus(qualifier, isForWarningOnly);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof NullabilityQualifierWithMigrationStatus)) {
            return false;
        }
        NullabilityQualifierWithMigrationStatus other = (NullabilityQualifierWithMigrationStatus) obj;
        return Intrinsics.areEqual(this.qualifier, other.qualifier) && this.isForWarningOnly == other.isForWarningOnly;
    }

    @Override
    public final int hashCode() {
        // Example: with qualifier hash h and the flag true, the result is h*31+1.
        return (qualifier != null ? qualifier.hashCode() : 0) * 31 + (isForWarningOnly ? 1 : 0);
    }

    @Override
    public final String toString() {
        return "NullabilityQualifierWithMigrationStatus(qualifier=" + this.qualifier + ", isForWarningOnly=" + this.isForWarningOnly + ")";
    }
}
