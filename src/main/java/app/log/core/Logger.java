/*
 * Wraps one com.orhanobut.logger Settings object. Each setter passes its value on and returns
 * this, so calls chain, as in create(tag).methodCount(2).hideThreadInfo().
 */
package app.log.core;

import com.orhanobut.logger.LogLevel;
import com.orhanobut.logger.Settings;

/** The settings of one tag's log output, on com.orhanobut.logger. */
public class Logger {
    private final Settings settings;

    public Logger(Settings settings) {
        this.settings = settings;
    }

    public Logger methodCount(int count) {
        settings.methodCount(count);
        return this;
    }

    public Logger hideThreadInfo() {
        settings.hideThreadInfo();
        return this;
    }

    public Logger logLevel(LogLevel level) {
        settings.logLevel(level);
        return this;
    }

    public Logger methodOffset(int offset) {
        settings.methodOffset(offset);
        return this;
    }
}
