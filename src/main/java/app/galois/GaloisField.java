package app.galois;

import polynomial.GaloisPolynomial;

/**
 * GF(size) arithmetic through exp and log tables. size must be a power of two, since reduction
 * masks with size - 1.
 */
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
        GaloisField galoisField = new GaloisField(4201, 4096, 1);
        FIELD_4201_4096 = galoisField;
        GaloisField galoisField2 = new GaloisField(1033, 1024, 1);
        FIELD_1033_1024 = galoisField2;
        GaloisField galoisField3 = new GaloisField(67, 64, 1);
        FIELD_67_64 = galoisField3;
        FIELD_19_16 = new GaloisField(19, 16, 1);
        // This field alone uses generatorBase 0; all others use 1.
        FIELD_285_256 = new GaloisField(285, 256, 0);
        GaloisField galoisField4 = new GaloisField(301, 256, 1);
        FIELD_301_256 = galoisField4;
        FIELD_DEFAULT = galoisField4;
        FIELD_SMALL = galoisField3;
    }

    public GaloisField(int primitive, int size, int generatorBase) {
        this.primitive = primitive;
        this.size = size;
        this.generatorBase = generatorBase;
        this.expTable = new int[size];
        this.logTable = new int[size];
        // Fill the power table by repeated doubling, reduced by the primitive polynomial
        int i2 = 1;
        for (int i3 = 0; i3 < size; i3++) {
            this.expTable[i3] = i2;
            i2 <<= 1;
            if (i2 >= size) {
                i2 = (i2 ^ primitive) & (size - 1);
            }
        }
        // Only exponents 0 to size - 2 are mapped. expTable[size - 1] is 1 again, so going further
        // would overwrite logTable[1]. logTable[0] holds no meaningful log.
        for (int i4 = 0; i4 < size - 1; i4++) {
            this.logTable[this.expTable[i4]] = i4;
        }
        this.zeroPoly = new GaloisPolynomial(this, new int[]{0});
        this.onePoly = new GaloisPolynomial(this, new int[]{1});
    }

    public final int inverse(int i) {
        if (i == 0) {
            throw new ArithmeticException();
        }
        // Uses a^-1 = alpha^(size - 1 - log a). For a = 1 this reads expTable[size - 1], which is
        // 1.
        return this.expTable[(this.size - this.logTable[i]) - 1];
    }

    public final int multiply(int i, int i2) {
        // Zero has no logarithm, so it is handled before the table lookup.
        if (i == 0 || i2 == 0) {
            return 0;
        }
        // Exponents add modulo size - 1 because the nonzero elements cycle with that period.
        return this.expTable[(this.logTable[i2] + this.logTable[i]) % (this.size - 1)];
    }

    @Override
    public final String toString() {
        return "GF(0x" + Integer.toHexString(this.primitive) + "," + this.size + ")";
    }
}
