/*
 * Resolves the launcher activity from the package's launch intent by reflection and builds it
 * through the full Robolectric lifecycle. It then walks the decor view tree for visible texts and
 * draws that tree into a bitmap. Native graphics mode makes the drawing produce real pixels. The
 * walk must run before the click, since it is what finds the Send button; if no visible Send
 * button exists, mSend stays null and the click line throws.
 */
package com.mx.dorvetro;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;

import java.io.FileOutputStream;

/**
 * The README's app start: Robolectric creates the app (MainApplication) and launches the
 * manifest's launcher activity, prints the texts on screen, writes target/app-start.png and clicks
 * "Send". The Android log, with what the native library received, goes to stdout.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {
    /**
     * Set only by printTexts.
     */
    private Button mSend;

    @Test
    public void launch() throws Exception {
        // Log lines go to stdout as they are written.
        ShadowLog.stream = System.out;
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("application: " + app.getClass().getName());
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // asSubclass throws ClassCastException if the launcher class is not an Activity.
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        // setup() drives create, start and resume, so the views are laid out and measured before
        // reading sizes.
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        System.out.println("launched: " + activity.getClass().getName());
        View root = activity.getWindow().getDecorView();
        printTexts(root);
        // The size comes from the laid-out decor view; a zero width or height would make
        // createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The target directory must already exist, or the stream cannot be opened.
        try (FileOutputStream out = new FileOutputStream("target/app-start.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: target/app-start.png");
        System.out.println("click: " + mSend.getText());
        mSend.performClick();
    }

    /**
     * Depth-first walk over the tree. Only shown TextViews are printed, and Buttons count since
     * they are TextViews. If several visible buttons read "Send", the last one visited is kept.
     */
    private void printTexts(View view) {
        if (view instanceof TextView && view.isShown()) {
            System.out.println("text on screen: " + ((TextView) view).getText());
            if (view instanceof Button && "Send".contentEquals(((Button) view).getText())) {
                mSend = (Button) view;
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
