// Stand-in for the LINE SDK (not served): the sign-in scope type, under the shortened name the app calls it by (c = the profile scope).
package v3;

public class e_2 {
    public static final e_2 c = new e_2("profile");

    private final String code;

    private e_2(String code) {
        this.code = code;
    }

    @Override
    public String toString() {
        return code;
    }
}
