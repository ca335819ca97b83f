package com.welvonia.merchant;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import standin.server.MerchantApiServer;

/**
 * The host's part under Robolectric: starts the stand-in server and points EasyHttp at it, launches
 * the app as the launcher does, lets the main looper run, starts each activity that the app asks
 * for, and reads what the screen shows.
 */
public final class AppHost {

    /**
     * Shared by all tests; startServer replaces it.
     */
    public static MerchantApiServer server;
    public static final List<ActivityController<? extends Activity>> started = new ArrayList<>();

    private AppHost() {
    }

    public static MerchantApiServer startServer(String seed) throws Exception {
        // The previous server is stopped, so only one runs at a time.
        if (server != null) {
            server.stop();
        }
        server = MerchantApiServer.start(seed);
        // Set here, so the app's EasyHttp calls go to this server.
        System.setProperty("easyhttp.baseUrl", server.baseUrl());
        return server;
    }

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Launches the app with the launcher's MAIN/LAUNCHER intent. */
    public static Activity launch() {
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName(app(), SplashActivity.class.getName());
        return start(intent);
    }

    /** Starts the activity that the intent names, as the system would. */
    @SuppressWarnings("unchecked")
    public static Activity start(Intent intent) {
        try {
            // The intent must name its component explicitly; an unknown class is turned into
            // IllegalStateException.
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            // setup() takes the activity through create, start and resume, and makes it visible.
            ActivityController<? extends Activity> c = Robolectric.buildActivity(cls, intent).setup();
            // Kept in start order so top() can look back through them.
            started.add(c);
            return c.get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Runs the main looper for the given time on its clock; the clock stands still while the app's
     * requests are under way, as on a fast network.
     */
    public static void run(long millis) {
        // The clock moves in 50 ms ticks, so answers and new screens are picked up between ticks.
        // run(120) idles 150 ms, at 0, 50 and 100.
        for (long t = 0; t < millis; t += 50) {
            awaitNetwork();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            follow();
        }
        awaitNetwork();
        // The final idle runs only what is due now, without moving the clock.
        shadowOf(Looper.getMainLooper()).idle();
        follow();
    }

    /** Waits (in real time, 5 s at most) until no request of the app's is under way. */
    private static void awaitNetwork() {
        okhttp3.Dispatcher calls = com.zhouyou.http.EasyHttp.getInstance().getOkHttpClient().dispatcher();
        try {
            Thread.sleep(2);
            // At most 1000 polls of 5 ms, about 5 s; after that it goes on even if calls are still
            // running.
            for (int i = 0; i < 1000 && calls.runningCallsCount() > 0; i++) {
                Thread.sleep(5);
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /** Runs the main looper until the condition holds (the network answers in real time), about 10 s at most. */
    public static void until(java.util.function.BooleanSupplier condition) {
        // Gives up silently after 400 tries, so callers must assert the condition themselves.
        for (int i = 0; i < 400 && !condition.getAsBoolean(); i++) {
            run(50);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    /** Hands a finished screen's result to the screen that started it for one, as the system does. */
    public static void returnResult(Activity caller, Activity finished) {
        // Answers with the finished screen's own intent, unlike AccountTest.returnResult, which
        // finds the original request.
        shadowOf(caller).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(),
                shadowOf(finished).getResultIntent());
        run(300);
    }

    /** Starts every activity the app has asked for since the last call. */
    public static void follow() {
        Intent next;
        while ((next = shadowOf(app()).getNextStartedActivity()) != null) {
            // Only explicit intents for this app are started; others are dropped from the queue.
            if (next.getComponent() != null && next.getComponent().getPackageName().equals(app().getPackageName())) {
                start(next);
            }
        }
    }

    /** The activity on top: the last started one that isn't finishing. */
    public static Activity top() {
        // Walks from the newest screen back, skipping finishing and destroyed ones.
        for (int i = started.size() - 1; i >= 0; i--) {
            Activity a = started.get(i).get();
            if (!a.isFinishing() && !a.isDestroyed()) {
                return a;
            }
        }
        return null;
    }

    /** The dialog on top, when one shows. */
    public static Dialog dialog() {
        // The most recently shown dialog that is still showing wins.
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i).isShowing()) {
                return shown.get(i);
            }
        }
        return null;
    }

    /** The texts that show in a view tree, in order. */
    public static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        // GONE and INVISIBLE subtrees are both left out.
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView) {
            CharSequence t = v instanceof EditText ? ((EditText) v).getText() : ((TextView) v).getText();
            if (t != null && t.length() > 0) {
                out.add(t.toString());
            }
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    /** The visible view in the tree whose text is the given one. */
    public static View withText(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        // Only an exact match of the whole text counts.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Taps the visible view with the given text ("#name": the view with that id), in the top
     * dialog first, then the top activity.
     */
    public static void tap(String text) {
        if (text.startsWith("#")) {
            Activity top = top();
            // An "#id" is always looked up in the top activity, never in a dialog.
            top.findViewById(top.getResources().getIdentifier(text.substring(1), "id", top.getPackageName())).performClick();
            return;
        }
        Dialog d = dialog();
        View v = d == null ? null : withText(d.getWindow().getDecorView(), text);
        if (v == null) {
            v = withText(top().getWindow().getDecorView(), text);
        }
        if (v == null) {
            throw new AssertionError("no view shows \"" + text + "\" on " + top());
        }
        // A tap goes to the nearest clickable ancestor of the matched text.
        while (!v.isClickable() && v.getParent() instanceof View) {
            v = (View) v.getParent();
        }
        android.widget.TabHost tabs = top().findViewById(android.R.id.tabhost);
        // The tab to select is found by a tag equal to the shown text.
        if (!v.isClickable() && tabs != null) {
            // Robolectric's TabHost keeps its tab indicators out of the TabWidget that would click
            tabs.setCurrentTabByTag(text);
            return;
        }
        v.performClick();
    }
}
