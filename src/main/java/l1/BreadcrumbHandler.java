/*
 * BreadcrumbAnalyticsEventReceiver calls it with one JSON string per event.
 */
package l1;

/** Receives breadcrumbs. */
public interface BreadcrumbHandler {
    void handleBreadcrumb(String breadcrumb);
}
