/*
 * Arithmetic over a finite field of size elements, with exponent and logarithm tables that turn
 * multiplication and inversion into lookups. The static instances are built once at class load,
 * and FIELD_DEFAULT and FIELD_SMALL point to existing instances.
 */
package app.galois;

import polynomial.GaloisPolynomial;

public final class GaloisField {
    public static final GaloisField FIELD_1033_1024;
    public static final GaloisField FIELD_19_16;
    public static final GaloisField FIELD_285_256;
    public static final GaloisField FIELD_301_256;
    public static final GaloisField FIELD_4201_4096;
    public static final GaloisField FIELD_67_64;
    public static final GaloisField FIELD_DEFAULT;
    public static final GaloisField FIELD_SMALL;
    public final int[] expTable;
    public final int generatorBase;
    public final int[] logTable;
    public final GaloisPolynomial onePoly;
    public final int primitive;
    public final int size;
    public final GaloisPolynomial zeroPoly;

    static {
        FIELD_4201_4096 = new GaloisField(4201, 4096, 1);
        FIELD_1033_1024 = new GaloisField(1033, 1024, 1);
        FIELD_67_64 = new GaloisField(67, 64, 1);
        FIELD_19_16 = new GaloisField(19, 16, 1);
        FIELD_285_256 = new GaloisField(285, 256, 0);
        FIELD_301_256 = new GaloisField(301, 256, 1);
        FIELD_DEFAULT = FIELD_301_256;
        FIELD_SMALL = FIELD_67_64;
    }

    public GaloisField(int primitive, int size, int generatorBase) {
        this.primitive = primitive;
        this.size = size;
        this.generatorBase = generatorBase;
        this.expTable = new int[size];
        this.logTable = new int[size];
        // Fill the power table by repeated doubling, reduced by the primitive polynomial
        int x = 1;
        for (int i = 0; i < size; i++) {
            this.expTable[i] = x;
            // Doubling, followed on overflow by an XOR with primitive, clears the high bit. In
            // GF(19,16) the sequence 1, 2, 4, 8 continues with 16^19=3, then 6, 12, and 24^19=11.
            x <<= 1;
            if (x >= size) {
                x = (x ^ primitive) & (size - 1);
            }
        }
        // Only the first size-1 powers are indexed, so logTable[0] stays 0 with no meaning; zero
        // must be handled before any lookup, as inverse and multiply do.
        for (int i = 0; i < size - 1; i++) {
            this.logTable[this.expTable[i]] = i;
        }
        this.zeroPoly = new GaloisPolynomial(this, new int[]{0});
        this.onePoly = new GaloisPolynomial(this, new int[]{1});
    }

    public final int inverse(int a) {
        if (a == 0) {
            throw new ArithmeticException();
        }
        // a^-1 = exp[(size-1) - log a]; in GF(19,16), a=2 has log 1 and maps to expTable[14].
        return this.expTable[(this.size - this.logTable[a]) - 1];
    }

    public final int multiply(int a, int b) {
        if (a == 0 || b == 0) {
            return 0;
        }
        // Logs add modulo size-1; in GF(19,16), 8*2 gives exp[(3+1)%15] = exp[4] = 3.
        return this.expTable[(this.logTable[b] + this.logTable[a]) % (this.size - 1)];
    }

    @Override
    public final String toString() {
        return "GF(0x" + Integer.toHexString(this.primitive) + "," + this.size + ")";
    }
}
