package listener;

/**
 * Handed to VisitorLogin.requestVisitorLogin; VisitorLogin calls none of it.
 */
public interface VisitorLoginListener {
}
