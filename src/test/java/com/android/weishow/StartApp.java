/*
 * Walks the app from its launcher entry to its main screen inside Robolectric, against a local
 * stub server. The launcher activity is found by asking the package manager for the activity that
 * answers a MAIN/LAUNCHER intent in this package. Each later screen is built from the intent the
 * previous one started. The main looper is advanced in fixed steps until a screen starts another
 * or the step budget runs out. Every screen reached is captured as a PNG and its visible texts are
 * printed before the next one is built.
 */
package com.android.weishow;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;

/**
 * The app's start (README; not part of the test run): with the stub server up, launches the launcher activity as
 * Android would, follows the screens it starts until it rests on MainActivity, prints each screen's name and visible
 * texts and saves a picture of each under target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        // Started before any activity is built, so screens that load over the network at creation
        // find it. It is stopped only at the end of the walk.
        StubServer server = StubServer.start();
        File dir = new File("target/screens");
        // mkdirs returns false when the folder already exists, which is harmless; the result is
        // not checked.
        dir.mkdirs();
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // get(0) throws if no activity in this package declares the launcher category. The first
        // match is taken when several do.
        ResolveInfo launcher = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launch, 0).get(0);
        // Turns the implicit intent into an explicit one, so the loop below can read a component
        // class name from each intent alike.
        launch.setClassName(launcher.activityInfo.packageName, launcher.activityInfo.name);
        Intent next = launch;
        // At most ten screens are visited, so two screens that keep starting each other cannot
        // loop forever.
        for (int n = 1; next != null && n <= 10; n++) {
            // The intent a screen started is passed in, so its extras reach the next activity.
            // asSubclass throws if the named class is not an Activity.
            Activity activity = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
            // MainActivity is where the walk stops. What it starts is never read, so its inner
            // loop runs all 100 steps and the outer loop then ends.
            boolean resting = activity instanceof com.android.weishow.ui.MainActivity;
            next = null;
            // Runs the screen (its loads, its ad's time) until it starts the next one, or settles.
            for (int i = 0; i < 100 && next == null; i++) {
                // Each step moves the looper's clock by 100 ms. 100 steps give a screen up to 10 s
                // of simulated time to finish its loads and its ad countdown.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                // A short real sleep lets work on background threads, such as HTTP calls to the
                // stub server, move forward between looper steps.
                Thread.sleep(20);
                // getNextStartedActivity removes the intent it returns from the shadow's queue, so
                // each started screen is seen once.
                next = resting ? null : shadowOf(activity).getNextStartedActivity();
            }
            String name = activity.getClass().getSimpleName();
            // Numbering by step keeps the files in visiting order. A MainActivity reached second
            // is saved as 2-MainActivity.png.
            File png = new File(dir, n + "-" + name + ".png");
            save(activity, png);
            List<String> texts = new ArrayList<>();
            texts(activity.getWindow().getDecorView(), texts);
            System.out.println("screen " + n + ": " + name + " " + texts + "\n  saved " + png);
            // A screen other than MainActivity that started nothing within its 100 steps ends the
            // walk, because next stays null.
            if (next == null && !resting) {
                System.out.println(name + " started no other screen");
            }
        }
        server.stop();
    }

    /**
     * Walks the view tree depth first, in child-index order, and collects the non-empty text of
     * every TextView that is on screen.
     */
    private static void texts(View view, List<String> into) {
        // A view that is not shown, or that has no part inside the window, is skipped together
        // with all its children.
        if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            into.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), into);
            }
        }
    }

    /**
     * Draws the decor view into a bitmap at a fixed pixel size, whatever state its own layout was
     * in.
     */
    private static void save(Activity activity, File file) throws Exception {
        View root = activity.getWindow().getDecorView();
        // 1080×1920 is the configured 360×640 dp screen at xxhdpi, where one dp is three pixels:
        // 360×3 = 1080 and 640×3 = 1920.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        // Lays out again at the same size as the measure, so the draw below covers the whole
        // bitmap.
        root.layout(0, 0, 1080, 1920);
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument of 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
