/*
 * The three nullability states a type qualifier can assert.
 */
package app.nullability;

public enum NullabilityQualifier {
    NULLABLE,
    NOT_NULL,
    FORCE_FLEXIBILITY
}
