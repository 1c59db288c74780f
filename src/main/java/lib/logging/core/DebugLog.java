package lib.logging.core;

/** Another name of app.log.core.LoggerFactory. */
public class DebugLog extends app.log.core.LoggerFactory {
}
