/*
 * Finds the launcher activity through the package manager's launch intent for this package, so the
 * lookup follows the manifest rather than a named class. It starts that activity with Robolectric
 * and expects the level chooser, with its three level buttons, the Time Trial switch and the share
 * control shown.
 */
package com.ValneLia.WordCharactersSpeedSearchPuzzles;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The start: the MAIN/LAUNCHER activity of AndroidManifest.xml, found through the manifest, started and shown. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Test
    public void launcherActivityStartsWithLevelsSwitchAndShare() throws Exception {
        android.content.Context app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // Whatever class the manifest names is loaded here, so a different launcher entry fails
        // the class check below rather than this lookup.
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();

        assertEquals(ChooseDifficulty.class, activity.getClass());
        for (int id : new int[]{R.id.easy, R.id.moderate, R.id.hard, R.id.switchCom, R.id.linearShare}) {
            assertTrue(activity.findViewById(id).isShown());
        }
    }
}
