/*
 * Static wrappers over com.orhanobut.logger. create starts a tagged configuration, and the debug
 * and info calls log one message under the default tag or a given one.
 */
package app.log.core;

/** The app's log calls, on com.orhanobut.logger; the other logging names extend this. */
public class LoggerFactory {

    public static Logger create(String tag) {
        return new Logger(com.orhanobut.logger.Logger.init(tag));
    }

    public static void debug(String message) {
        com.orhanobut.logger.Logger.d(message);
    }

    public static void debug(String tag, String message) {
        com.orhanobut.logger.Logger.t(tag).d(message);
    }

    /**
     * A call with exactly two String arguments binds to debug(tag, message), not to this one.
     */
    public static void debug(String format, Object... args) {
        com.orhanobut.logger.Logger.d(format, args);
    }

    public static void info(String tag, String message) {
        com.orhanobut.logger.Logger.t(tag).i(message);
    }
}
