/*
 * Drives the app by hand from the host: main starts the panel server, passes its URL and the
 * script path on as system properties, and runs the single test method under Robolectric. run
 * launches MainActivity, grants its permission request and then loops over command lines. The
 * stack field acts as the activity back stack: run pushes the first activity, manageActivities
 * pushes started ones and pops finishing ones, and top() reads its last entry. After each command,
 * settle turns the main looper for a while and printScreen reports what is on screen. key, find,
 * printScreen and shot each look for a dialog over the top activity first and fall back to the
 * activity's own window.
 */
package com.rp.app2p;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;

import java.io.BufferedReader;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import panel.PanelServer;

/**
 * The start (README): the host's part only. It starts the panel replacement on this machine's
 * loopback, points the app's setting at it, launches MainActivity as the launcher does under
 * Robolectric, answers the permission prompt with allow, and then plays the remote and the screen
 * for the user. It reads one command a line, from the file given as argument or from standard
 * input, and after each prints the texts on screen:
 * <pre>
 *   text &lt;view-id&gt; &lt;string&gt;     type into a field
 *   click &lt;view-id&gt; [item]      tap a view, or the item at that position of a list
 *   longclick &lt;view-id&gt; [item]  long-press likewise
 *   key &lt;KEYCODE_...&gt;            press and release a remote key
 *   wait &lt;ms&gt;                   let that much time pass
 *   shot &lt;file.png&gt;             save a picture of the screen
 * </pre>
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    /**
     * Activity controllers in start order; the last one is the screen the user sees. When it
     * empties, the command loop and settle both stop, and printScreen reports that the app has
     * closed.
     */
    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    /**
     * Text of the toast printed last, so a toast that stays the latest is not printed again after
     * every command.
     */
    private String lastToast;

    public static void main(String[] args) throws Exception {
        // The run itself happens in Robolectric's class loader: hand over by system properties.
        if (args.length > 0) System.setProperty("start.script", args[0]);
        // Port 8080 unless the panel.port property gives another; a value that is not a number
        // throws NumberFormatException before any server starts.
        int port = Integer.parseInt(System.getProperty("panel.port", "8080"));
        PanelServer panel = PanelServer.start(port);
        System.setProperty("panel.url", panel.url());
        System.out.println("[panel] " + panel.url());
        // Runs run() to completion on this thread; each failure is printed as a stack trace, and
        // the exit code is 0 only if the run succeeded.
        Result result = JUnitCore.runClasses(StartApp.class);
        result.getFailures().forEach(failure -> System.out.println("[failed] " + failure.getTrace()));
        boolean ok = result.wasSuccessful();
        panel.stop();
        System.exit(ok ? 0 : 1);
    }

    @Test
    public void run() throws Exception {
        // A TV box has no touch screen: the remote's keys drive focus.
        InstrumentationRegistry.getInstrumentation().setInTouchMode(false);
        // An explicit launcher intent, so MainActivity receives ACTION_MAIN with CATEGORY_LAUNCHER
        // as if it were started from the home screen.
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName(RuntimeEnvironment.getApplication(), MainActivity.class.getName());
        // setup() takes the activity through create, start and resume until it is visible.
        stack.add(Robolectric.buildActivity(MainActivity.class, launcher).setup());
        // Only the most recent permission request is answered; null means the app asked for none
        // during setup.
        ShadowActivity.PermissionsRequest request = shadowOf(top()).getLastRequestedPermission();
        if (request != null) {
            System.out.println("[permission prompt] " + String.join(", ", request.requestedPermissions) + ": allow");
            // Granting on the application makes later permission checks pass; the callback alone
            // would not change what they return.
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
            // One PERMISSION_GRANTED per requested permission, e.g. two requested permissions give
            // {GRANTED, GRANTED}.
            int[] granted = new int[request.requestedPermissions.length];
            Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
            top().onRequestPermissionsResult(request.requestCode, request.requestedPermissions, granted);
        }
        settle(300);
        printScreen("start");
        String script = System.getProperty("start.script");
        // Without the start.script property, commands come from standard input, so the run blocks
        // until lines are typed.
        try (BufferedReader in = new BufferedReader(script == null ? new InputStreamReader(System.in) : new FileReader(script))) {
            String line;
            // Ends at end of input, or as soon as the last activity has finished.
            while (!stack.isEmpty() && (line = in.readLine()) != null) {
                line = line.trim();
                // Blank lines and lines starting with # are skipped without settling or printing.
                if (line.isEmpty() || line.startsWith("#")) continue;
                try {
                    // Splits into at most three words, so the typed string keeps its spaces, e.g.
                    // "text et_username john doe" gives {text, et_username, john doe}.
                    command(line.split("\\s+", 3));
                } catch (RuntimeException e) {
                    System.out.println("[error] " + line + ": " + e);
                }
                settle(300);
                printScreen(line);
            }
        }
    }

    private Activity top() {
        // Throws on an empty stack, which is why the loop, manageActivities and key check isEmpty
        // before reaching it.
        return stack.get(stack.size() - 1).get();
    }

    private void command(String[] words) throws Exception {
        switch (words[0]) {
            case "text":
                ((TextView) find(words[1])).setText(words.length > 2 ? words[2] : "");
                break;
            case "click":
            case "longclick":
                View view = find(words[1]);
                boolean longPress = words[0].equals("longclick");
                // A third word targets the item at that position rather than the view itself.
                if (words.length > 2) {
                    item(view, Integer.parseInt(words[2]), longPress);
                } else if (longPress) {
                    view.performLongClick();
                } else {
                    view.performClick();
                }
                break;
            case "key":
                key(KeyEvent.keyCodeFromString(words[1]));
                break;
            case "wait":
                // Runs the looper in steps rather than only sleeping, so posted work and timers
                // fire during the wait.
                settle(Long.parseLong(words[1]));
                break;
            case "shot":
                shot(words[1]);
                break;
            default:
                throw new IllegalArgumentException("unknown command " + words[0]);
        }
    }

    /** A tap or long press on the item at a position, as the list reports it to its listeners. */
    private static void item(View list, int position, boolean longPress) {
        if (list instanceof AdapterView) {
            AdapterView<?> adapterView = (AdapterView<?>) list;
            // The row view is built from the adapter, not taken from the screen, so it is passed
            // to the listeners even when that row is not laid out.
            View child = adapterView.getAdapter().getView(position, null, adapterView);
            if (longPress) {
                // Goes straight to the item long-click listener with the adapter's id for that
                // position.
                adapterView.getOnItemLongClickListener().onItemLongClick(adapterView, child, position, adapterView.getItemIdAtPosition(position));
            } else {
                adapterView.performItemClick(child, position, adapterView.getItemIdAtPosition(position));
            }
            return;
        }
        // Any list that is not an AdapterView or RecyclerView is read as holding its rows in its
        // first child, the same layout VodTest's tap relies on.
        ViewGroup items = list instanceof RecyclerView ? (ViewGroup) list : (ViewGroup) ((ViewGroup) list).getChildAt(0);
        View child = list instanceof RecyclerView
                ? ((RecyclerView) list).getLayoutManager().findViewByPosition(position) : items.getChildAt(position);
        if (longPress) child.performLongClick();
        else child.performClick();
    }

    /** Down then up to the focused window; an unused arrow moves the focus, as Android's input does. */
    private void key(int code) {
        Dialog dialog = topDialog();
        // Keys go to a dialog over the top activity if one is showing, otherwise to the activity,
        // just as the focused window would receive them.
        View root = dialog != null ? dialog.getWindow().getDecorView() : top().getWindow().getDecorView();
        KeyEvent down = new KeyEvent(KeyEvent.ACTION_DOWN, code);
        boolean handled = dialog != null ? dialog.dispatchKeyEvent(down) : top().dispatchKeyEvent(down);
        // Only the four D-pad arrows map to a focus direction; every other key gets 0 and never
        // moves focus.
        int direction = code == KeyEvent.KEYCODE_DPAD_LEFT ? View.FOCUS_LEFT : code == KeyEvent.KEYCODE_DPAD_RIGHT ? View.FOCUS_RIGHT
                : code == KeyEvent.KEYCODE_DPAD_UP ? View.FOCUS_UP : code == KeyEvent.KEYCODE_DPAD_DOWN ? View.FOCUS_DOWN : 0;
        View focused = root.findFocus();
        // Focus moves only when nothing consumed the down event, e.g. an unhandled
        // KEYCODE_DPAD_RIGHT searches FOCUS_RIGHT from the focused view.
        if (!handled && direction != 0 && focused != null) {
            View next = focused.focusSearch(direction);
            if (next != null) next.requestFocus(direction);
        }
        KeyEvent up = new KeyEvent(KeyEvent.ACTION_UP, code);
        if (dialog != null) dialog.dispatchKeyEvent(up);
        else if (!stack.isEmpty() && !top().isFinishing()) top().dispatchKeyEvent(up);
    }

    /** The last dialog showing over the top activity. */
    private Dialog topDialog() {
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        // Walks from the end of the shown-dialogs list, so the newest dialog still showing wins.
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            Context owner = dialogs.get(i).getContext();
            while (owner instanceof ContextWrapper && !(owner instanceof Activity)) owner = ((ContextWrapper) owner).getBaseContext();
            // Dismissed dialogs, and dialogs belonging to activities lower in the stack, are
            // skipped.
            if (dialogs.get(i).isShowing() && owner == top()) return dialogs.get(i);
        }
        return null;
    }

    private View find(String idName) {
        // Resolves the id name in the app's package; an unknown name resolves to 0, and the search
        // then ends in the null check. The dialog is searched first, so an id present in both
        // windows resolves to the dialog's view.
        int id = top().getResources().getIdentifier(idName, "id", top().getPackageName());
        Dialog dialog = topDialog();
        View view = dialog != null ? dialog.findViewById(id) : null;
        if (view == null) view = top().findViewById(id);
        // A missing view throws NullPointerException with this message, which the command loop
        // prints.
        return Objects.requireNonNull(view, "no view " + idName + " on screen");
    }

    /** Runs the app's main loop for that long, letting its background work reach it. */
    private void settle(long millis) throws InterruptedException {
        // Each step covers 20 ms of looper time plus 20 ms of real sleep, so background threads
        // can post their results between steps. The do-loop runs at least one step, even for "wait
        // 0"; 300 ms gives at most about fifteen steps.
        long end = System.currentTimeMillis() + millis;
        do {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
            // Called every step, so a started or finished activity is handled within the settle,
            // and an emptied stack ends it early.
            manageActivities();
        } while (System.currentTimeMillis() < end && !stack.isEmpty());
    }

    /** The activity manager's part: started activities come up, finished ones go. */
    private void manageActivities() {
        if (stack.isEmpty()) return;
        // Starts made from the top activity are checked before starts made through the application
        // context; one start is handled per call.
        Intent started = shadowOf(top()).getNextStartedActivity();
        if (started == null) started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // An intent without a component is consumed but launches nothing.
        if (started != null && started.getComponent() != null) {
            try {
                Class<? extends Activity> type = Class.forName(started.getComponent().getClassName()).asSubclass(Activity.class);
                // The covered activity is brought to stopped before the new one is built, because
                // it loses the screen.
                stack.get(stack.size() - 1).pause().stop();
                // Built from the intent that was started, so the new activity reads the extras it
                // was sent.
                stack.add(Robolectric.buildActivity(type, started).setup());
            } catch (ClassNotFoundException e) {
                System.out.println("[error] cannot start " + started);
            }
        }
        // Pops in a loop, because a resumed activity may itself be finishing; each uncovered
        // activity is restarted and resumed.
        while (!stack.isEmpty() && top().isFinishing()) {
            stack.remove(stack.size() - 1).pause().stop().destroy();
            if (!stack.isEmpty()) stack.get(stack.size() - 1).restart().resume();
        }
    }

    private void printScreen(String after) {
        System.out.println("== after: " + after);
        String toast = ShadowToast.getTextOfLatestToast();
        // Printed only when the text differs from the last toast printed, so the same text shown
        // twice in a row prints once.
        if (toast != null && !toast.equals(lastToast)) System.out.println("[toast] " + toast);
        lastToast = toast;
        if (stack.isEmpty()) {
            System.out.println("[the app has closed]");
            return;
        }
        System.out.println("[" + top().getClass().getSimpleName() + "]");
        printTexts(top().getWindow().getDecorView());
        Dialog dialog = topDialog();
        if (dialog != null) {
            System.out.println("[dialog]");
            printTexts(dialog.getWindow().getDecorView());
        }
        // Focus is read from the dialog when one is showing, because the remote's keys go there.
        View focused = (dialog != null ? dialog.getWindow() : top().getWindow()).getDecorView().findFocus();
        // A view without an id is not named, since getResourceEntryName needs a resource id.
        if (focused != null && focused.getId() != View.NO_ID) {
            // For a list, the selected position is appended, e.g. a grid with its fourth item
            // selected prints " item 3".
            String item = focused instanceof AdapterView ? " item " + ((AdapterView<?>) focused).getSelectedItemPosition() : "";
            System.out.println("[focus] " + focused.getResources().getResourceEntryName(focused.getId()) + item);
        }
    }

    private static void printTexts(View view) {
        // Hidden views and everything under them are skipped.
        if (!view.isShown()) return;
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            // Password fields print one * per character instead of their text, e.g. a five-letter
            // password prints *****.
            CharSequence value = text.getTransformationMethod() instanceof PasswordTransformationMethod
                    ? "*".repeat(text.length()) : text.getText();
            // An empty field shows its hint in parentheses; with no hint, the view prints nothing.
            String shown = value.length() > 0 ? value.toString() : text.getHint() == null ? "" : "(" + text.getHint() + ")";
            if (!shown.isEmpty()) {
                String id = view.getId() == View.NO_ID ? "" : view.getResources().getResourceEntryName(view.getId()) + ": ";
                System.out.println("  " + id + shown);
            }
        }
        // Depth-first, so texts print in layout order.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) printTexts(((ViewGroup) view).getChildAt(i));
        }
    }

    private void shot(String file) throws Exception {
        View decor = top().getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // NATIVE graphics mode, set on the class, makes draw render real pixels into the bitmap.
        decor.draw(canvas);
        Dialog dialog = topDialog();
        if (dialog != null) {
            View dialogDecor = dialog.getWindow().getDecorView();
            // The dialog is drawn centred over the activity, e.g. a 600x400 dialog on a 1920x1080
            // window is offset by 660, 340.
            canvas.translate((decor.getWidth() - dialogDecor.getWidth()) / 2f, (decor.getHeight() - dialogDecor.getHeight()) / 2f);
            dialogDecor.draw(canvas);
        }
        try (OutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("[shot] " + file);
    }
}
