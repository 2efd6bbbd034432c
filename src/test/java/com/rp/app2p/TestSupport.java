package com.rp.app2p;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.rp.app2p.apps.Constants;
import com.rp.app2p.apps.LoadingApp;
import com.rp.app2p.apps.MyApp;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.function.BooleanSupplier;
import java.util.function.UnaryOperator;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import panel.PanelServer;

/** Shared steps of the tests: the panel, the start as the launcher does it, login, waiting. */
public final class TestSupport {
    private static PanelServer panel;
    private static HttpServer proxy;

    /** One panel replacement per JVM, on a free loopback port; the app's setting points at it. */
    public static synchronized void startPanel() throws IOException {
        if (panel == null) panel = PanelServer.start(0);
        if (proxy != null) proxy.stop(0);
        proxy = null;
        System.setProperty("panel.url", panel.url());
    }

    /**
     * Points the app at a panel in front of the real one: a call whose address contains match gets
     * the real answer through rewrite (null answers 500), any other call the real answer.
     */
    public static void rewritePanel(String match, UnaryOperator<String> rewrite) throws IOException {
        startPanel();
        proxy = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        proxy.createContext("/", exchange -> {
            String uri = exchange.getRequestURI().toString();
            String body;
            try (InputStream in = new URL(panel.url() + uri).openStream()) {
                body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
            if (uri.contains(match)) body = rewrite.apply(body);
            byte[] bytes = body == null ? new byte[0] : body.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(body == null ? 500 : 200, bytes.length == 0 ? -1 : bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        proxy.start();
        System.setProperty("panel.url", "http://127.0.0.1:" + proxy.getAddress().getPort());
    }

    public static String panelUrl() {
        return System.getProperty("panel.url");
    }

    /** Runs the main loop until the condition holds; background work gets up to ten seconds. */
    public static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        fail("timed out waiting for " + what);
    }

    /**
     * Launches MainActivity, answers the permission prompt with allow as the user would, and waits
     * for the user tab: the login form, or the account page (or already the loaded catalogue) when a
     * saved login was accepted.
     */
    public static MainActivity start() throws IOException {
        startPanel();
        freshProcess();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        if (request != null) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
            int[] granted = new int[request.requestedPermissions.length];
            Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
            activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, granted);
        }
        waitFor("the user tab", () -> activity.findViewById(R.id.et_username) != null || activity.findViewById(R.id.username) != null
                || activity.is_login);
        return activity;
    }

    /** Static state as a new process has it: the tests share one JVM, a TV box starts the app anew. */
    public static void freshProcess() {
        LoadingApp.setBusy(false);
        MyApp.playBackModels = new ArrayList<>();
        MyApp.search_categories = new ArrayList<>();
        MyApp.is_search = false;
        MyApp.is_long = false;
        MyApp.group_pos = 0;
        MyApp.category_pos = 0;
    }

    /** Types the login into the form and presses the button. */
    public static void login(MainActivity activity, String user, String password) {
        ((TextView) activity.findViewById(R.id.et_username)).setText(user);
        ((TextView) activity.findViewById(R.id.et_password)).setText(password);
        activity.findViewById(R.id.username_login_submit_btn).performClick();
    }

    /**
     * Logs in with the panel's active account (the app does it by itself once a login is saved) and
     * waits for the whole load to end.
     */
    public static MainActivity loggedIn() throws IOException {
        MainActivity activity = start();
        if (MyApp.instance.getPreference().get(Constants.getLoginInfo()) == null) {
            login(activity, "demo", "demo123");
        }
        waitFor("the catalogue", () -> activity.is_login && !LoadingApp.isBusy());
        return activity;
    }

    /** A click, then the main loop runs (ButterKnife takes one click per turn of the loop). */
    public static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static String lastToast() {
        return ShadowToast.getTextOfLatestToast();
    }

    public static boolean shown(View view) {
        return view != null && view.isShown();
    }
}
