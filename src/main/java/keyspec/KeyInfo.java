package keyspec;

/** Information about a stored key, as a KeyStoreEntry hands it out. */
public interface KeyInfo {
}
