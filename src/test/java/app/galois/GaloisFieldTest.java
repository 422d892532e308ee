/*
 * Checks GaloisField's exponent and log tables, multiplication and inverses against hand-worked
 * values, and that its text form matches ZXing's QR code field.
 */
package app.galois;

import static org.junit.Assert.assertEquals;

import com.google.zxing.common.reedsolomon.GenericGF;
import org.junit.Test;

public class GaloisFieldTest {
    @Test
    public void tablesMultiplyAndInverseAgree() {
        GaloisField f = GaloisField.FIELD_285_256;
        assertEquals(29, f.expTable[8]); // x^8 = x^4 + x^3 + x^2 + 1 under 0x11d
        assertEquals(8, f.logTable[29]);
        assertEquals(9, f.multiply(3, 7)); // (x + 1)(x^2 + x + 1) = x^3 + 1
        assertEquals(0, f.multiply(0, 7));
        // Every non-zero element must multiply with its inverse to 1. Zero is left out because it
        // has none, as zeroHasNoInverse checks.
        for (int a = 1; a < 256; a++) {
            assertEquals(1, f.multiply(a, f.inverse(a)));
        }
        assertEquals(GenericGF.QR_CODE_FIELD_256.toString(), f.toString());
    }

    @Test(expected = ArithmeticException.class)
    public void zeroHasNoInverse() {
        GaloisField.FIELD_19_16.inverse(0);
    }
}
