package bridge;

/**
 * A web screen's own bridge handler (CommonH5Activity's createBridgeHandler hook; none by default).
 */
public interface BridgeHandler {
}
