/*
 * Identity is the characteristic alone: equals and hashCode both use it. Two instances built from
 * equal BigIntegers are therefore interchangeable, including as keys in hash maps.
 */
package math.field;

import java.math.BigInteger;

/** GF(p): dimension 1 over itself, equal to any prime field of the same characteristic. */
class PrimeField implements FiniteField {
    protected final BigInteger characteristic;

    PrimeField(BigInteger characteristic) {
        this.characteristic = characteristic;
    }

    @Override
    public BigInteger getCharacteristic() {
        return characteristic;
    }

    @Override
    public int getDimension() {
        return 1;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // instanceof also admits subclasses, so a subclass instance with the same characteristic
        // compares equal.
        if (!(obj instanceof PrimeField)) {
            return false;
        }
        return characteristic.equals(((PrimeField) obj).characteristic);
    }

    @Override
    public int hashCode() {
        return characteristic.hashCode();
    }
}
