package math.field;

import java.math.BigInteger;

/** A finite field: its characteristic and its dimension over the prime field. */
public interface Field2 {
    BigInteger getCharacteristic();

    int getDimension();
}
