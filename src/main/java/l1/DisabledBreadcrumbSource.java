/*
 * The handler is not kept, so it never receives a breadcrumb from this source; only a debug line
 * is written.
 */
package l1;

/** Breadcrumb source used while analytics is unavailable: registers nothing. */
public class DisabledBreadcrumbSource implements BreadcrumbSource {
    @Override
    public void registerBreadcrumbHandler(BreadcrumbHandler handler) {
        j1.Logger.getLogger().d("No analytics yet: the breadcrumb handler is not registered.");
    }
}
