package app.logger.core;

/** Another name of app.log.core.LoggerFactory. */
public class LoggerFactory extends app.log.core.LoggerFactory {

    public static LogSettings getLogger(String tag) {
        return new LogSettings(com.orhanobut.logger.Logger.init(tag));
    }
}
