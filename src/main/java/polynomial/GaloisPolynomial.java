/*
 * Only stores a field and a coefficient array; the array is kept by reference, so later changes
 * the caller makes to it show through.
 */
package polynomial;

import app.galois.GaloisField;

/**
 * A polynomial over a GaloisField, coefficients from the highest degree down (stands for zxing's
 * package-private GenericGFPoly, which only takes zxing's own GenericGF).
 */
public final class GaloisPolynomial {

    private final GaloisField field;
    private final int[] coefficients;

    public GaloisPolynomial(GaloisField field, int[] coefficients) {
        this.field = field;
        this.coefficients = coefficients;
    }
}
