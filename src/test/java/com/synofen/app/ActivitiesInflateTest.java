package com.synofen.app;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.view.InflateException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import standin.server.BackendServer;

/**
 * Each activity of the manifest opens (create, start, resume) without a missing resource or a layout
 * that cannot be inflated. Other failures of a screen opened with no extras are its jobs' business.
 */
@RunWith(RobolectricTestRunner.class)
public class ActivitiesInflateTest {

    @Test
    public void everyManifestActivityFindsItsResources() throws Exception {
        BackendServer server = AppHost.start();
        List<String> broken = new ArrayList<>();
        try {
            String pkg = RuntimeEnvironment.getApplication().getPackageName();
            ActivityInfo[] activities = RuntimeEnvironment.getApplication().getPackageManager()
                    .getPackageInfo(pkg, PackageManager.GET_ACTIVITIES).activities;
            assertTrue(activities.length > 80);
            for (ActivityInfo info : activities) {
                Class<? extends Activity> cls = Class.forName(info.name).asSubclass(Activity.class);
                try {
                    Robolectric.buildActivity(cls, new Intent(RuntimeEnvironment.getApplication(), cls)).setup();
                } catch (Throwable t) {
                    for (Throwable c = t; c != null; c = c.getCause() == c ? null : c.getCause()) {
                        if (c instanceof Resources.NotFoundException || c instanceof InflateException) {
                            broken.add(info.name + ": " + c);
                            break;
                        }
                    }
                }
            }
        } finally {
            server.stop();
        }
        assertTrue(String.join("\n", broken), broken.isEmpty());
    }
}
