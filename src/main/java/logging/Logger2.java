package logging;

import timber.log.Timber;

/**
 * The app's logging facade over Timber. Nothing is printed until setFilter plants the tree that
 * decides, per tag and level, what is logged.
 */
public final class Logger2 {

    private Logger2() {
    }

    public abstract static class LogFilter extends Timber.DebugTree {
        protected abstract boolean shouldLog(String tag, int level);

        @Override
        protected boolean isLoggable(String tag, int priority) {
            return shouldLog(tag, priority);
        }
    }

    public static void setFilter(LogFilter filter) {
        Timber.uprootAll();
        Timber.plant(filter);
    }

    public static void log(String message, Object... args) {
        Timber.d(message, args);
    }

    public static void debug(String message, Object... args) {
        Timber.d(message, args);
    }

    public static void info(String message, Object... args) {
        Timber.i(message, args);
    }

    public static void warn(String message, Object... args) {
        Timber.w(message, args);
    }

    public static void error(Throwable t, String message, Object... args) {
        Timber.e(t, message, args);
    }
}
