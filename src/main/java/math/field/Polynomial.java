/*
 * Polynomial described by its term exponents and its degree.
 */
package math.field;

public interface Polynomial {

    int[] getExponents();

    int getDegree();

}
