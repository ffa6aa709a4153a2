/*
 * main files each argument as a system property and runs the one test through JUnitCore. The
 * properties are the only path from the command line into the Robolectric test. The test sets the
 * storage root, opens the named screen or the launcher's, then taps the ids in order and prints
 * each screen it reaches. print walks the view tree depth first.
 */
package com.welrozo.filerecovery;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;

/**
 * Starts the app under Robolectric and prints what the screen shows. Arguments, in any order: a
 * screen (such as PhotoActivity; else the launcher's), the storage folder (a path; else an empty
 * one) and ids of buttons to tap (such as start_scanning). After a tap that opens a screen, that
 * screen is printed.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    public static void main(String[] args) {
        System.setProperty("robolectric.usePreinstrumentedJars", "false");
        StringBuilder taps = new StringBuilder();
        for (String arg : args) {
            // The separator check comes first, so a path wins even when it starts with a capital
            // letter. An empty argument throws at charAt.
            if (arg.contains(File.separator)) {
                System.setProperty("start.storage", new File(arg).getAbsolutePath());
            } else if (Character.isUpperCase(arg.charAt(0))) {
                System.setProperty("start.screen", arg);
            } else {
                taps.append(arg).append(' ');
            }
        }
        // The ids are joined by single spaces and read back with split. split turns an empty
        // string into one empty token, which the loop skips.
        System.setProperty("start.taps", taps.toString().trim());
        Result result = JUnitCore.runClasses(Start.class);
        result.getFailures().forEach(failure -> System.err.println(failure.getTrace()));
        // The exit code is 1 on any failure, so scripts can tell a failed run from a good one.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() throws Exception {
        if (System.getProperty("start.storage") != null) {
            // This is set before any activity is built, so the app sees this folder as its
            // external storage.
            ShadowEnvironment.setExternalStorageDirectory(new File(System.getProperty("start.storage")).toPath());
        }
        String screen = System.getProperty("start.screen");
        // A screen name is looked up only in the ui.activity package; for example, PhotoActivity
        // resolves to com.welrozo.filerecovery.ui.activity.PhotoActivity.
        Intent intent = screen == null
                ? RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("com.welrozo.filerecovery")
                : new Intent().setClassName("com.welrozo.filerecovery", "com.welrozo.filerecovery.ui.activity." + screen);
        Activity activity = show(intent);
        for (String tap : System.getProperty("start.taps", "").split(" ")) {
            if (tap.isEmpty()) {
                continue;
            }
            activity.findViewById(activity.getResources().getIdentifier(tap, "id", activity.getPackageName())).performClick();
            // background work (a scan takes at least 5 s) reports back through the main looper
            for (int i = 0; i < 600 && shadowOf(activity).peekNextStartedActivity() == null; i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
            }
            if (shadowOf(activity).peekNextStartedActivity() != null) {
                // getNextStartedActivity removes the intent peeked above. Later taps then go to
                // the new screen.
                activity = show(shadowOf(activity).getNextStartedActivity());
            }
        }
    }

    @SuppressWarnings("unchecked")
    private static Activity show(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        // setup drives the activity through create, start and resume.
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("== " + type.getSimpleName() + ": " + activity.getTitle());
        print(activity.getWindow().getDecorView());
        return activity;
    }

    private static void print(View view) {
        // A hidden view skips its whole subtree.
        if (!view.isShown()) {
            return;
        }
        // Buttons are TextViews, so their labels print too.
        if (view instanceof TextView) {
            System.out.println(((TextView) view).getText());
        } else if (view instanceof ImageView && ((ImageView) view).getDrawable() != null) {
            Drawable picture = ((ImageView) view).getDrawable();
            System.out.println("[picture " + picture.getIntrinsicWidth() + "x" + picture.getIntrinsicHeight() + "]");
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
