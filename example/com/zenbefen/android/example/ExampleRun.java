/*
 * Runs ExampleActivity under Robolectric with native graphics, draws its window to a PNG and
 * prints the views it shows. The test sets up the activity and advances the main looper by two
 * seconds so that delayed UI work has run. It then draws the decor view into a bitmap the size of
 * the window. print walks the content view depth-first, and at the end the activity goes through
 * pause, stop and destroy.
 */
package com.zenbefen.android.example;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.time.Duration;

/**
 * Starts the example screen under Robolectric, writes target/example.png and prints what it shows.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ExampleRun {

    /**
     * Returning before the recursion skips a hidden view together with all its children. TextView
     * and its subclasses are matched before ImageView.
     */
    private static void print(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        String name = view.getClass().getSimpleName();
        if (view instanceof TextView) {
            System.out.println(indent + name + ": " + ((TextView) view).getText().toString().replace("\n", " / "));
        } else if (view instanceof ImageView) {
            System.out.println(indent + name + (((ImageView) view).getDrawable() == null ? " (empty)" : " (image)"));
        } else if (!name.isEmpty() && view.getClass().getName().startsWith("com.zenbefen")) {
            System.out.println(indent + name);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                // Each level down indents by two more spaces.
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }

    @Test
    public void run() throws Exception {
        // setup() takes the activity through create, start and resume, so onResume's analytics
        // call has already run here.
        ActivityController<ExampleActivity> controller = Robolectric.buildActivity(ExampleActivity.class).setup();
        // The text's arrow shows after its 1.5 s check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        View screen = controller.get().getWindow().getDecorView();
        // The decor view must already have a size here; the bitmap takes the window's width and
        // height.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // The path is relative to the working directory, and FileOutputStream throws if the target
        // folder does not exist.
        FileOutputStream out = new FileOutputStream("target/example.png");
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        print(controller.get().findViewById(android.R.id.content), "");
        System.out.println("Picture of the screen: target/example.png");
        // Ending the activity runs onPause, which reports the pause to analytics.
        controller.pause().stop().destroy();
    }
}
