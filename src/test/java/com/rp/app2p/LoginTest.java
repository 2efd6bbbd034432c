/*
 * Robolectric tests of login. A good login loads data, the account page shows the user's status
 * and expiry, the details are saved so that a freshly started activity logs in by itself, and
 * logout finishes the activity. Refused logins each show their toast and the error line, keep no
 * login model and do not block a later good login. Waits check is_login together with
 * LoadingApp.isBusy(), so assertions run only once loading has ended.
 */
package com.rp.app2p;

import static com.rp.app2p.TestSupport.lastToast;
import static com.rp.app2p.TestSupport.login;
import static com.rp.app2p.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.rp.app2p.apps.Constants;
import com.rp.app2p.apps.LoadingApp;
import com.rp.app2p.apps.MyApp;
import com.rp.app2p.models.LoginModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    /**
     * Reads the text of a view by id; the view must be a TextView in the activity's current
     * layout.
     */
    private static String text(MainActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void goodLoginShowsAccountSavesItAndLogsInByItselfNextTime() throws Exception {
        MainActivity activity = TestSupport.start();
        login(activity, "demo", "demo123");
        waitFor("the load", () -> activity.is_login && !LoadingApp.isBusy());
        activity.rb_user.performClick();
        // The account page appears after rb_user is clicked, so the test waits for its fields
        // before reading them.
        waitFor("the account page", () -> activity.findViewById(R.id.user_status) != null);
        assertEquals("demo", text(activity, R.id.username));
        assertEquals("Enabled", text(activity, R.id.user_status));
        assertEquals("2100-01-01", text(activity, R.id.expire_time));
        // The expected text has no space between the number and "days".
        assertTrue(text(activity, R.id.expire_notice).matches("Expire after \\d+days"));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.logout).getVisibility());
        // The saved LoginModel keeps the password that the next start logs in with.
        LoginModel saved = (LoginModel) MyApp.instance.getPreference().get(Constants.getLoginInfo());
        assertEquals("demo123", saved.getPassword());

        // No login call is made here: this second activity relies on the saved model.
        MainActivity next = TestSupport.start();
        waitFor("the automatic login and load", () -> next.is_login && !LoadingApp.isBusy());
        next.rb_user.performClick();
        waitFor("the account page", () -> next.findViewById(R.id.logout) != null);
        assertEquals("demo", text(next, R.id.username));
        next.findViewById(R.id.logout).performClick();
        assertTrue(next.isFinishing());
    }

    @Test
    public void refusedLoginsShowTheirMessageAndTheErrorLine() throws Exception {
        MainActivity activity = TestSupport.start();
        View error = activity.findViewById(R.id.login_error);
        // Each case holds a username, a password and the expected toast; a password of a single
        // space counts as empty.
        String[][] cases = {
                {"", "demo123", "Username can be not empty."},
                {"demo", " ", "Password can be not empty."},
                {"demo", "wrong", "Username is incorrect"},
                {"olduser", "old123", "Username is expired"},
        };
        for (String[] c : cases) {
            // Clears earlier toasts so waitFor cannot match one left by the previous case.
            ShadowToast.reset();
            login(activity, c[0], c[1]);
            waitFor(c[2], () -> c[2].equals(lastToast()));
            assertEquals(c[2], View.VISIBLE, error.getVisibility());
        }
        // After only refused logins, no LoginModel is held.
        assertNull(activity.getLoginModel());
        // A good login after refused ones still goes through.
        login(activity, "demo", "demo123");
        waitFor("the login", () -> activity.is_login && !LoadingApp.isBusy());
    }
}
