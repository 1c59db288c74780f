package app.logger.core;

import com.orhanobut.logger.Settings;

/** Another name of app.log.core.Logger. */
public class LogSettings extends app.log.core.Logger {
    public LogSettings(Settings settings) {
        super(settings);
    }
}
