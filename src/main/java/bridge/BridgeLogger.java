package bridge;

/**
 * A web screen's bridge log (CommonH5Activity's createBridgeLogger hook; none by default).
 */
public interface BridgeLogger {
}
