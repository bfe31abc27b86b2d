package app.login;

/**
 * Enum with all actions available on LoginActivity
 */
public enum LoginAction {
    /**
     * Tags each request so the view's response handler can tell which flow answered.
     */
    LOGIN, CHECK_USERNAME, REGISTER, NEED_NEW_PASWORD, REGISTER_TOKEN
}
