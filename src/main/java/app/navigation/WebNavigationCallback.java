package app.navigation;

/**
 * What a web screen's link client may tell its screen about navigation (ExternalLinkClient takes
 * one; CommonH5Activity's createBridgeConfig hook gives none).
 */
public interface WebNavigationCallback {
}
