/*
 * Polynomial described only by the exponents of its terms, kept in a private clone that is cloned
 * again on read, so callers cannot change it through either array. Equality and hash code depend
 * on the array contents.
 */
package math.field;

class ExponentPolynomial implements Polynomial {

    protected final int[] exponents;

    ExponentPolynomial(int[] exponents) {
        this.exponents = org.spongycastle.util.Arrays.clone(exponents);
    }

    @Override
    public int[] getExponents() {
        return org.spongycastle.util.Arrays.clone(exponents);
    }

    @Override
    public int getDegree() {
        // The degree is the last exponent, which assumes the ascending order createPolynomialField
        // enforces; {0, 1, 4} gives 4.
        return exponents[exponents.length - 1];
    }

    @Override
    public boolean equals(
            Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ExponentPolynomial)) {
            return false;
        }
        ExponentPolynomial other = (ExponentPolynomial) obj;
        return org.spongycastle.util.Arrays.areEqual(exponents, other.exponents);
    }

    @Override
    public int hashCode() {
        return org.spongycastle.util.Arrays.hashCode(exponents);
    }
}
