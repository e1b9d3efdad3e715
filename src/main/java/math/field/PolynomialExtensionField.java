/*
 * Extension field formed from a base field and a polynomial. Its characteristic is the base
 * field's, its dimension is the base dimension times the polynomial degree, and equality needs
 * both parts equal.
 */
package math.field;

import java.math.BigInteger;

class PolynomialExtensionField implements ExtensionField {

    protected final FiniteField field;
    protected final Polynomial polynomial;

    PolynomialExtensionField(FiniteField field, Polynomial polynomial) {
        this.field = field;
        this.polynomial = polynomial;
    }

    @Override
    public int getDimension() {
        // A degree-4 polynomial over a base of dimension 1 gives 4.
        return field.getDimension() * polynomial.getDegree();
    }

    @Override
    public BigInteger getCharacteristic() {
        return field.getCharacteristic();
    }

    @Override
    public Polynomial getPolynomial() {
        return polynomial;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PolynomialExtensionField)) {
            return false;
        }
        PolynomialExtensionField other = (PolynomialExtensionField) obj;
        return field.equals(other.field) && polynomial.equals(other.polynomial);
    }

    @Override
    public int hashCode() {
        // Rotating the polynomial hash by 16 bits before the XOR keeps equal base and polynomial
        // hashes from cancelling to zero.
        return field.hashCode() ^ org.spongycastle.util.Integers.rotateLeft(polynomial.hashCode(), 16);
    }
}
