/*
 * Runs the app's start-up path in Robolectric without naming its classes up front: the launcher
 * activity comes from the package manager, and the main activity from the intent the splash screen
 * sends. It reuses SplashscreenTest's helpers for preparing the app and waiting out the splash.
 * Native graphics mode makes drawing produce real pixels, and the configured 360x640 dp xhdpi
 * screen gives a 720x1280 pixel window.
 */
package com.sylalor.athan.ramadantimes;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command (README): launches the LAUNCHER activity as a device would, lets the splash
 * timer fire, shows the main screen with its drawer open, prints its texts and writes
 * target/start.png. Not part of the test suite.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart {

    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        new SplashscreenTest().signApp();
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(context.getPackageName());
        // Takes the first LAUNCHER activity of the package; with none declared, get(0) throws
        // IndexOutOfBoundsException.
        ResolveInfo info = context.getPackageManager().queryIntentActivities(launcher, 0).get(0);
        Class<? extends Activity> start = Class.forName(info.activityInfo.name).asSubclass(Activity.class);
        System.out.println("LAUNCHER: " + start.getName());

        // The launcher intent is passed so the activity receives the same intent a home screen
        // would send.
        ActivityController<? extends Activity> splash = Robolectric.buildActivity(start, launcher).setup();
        // Returns the intent the splash screen started once its timer fired; its component names
        // the main activity built next.
        Intent next = SplashscreenTest.waitForSplash(splash);
        Activity main = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        ((DrawerLayout) main.findViewById(R.id.drawer_layout)).openDrawer(GravityCompat.START, false);
        // Idling runs the queued layout and drawer work before the texts are read and the window
        // is drawn.
        shadowOf(Looper.getMainLooper()).idle();

        View root = main.getWindow().getDecorView();
        System.out.println("SHOWN: " + main.getClass().getName() + " \"" + main.getTitle() + "\"");
        print_texts(root);
        // The bitmap takes the laid-out decor view's size, 720x1280 pixels with the configured
        // screen.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // A relative path, resolved against the run's working directory; the target directory must
        // already exist, because FileOutputStream does not create it.
        File png = new File("target/start.png");
        FileOutputStream out = new FileOutputStream(png);
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        System.out.println("SCREENSHOT: " + png.getAbsolutePath());
    }

    private static void print_texts(View view) {
        // A view that is not VISIBLE is skipped along with all its children, so texts inside
        // hidden or gone parts are not printed.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print_texts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
