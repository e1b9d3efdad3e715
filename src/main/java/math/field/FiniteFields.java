/*
 * Factory for finite fields: prime fields from a validated characteristic, with 2 and 3 served as
 * shared instances, and extension fields over GF(2) defined by an ascending exponent list.
 */
package math.field;

import java.math.BigInteger;

public abstract class FiniteFields {
    static final FiniteField GF2 = new PrimeField(BigInteger.valueOf(2));
    static final FiniteField GF3 = new PrimeField(BigInteger.valueOf(3));

    public static ExtensionField createPolynomialField(int[] exponents) {
        // An empty array fails here with ArrayIndexOutOfBoundsException; {0, 1, 4} passes both
        // checks and becomes a degree-4 field.
        if (exponents[0] != 0) {
            throw new IllegalArgumentException("Irreducible polynomials in GF(2) must have constant term");
        }
        for (int i = 1; i < exponents.length; ++i) {
            if (exponents[i] <= exponents[i - 1]) {
                throw new IllegalArgumentException("Polynomial exponents must be montonically increasing");
            }
        }

        return new PolynomialExtensionField(GF2, new ExponentPolynomial(exponents));
    }

    public static FiniteField createPrimeField(BigInteger characteristic) {
        int bits = characteristic.bitLength();
        if (characteristic.signum() <= 0 || bits < 2) {
            throw new IllegalArgumentException("'characteristic' must be >= 2");
        }
        // Only 2 and 3 reach this point, since values below 2 already threw.
        if (bits < 3) {
            switch (characteristic.intValue()) {
                case 2:
                    return GF2;
                case 3:
                    return GF3;
            }
        }

        return new PrimeField(characteristic);
    }

}
