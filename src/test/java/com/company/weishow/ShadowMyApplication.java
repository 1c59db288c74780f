package com.company.weishow;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowApplication;

/**
 * Robolectric calls Application.onTerminate at the end of each test; the app's ends the process there with
 * System.exit (meant for emulated processes), which would end the test JVM. Only that exit is left out.
 */
@Implements(value = MyApplication.class, isInAndroidSdk = false)
public class ShadowMyApplication extends ShadowApplication {
    @Implementation
    protected void onTerminate() {
    }
}
