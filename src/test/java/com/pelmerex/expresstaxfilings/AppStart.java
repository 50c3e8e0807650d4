/*
 * Reaches the login screen through AppRunner, then walks the decor view's tree to print the texts
 * it shows and renders it into a bitmap. The runner's backend is stopped in the finally block,
 * whether or not the screen was reached.
 */
package com.pelmerex.expresstaxfilings;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

// The start: `mvn -q test -Dtest=AppStart` runs the app from its launcher under Robolectric against the backend
// stand-in, prints what the screen it reaches shows and saves a PNG of it as target/screen.png.
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        AppRunner runner = new AppRunner();
        try {
            Activity screen = runner.launchToLogin();
            // launchToLogin gives null when no activity start is seen within 20 seconds, or when
            // the started activity is not LoginActivity.
            if (screen == null) {
                System.out.println("The app stayed on the splash screen.");
                return;
            }
            System.out.println("Screen: " + screen.getClass().getSimpleName());
            View root = screen.getWindow().getDecorView();
            printTexts(root);
            savePng(root, new File("target/screen.png"));
        } finally {
            runner.stop();
        }
    }

    private static void printTexts(View view) {
        // A hidden or gone view returns before its children are visited, so nothing inside an
        // invisible container is printed.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            // An EditText with no text shows its hint in brackets instead. Any other empty
            // TextView yields "", which the check below drops.
            String shown = text.getText().length() > 0 ? text.getText().toString()
                    : text instanceof EditText && text.getHint() != null ? "[" + text.getHint() + "]" : "";
            if (!shown.trim().isEmpty()) {
                System.out.println("  " + shown.trim());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i));
            }
        }
    }

    private static void savePng(View root, File file) throws Exception {
        // A decor view that was never laid out reports 0, so a 1080 by 1920 size is used instead.
        int width = root.getWidth() > 0 ? root.getWidth() : 1080;
        int height = root.getHeight() > 0 ? root.getHeight() : 1920;
        // Measuring with EXACTLY specs and laying out before drawing gives every child a size.
        // Without this, an unlaid tree would draw nothing onto the bitmap.
        root.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, width, height);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Saved " + file.getPath());
    }
}
