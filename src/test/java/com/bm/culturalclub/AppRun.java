/*
 * Walks the app from its launcher activity through the screens it starts on its own and writes a
 * picture of each one; this is a run for looking at screens, not an assertion test. Each screen is
 * built with setup(), then its looper clock advances in 100 ms steps until the screen starts
 * another activity. That intent becomes the next screen, and the walk ends when no intent comes or
 * after ten screens.
 */
package com.bm.culturalclub;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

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

/**
 * The README's start command (mvn test -Dtest=AppRun): starts the API stand-in, starts the app as
 * Android does (MyApplication, then the manifest's launcher activity), lets the main looper's time
 * pass and writes a PNG of each screen it reaches to target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppRun {

    @Test
    public void run() throws Exception {
        // Calling server() here starts the server and sets the URL property before the first
        // screen is built.
        System.out.println("API stand-in at " + ApiStandIn.server().baseUrl());
        File dir = new File("target/screens");
        // mkdirs returns false when the folder already exists; the result is ignored.
        dir.mkdirs();
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // Stops when a screen starts nothing, or after ten screens, so two screens that open each
        // other can't loop forever.
        for (int screen = 1; intent != null && screen <= 10; screen++) {
            Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
            Intent next = null;
            // Up to 50 steps of 100 ms of looper time (5 s in all), each with 20 ms of real time
            // for network threads to answer.
            for (int i = 0; i < 50 && next == null; i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                Thread.sleep(20);
                next = shadowOf(activity).getNextStartedActivity();
                // At step 20, two seconds into a screen's looper time, the screen is captured
                // before it can move on; a screen that hands off earlier gets no picture.
                if (i == 20) {
                    save(activity, new File(dir, screen + "-" + cls.getSimpleName() + ".png"));
                }
            }
            if (next == null) {
                // A screen that never started another is saved again at the end, in its final
                // state, overwriting the same file.
                save(activity, new File(dir, screen + "-" + cls.getSimpleName() + ".png"));
            }
            // A null next here ends the walk.
            intent = next;
        }
    }

    static void save(Activity activity, File file) throws Exception {
        View root = activity.getWindow().getDecorView();
        // Math.max keeps the bitmap at least 1 by 1, since createBitmap rejects zero sizes for a
        // view that was never laid out.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        // The NATIVE graphics mode on the class makes draw() put real pixels into the bitmap.
        root.draw(new Canvas(bitmap));
        FileOutputStream out = new FileOutputStream(file);
        // PNG is lossless, so the quality value of 100 has no effect.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        System.out.println("screen: " + file);
    }
}
