package lib.log.util;

/** Another name of app.log.core.LoggerFactory. */
public class LogUtil extends app.log.core.LoggerFactory {
}
