/*
 * Implemented by the analytics-backed receiver and by the disabled source, which ignores the
 * handler.
 */
package l1;

/** A source of breadcrumbs: hands them to the registered handler. */
public interface BreadcrumbSource {
    void registerBreadcrumbHandler(BreadcrumbHandler handler);
}
