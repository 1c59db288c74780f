/*
 * Holds app-level setup; init takes the Application and does nothing with it.
 */
package app.init;

import android.app.Application;

public class AppInitializer {

    public static void init(Application application) {

    }
}
