/*
 * Defines ASN.1 object identifiers under the NIST arc 2.16.840.1.101.3.4, each built by appending
 * one arc to a parent with branch. Hash identifiers sit under arc 2, AES identifiers under arc 1
 * and signature identifiers under arc 3. Interface fields are implicitly public, static and final,
 * so these act as shared constants.
 */
package crypto.oid;

import org.spongycastle.asn1.ASN1ObjectIdentifier;

/**
 * Object identifier constants.
 */
public interface OidConstants {

    // Algorithms from NIST: 2.16.840.1.101.3.4

    ASN1ObjectIdentifier nistAlgorithms = new ASN1ObjectIdentifier("2.16.840.1.101.3.4");
    /**
     * Resolves to 2.16.840.1.101.3.4.2; branch appends one arc, so sha256 below is
     * 2.16.840.1.101.3.4.2.1.
     */
    ASN1ObjectIdentifier hashAlgorithms = nistAlgorithms.branch("2");

    ASN1ObjectIdentifier sha256 = hashAlgorithms.branch("1");
    ASN1ObjectIdentifier sha384 = hashAlgorithms.branch("2");
    ASN1ObjectIdentifier sha512 = hashAlgorithms.branch("3");
    ASN1ObjectIdentifier sha224 = hashAlgorithms.branch("4");

    /**
     * The two truncated SHA-512 forms take arcs 5 and 6, between the SHA-2 digests at 1 to 4 and
     * the SHA-3 digests at 7 to 10.
     */
    ASN1ObjectIdentifier sha512_224 = hashAlgorithms.branch("5");
    ASN1ObjectIdentifier sha512_256 = hashAlgorithms.branch("6");

    ASN1ObjectIdentifier sha3_224 = hashAlgorithms.branch("7");
    ASN1ObjectIdentifier sha3_256 = hashAlgorithms.branch("8");
    ASN1ObjectIdentifier sha3_384 = hashAlgorithms.branch("9");
    ASN1ObjectIdentifier sha3_512 = hashAlgorithms.branch("10");

    /**
     * The two SHAKE identifiers follow the SHA-3 digests at arcs 11 and 12.
     */
    ASN1ObjectIdentifier shake128 = hashAlgorithms.branch("11");
    ASN1ObjectIdentifier shake256 = hashAlgorithms.branch("12");

    ASN1ObjectIdentifier hmacSha3_224 = hashAlgorithms.branch("13");
    ASN1ObjectIdentifier hmacSha3_256 = hashAlgorithms.branch("14");
    ASN1ObjectIdentifier hmacSha3_384 = hashAlgorithms.branch("15");
    ASN1ObjectIdentifier hmacSha3_512 = hashAlgorithms.branch("16");

    /**
     * Under 2.16.840.1.101.3.4.1, arcs 1 to 4, 21 to 24 and 41 to 48 hold the 128-, 192- and
     * 256-bit entries named below.
     */
    ASN1ObjectIdentifier aes = nistAlgorithms.branch("1");
    ASN1ObjectIdentifier aes128Ecb = aes.branch("1");
    ASN1ObjectIdentifier aes128Cbc = aes.branch("2");
    ASN1ObjectIdentifier aes128Ofb = aes.branch("3");
    ASN1ObjectIdentifier aes128Cfb = aes.branch("4");

    ASN1ObjectIdentifier aes192Ecb = aes.branch("21");
    ASN1ObjectIdentifier aes192Cbc = aes.branch("22");
    ASN1ObjectIdentifier aes192Ofb = aes.branch("23");
    ASN1ObjectIdentifier aes192Cfb = aes.branch("24");

    ASN1ObjectIdentifier aes256Ecb = aes.branch("41");
    ASN1ObjectIdentifier aes256Cbc = aes.branch("42");
    ASN1ObjectIdentifier aes256Ofb = aes.branch("43");
    ASN1ObjectIdentifier aes256Cfb = aes.branch("44");
    ASN1ObjectIdentifier aes256Wrap = aes.branch("45");
    ASN1ObjectIdentifier aes256Gcm = aes.branch("46");
    ASN1ObjectIdentifier aes256Ccm = aes.branch("47");

    ASN1ObjectIdentifier aes256WrapPad = aes.branch("48");

    /**
     * These reuse arcs 41 to 48, so each equals the aes256 field with the same arc;
     * ASN1ObjectIdentifier equality compares the dotted identifier, so
     * aesGroup41.equals(aes256Ecb) is true.
     */
    ASN1ObjectIdentifier aesGroup41 = aes.branch("41");
    ASN1ObjectIdentifier aesGroup42 = aes.branch("42");
    ASN1ObjectIdentifier aesGroup43 = aes.branch("43");
    ASN1ObjectIdentifier aesGroup44 = aes.branch("44");
    ASN1ObjectIdentifier aesGroup45 = aes.branch("45");
    ASN1ObjectIdentifier aesGroup46 = aes.branch("46");
    ASN1ObjectIdentifier aesGroup47 = aes.branch("47");
    ASN1ObjectIdentifier aesGroup48 = aes.branch("48");

    ASN1ObjectIdentifier dsaAlgorithms = nistAlgorithms.branch("3");

    /**
     * This is the same object as dsaAlgorithms, not a further branch, so dsaWithSha224 is
     * 2.16.840.1.101.3.4.3.1.
     */
    ASN1ObjectIdentifier dsaSigAlgorithms = dsaAlgorithms;
    ASN1ObjectIdentifier dsaWithSha224 = dsaSigAlgorithms.branch("1");
    ASN1ObjectIdentifier dsaWithSha256 = dsaSigAlgorithms.branch("2");
    ASN1ObjectIdentifier dsaWithSha384 = dsaSigAlgorithms.branch("3");
    ASN1ObjectIdentifier dsaWithSha512 = dsaSigAlgorithms.branch("4");
    ASN1ObjectIdentifier dsaWithSha3_224 = dsaSigAlgorithms.branch("5");
    ASN1ObjectIdentifier dsaWithSha3_256 = dsaSigAlgorithms.branch("6");
    ASN1ObjectIdentifier dsaWithSha3_384 = dsaSigAlgorithms.branch("7");
    ASN1ObjectIdentifier dsaWithSha3_512 = dsaSigAlgorithms.branch("8");
    /**
     * The ECDSA and RSASSA entries share this parent, e.g. ecdsaWithSha3_256 is
     * 2.16.840.1.101.3.4.3.10.
     */
    ASN1ObjectIdentifier ecdsaWithSha3_224 = dsaSigAlgorithms.branch("9");
    ASN1ObjectIdentifier ecdsaWithSha3_256 = dsaSigAlgorithms.branch("10");
    ASN1ObjectIdentifier ecdsaWithSha3_384 = dsaSigAlgorithms.branch("11");
    ASN1ObjectIdentifier ecdsaWithSha3_512 = dsaSigAlgorithms.branch("12");
    ASN1ObjectIdentifier rsassaPkcs1v15WithSha3_224 = dsaSigAlgorithms.branch("13");
    ASN1ObjectIdentifier rsassaPkcs1v15WithSha3_256 = dsaSigAlgorithms.branch("14");
    ASN1ObjectIdentifier rsassaPkcs1v15WithSha3_384 = dsaSigAlgorithms.branch("15");
    ASN1ObjectIdentifier rsassaPkcs1v15WithSha3_512 = dsaSigAlgorithms.branch("16");
}
