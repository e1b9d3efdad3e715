/*
 * Finite field built over a base field from a defining polynomial.
 */
package math.field;

public interface ExtensionField
        extends FiniteField {
    Polynomial getPolynomial();
}
