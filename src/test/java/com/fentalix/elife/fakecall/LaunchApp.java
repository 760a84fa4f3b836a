/*
 * Finds the activity that the package manager lists as the launch entry for the package, loads
 * that class by name and builds it through Robolectric. It then prints the title and the four main
 * button labels. Finally it draws the window's decor view into an ARGB bitmap and writes it as a
 * PNG.
 */
package com.fentalix.elife.fakecall;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.Button;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app in its host, as the launcher does: `mvn -B test -Dtest=LaunchApp`. Prints the
 * labels on the main screen and saves a screenshot of it to target/main-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LaunchApp {
    @Test
    @SuppressWarnings("unchecked")
    public void launch() throws Exception {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.fentalix.elife.fakecall");
        // Class.forName gives a Class<?>, hence the unchecked cast; the launch component must be
        // an Activity subclass.
        Class<? extends Activity> start = (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
        Activity main = Robolectric.buildActivity(start, launch).setup().get();
        System.out.println("Started " + start.getSimpleName() + " titled " + main.getTitle());
        for (int id : new int[]{R.id.btn1, R.id.btn2, R.id.btn3, R.id.btn4}) {
            System.out.println("[" + ((Button) main.findViewById(id)).getText() + "]");
        }
        View screen = main.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size, and draw() paints the whole window into
        // it.
        Bitmap shot = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(shot));
        // The path is relative to the working directory, so target/ must already exist.
        // try-with-resources closes the stream even if compress fails.
        try (FileOutputStream out = new FileOutputStream("target/main-screen.png")) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: target/main-screen.png");
    }
}
