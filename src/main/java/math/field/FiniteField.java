/*
 * Implemented by PrimeField, whose dimension is always 1.
 */
package math.field;

import java.math.BigInteger;

/** A finite field: its characteristic and its dimension over the prime field. */
public interface FiniteField {
    BigInteger getCharacteristic();

    int getDimension();
}
