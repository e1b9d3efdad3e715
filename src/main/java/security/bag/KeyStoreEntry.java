/*
 * Read-only getters for an entry's key info, alias, subject and serial.
 */
package security.bag;

import keyspec.KeyInfo;

public interface KeyStoreEntry {
   KeyInfo getKeyInfo();

   String getAlias();

   String getSubject();

   String getSerial();
}
