/*
 * Checks the finite field factory's shapes, equality and rejected inputs, and that a few object
 * identifier constants carry their dotted ids.
 */
package math.field;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import java.math.BigInteger;

import org.junit.Test;

import crypto.oid.OidConstants;

public class FiniteFieldsTest {

    @Test
    public void polynomialAndPrimeFields() {
        // {0, 1, 4} lists the exponents of x^4 + x + 1 over a field of characteristic 2; the
        // highest exponent, 4, is the dimension.
        ExtensionField f = FiniteFields.createPolynomialField(new int[]{0, 1, 4});
        assertEquals(4, f.getDimension());
        assertEquals(BigInteger.valueOf(2), f.getCharacteristic());
        ExtensionField same = FiniteFields.createPolynomialField(new int[]{0, 1, 4});
        assertEquals(f, same);
        assertEquals(f.hashCode(), same.hashCode());
        // Equality and hashCode follow the exponent list, so {0, 3, 4} is a different field.
        assertNotEquals(f, FiniteFields.createPolynomialField(new int[]{0, 3, 4}));

        // Equal primes must give the very same instance, not merely equal ones; a prime field has
        // dimension 1.
        assertSame(FiniteFields.createPrimeField(BigInteger.valueOf(3)), FiniteFields.createPrimeField(BigInteger.valueOf(3)));
        assertEquals(1, FiniteFields.createPrimeField(BigInteger.valueOf(7)).getDimension());
        // Both are rejected: a list without exponent 0, and one that repeats 4.
        for (int[] bad : new int[][]{{1, 4}, {0, 4, 4}}) {
            try {
                FiniteFields.createPolynomialField(bad);
                fail();
            } catch (IllegalArgumentException expected) {
            }
        }
    }

    @Test
    public void nistOids() {
        assertEquals("2.16.840.1.101.3.4.2.1", OidConstants.sha256.getId());
        assertEquals("2.16.840.1.101.3.4.3.2", OidConstants.dsaWithSha256.getId());
        assertEquals("2.16.840.1.101.3.4.1.22", OidConstants.aes192Cbc.getId());
        assertEquals("2.16.840.1.101.3.4.1.46", OidConstants.aes256Gcm.getId());
    }
}
