/*
 * Checks the app's wiring under Robolectric. The application object must be App, and App.context
 * must point to that same object. The launcher intent must name RecoverImageActivity, and that
 * screen must come up showing its start_scanning button.
 */
package com.welrozo.filerecovery.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.welrozo.filerecovery.R;
import com.welrozo.filerecovery.ui.activity.RecoverImageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppTest {

    @Test
    public void startsTheAppAndItsLauncherScreen() {
        Application application = RuntimeEnvironment.getApplication();
        assertTrue(application instanceof App);
        // assertSame requires the very instance, not just an equal one.
        assertSame(application, App.context);
        Intent launch = application.getPackageManager().getLaunchIntentForPackage(application.getPackageName());
        assertEquals(RecoverImageActivity.class.getName(), launch.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(RecoverImageActivity.class, launch).setup().get();
        assertTrue(activity.findViewById(R.id.start_scanning).isShown());
    }
}
