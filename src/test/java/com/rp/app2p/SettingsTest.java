/*
 * Robolectric tests of the settings list and the boot receiver. settings() opens the list by
 * focusing the menu item. The first test reads each row's value, toggles auto-start and the
 * player, checks the stored preferences, and checks that a freshly started activity shows the new
 * values. The second test checks that BootReceiver is registered for ACTION_BOOT_COMPLETED and
 * starts MainActivity only when BOOT_SETTING is 1.
 */
package com.rp.app2p;

import static com.rp.app2p.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.widget.ListView;
import android.widget.TextView;

import com.rp.app2p.apps.BootReceiver;
import com.rp.app2p.apps.Constants;
import com.rp.app2p.apps.MyApp;
import com.rp.app2p.fragments.SettingFragment;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    private static ListView settings(MainActivity activity) {
        // With the remote: moving onto the menu item opens it.
        activity.rb_apps.requestFocus();
        // Focusing rb_apps, not clicking it, opens the settings, so this waits until content_frame
        // holds a SettingFragment.
        waitFor("the settings", () -> activity.getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof SettingFragment);
        return ((SettingFragment) activity.getSupportFragmentManager().findFragmentById(R.id.content_frame)).setting_list;
    }

    private static String value(ListView list, int row) {
        // A row's value is in poweron_text, read from a freshly built row.
        return ((TextView) list.getAdapter().getView(row, null, list).findViewById(R.id.poweron_text)).getText().toString();
    }

    @Test
    public void togglesAutoStartAndPlayerAndKeepsThem() throws Exception {
        ListView list = settings(TestSupport.start());
        assertEquals(3, list.getAdapter().getCount());
        // Defaults are auto-start On, the VLC player and the version row.
        assertEquals("On", value(list, 0));
        assertEquals("VLC", value(list, 1));
        assertEquals("Version 1.2", value(list, 2));

        // Each click toggles one row: boot becomes 0 ("Off") and the player becomes 1
        // ("ExoPlayer").
        list.performItemClick(null, 0, 0);
        list.performItemClick(null, 1, 1);
        assertEquals("Off", value(list, 0));
        assertEquals("ExoPlayer", value(list, 1));
        assertEquals(0, MyApp.instance.getPreference().get(Constants.BOOT_SETTING));
        assertEquals(1, MyApp.instance.getPreference().get(Constants.getExternalPlayer()));

        // A new activity reads the stored values back.
        ListView again = settings(TestSupport.start());
        assertEquals("Off", value(again, 0));
        assertEquals("ExoPlayer", value(again, 1));
    }

    @Test
    public void bootStartsTheAppOnlyWhenAutoStartIsOn() {
        Application app = RuntimeEnvironment.getApplication();
        Intent boot = new Intent(Intent.ACTION_BOOT_COMPLETED);
        List<ResolveInfo> receivers = app.getPackageManager().queryBroadcastReceivers(boot, 0);
        // BootReceiver must be the first receiver registered for the boot broadcast.
        assertEquals(BootReceiver.class.getName(), receivers.get(0).activityInfo.name);

        MyApp.instance.getPreference().put(Constants.BOOT_SETTING, 1);
        new BootReceiver().onReceive(app, boot);
        // With BOOT_SETTING at 1 the receiver starts MainActivity; at 0 nothing is started.
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        MyApp.instance.getPreference().put(Constants.BOOT_SETTING, 0);
        new BootReceiver().onReceive(app, boot);
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
