// Stand-in for the LINE SDK (not served): the sign-in scope type, in the package the app imports it from.
package v3;

public class Scope {
    /**
     * Only PROFILE here; the LINE SDK's Scope defines more.
     */
    public static final Scope PROFILE = new Scope("profile");

    private final String code;

    private Scope(String code) {
        this.code = code;
    }

    @Override
    public String toString() {
        return code;
    }
}
