/*
 * Lets an object carry ASN.1 attribute values keyed by object identifier, set, read back and
 * enumerated.
 */
package security.bag;

import java.util.Enumeration;

import org.spongycastle.asn1.ASN1Encodable;
import org.spongycastle.asn1.ASN1ObjectIdentifier;

public interface BagAttributeCarrier {
   void setBagAttribute(ASN1ObjectIdentifier oid, ASN1Encodable attribute);

   ASN1Encodable getBagAttribute(ASN1ObjectIdentifier oid);

   Enumeration getBagAttributeKeys();
}
