/*
 * Checks a first start: TestSupport.start launches MainActivity and answers its permission prompt,
 * then the visible tabs and the stored defaults are asserted.
 */
package com.rp.app2p;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.rp.app2p.apps.Constants;
import com.rp.app2p.apps.MyApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void startShowsLoginAndWritesDefaults() throws Exception {
        MainActivity activity = TestSupport.start();
        // Before login, the menu tab is hidden and the user tab shows.
        assertEquals(View.GONE, activity.rb_menu.getVisibility());
        assertEquals(View.VISIBLE, activity.rb_user.getVisibility());
        assertEquals(1, MyApp.instance.getPreference().get(Constants.BOOT_SETTING));
        assertEquals(0, MyApp.instance.getPreference().get(Constants.getExternalPlayer()));
        assertEquals("8888", MyApp.instance.getPreference().get(Constants.getPIN_CODE()));
        // shown requires the button to exist and be on screen, not only to be visible in itself.
        assertTrue(TestSupport.shown(activity.findViewById(R.id.username_login_submit_btn)));
    }
}
