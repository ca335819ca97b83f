/*
 * Runs the app under Robolectric from a single JUnit test, driven by the seed and steps system
 * properties. start() applies each step: a tap by text or id through AppHost, or text entry or a
 * page change on a view found by its resource name. After each step the looper runs for 3000 ms
 * and report() prints the top activity, any dialog and the latest toast. report() passes each
 * visible root view to save(), which draws it to a numbered PNG. The only state is shot, which
 * numbers the files across the whole run.
 */
package com.welvonia.merchant;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.EditText;

import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.FileOutputStream;

/**
 * The start command (README): starts the stand-in server, launches the app as the launcher does,
 * lets it run a few seconds, prints the screen that shows and saves it as target/screen-N.png.
 * -Dsteps="tap:TEXT;tap:#VIEW_ID;type:VIEW_ID=VALUE;swipe:PAGER_ID=PAGE;..." plays a person's taps and typing, each step followed
 * by a few seconds of running and another print.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
public class StartApp {

    private int shot;

    @Test
    public void start() throws Exception {
        AppHost.startServer(System.getProperty("seed"));
        AppHost.launch();
        AppHost.run(3000);
        report("start");
        // With no steps property, "".split(";") gives one empty string, which matches no prefix
        // and falls through to continue.
        for (String step : System.getProperty("steps", "").split(";")) {
            if (step.startsWith("tap:")) {
                AppHost.tap(step.substring(4));
            } else if (step.startsWith("type:") || step.startsWith("swipe:")) {
                // Drops the prefix up to the first colon and splits only on the first '=', so a
                // value may itself contain '='; "type:code=a=b" gives kv = ["code", "a=b"].
                String[] kv = step.substring(step.indexOf(':') + 1).split("=", 2);
                Activity top = AppHost.top();
                // The id name is resolved at run time in the top activity's package, so only views
                // in the current screen can be found.
                View view = top.findViewById(top.getResources().getIdentifier(kv[0], "id", top.getPackageName()));
                if (view instanceof ViewPager) {
                    ((ViewPager) view).setCurrentItem(Integer.parseInt(kv[1]));
                } else {
                    ((EditText) view).setText(kv[1]);
                }
            } else {
                // Unknown steps get no wait and no report, so they produce no screen and no file.
                continue;
            }
            AppHost.run(3000);
            report(step);
        }
        AppHost.server.stop();
    }

    private void report(String after) throws Exception {
        Activity top = AppHost.top();
        Dialog dialog = AppHost.dialog();
        StringBuilder sb = new StringBuilder("\n=== screen after " + after + " ===\n");
        // The screen may have no activity, for example after the app finished its last one.
        sb.append("activity: ").append(top == null ? "none" : top.getClass().getName()).append('\n');
        if (top != null) {
            sb.append("texts: ").append(AppHost.texts(top.getWindow().getDecorView())).append('\n');
            save(top.getWindow().getDecorView(), sb);
        }
        if (dialog != null) {
            sb.append("popup: ").append(AppHost.texts(dialog.getWindow().getDecorView())).append('\n');
            save(dialog.getWindow().getDecorView(), sb);
        }
        sb.append("last toast: ").append(ShadowToast.getTextOfLatestToast()).append('\n');
        System.out.println(sb);
    }

    private void save(View root, StringBuilder sb) throws Exception {
        int w = root.getResources().getDisplayMetrics().widthPixels;
        int h = root.getResources().getDisplayMetrics().heightPixels;
        // The width is forced to the screen width, while the height may shrink to the content, so
        // a small dialog gives a short image rather than a full screen.
        root.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.AT_MOST));
        root.layout(0, 0, w, root.getMeasuredHeight());
        // A view measured at zero height would give a zero-height bitmap, which createBitmap
        // rejects, so the height is kept at least 1.
        Bitmap bitmap = Bitmap.createBitmap(w, Math.max(1, root.getMeasuredHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The pre-increment makes the first file screen-1.png; one report with both an activity
        // and a dialog writes two files in a row.
        String file = "target/screen-" + (++shot) + ".png";
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        sb.append("saved: ").append(file).append('\n');
    }
}
