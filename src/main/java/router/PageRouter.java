package router;

/**
 * The last page shown; reset to the string "null" when the app goes to the background.
 */
public class PageRouter {
    public static String lastPage = "null";
}
