/*
 * Immutable once built: the builder collects notify, which defaults to false, and each build
 * copies it into a new LoginOptions.
 */
package options;

/**
 * How a login result is handled: notify says whether it is announced.
 */
public class LoginOptions {
    private final boolean notify;

    private LoginOptions(boolean notify) {
        this.notify = notify;
    }

    public boolean isNotify() {
        return notify;
    }

    public static class LoginOptionsBuilder {
        private boolean notify;

        public LoginOptionsBuilder setNotify(boolean notify) {
            this.notify = notify;
            return this;
        }

        public LoginOptions build() {
            return new LoginOptions(notify);
        }
    }
}
