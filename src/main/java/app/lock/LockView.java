package app.lock;

/**
 * The lock screen as its presenter sees it.
 */
public interface LockView {
    void attachPresenter(Object presenter);
}
