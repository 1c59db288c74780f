package com.company.weishow;

import android.app.Instrumentation;
import android.content.Intent;
import android.content.ServiceConnection;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowInstrumentation;

import java.util.concurrent.Executor;

/**
 * Robolectric answers a bind to any service with onServiceConnected and no component name; on a device a bind to a
 * service that the manifest does not declare fails. The Umeng push SDK that the app's start sets up binds its channel
 * services (declared in its own manifest, which this build does not merge) some seconds later, and fails on the
 * missing name in whichever test is running then. Here such a bind fails as on a device.
 */
@Implements(Instrumentation.class)
public class ShadowServiceBinding extends ShadowInstrumentation {
    @Override
    protected boolean bindService(Intent intent, ServiceConnection connection, int flags) {
        return declared(intent) && super.bindService(intent, connection, flags);
    }

    @Override
    protected boolean bindService(Intent intent, int flags, Executor executor, ServiceConnection connection) {
        return declared(intent) && super.bindService(intent, flags, executor, connection);
    }

    private static boolean declared(Intent intent) {
        return RuntimeEnvironment.getApplication().getPackageManager().resolveService(intent, 0) != null;
    }
}
