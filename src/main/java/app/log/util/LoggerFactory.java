package app.log.util;

/** Another name of app.log.core.LoggerFactory. */
public class LoggerFactory extends app.log.core.LoggerFactory {
}
