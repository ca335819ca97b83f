/*
 * The constructor does all the work: it inflates the layout, hides an empty title or message,
 * merges the destructive and other labels into one ordered list with a colour each, adds one
 * TextView per button in the arrangement the style needs, and places and sizes the window. show()
 * then only displays the prepared dialog. Every button click goes through onButton, which closes
 * the dialog before the listener hears the position.
 */
package com.welvonia.merchant.view.aleretview;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welvonia.merchant.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A dialog with a title, a message and buttons, either centred (Style.Alert) or as a sheet at
 * the bottom of the screen (Style.ActionSheet). The buttons are the destructive ones (red) and
 * then the others; tapping one closes the dialog and tells the listener its index in that
 * order, starting at 0. The cancel button closes it and reports -1.
 */
public class AlertView {

    public enum Style {
        ActionSheet,
        Alert
    }

    /**
     * Lies outside the range 0 to n-1 used by the list buttons, so the listener can tell cancel
     * apart.
     */
    private static final int CANCEL_POSITION = -1;
    private static final int COLOR_DESTRUCTIVE = Color.parseColor("#FF3B30");
    private static final int COLOR_OTHER = Color.parseColor("#007AFF");
    private static final int COLOR_CANCEL = Color.parseColor("#666666");

    private final Context context;
    private final Style style;
    private final OnItemClickListener onItemClickListener;
    private final Dialog dialog;

    public AlertView(String title, String msg, String cancel, String[] destructive, String[] others,
                     Context context, Style style, OnItemClickListener onItemClickListener) {
        this.context = context;
        this.style = style;
        this.onItemClickListener = onItemClickListener;

        View root = View.inflate(context, R.layout.layout_alert_view, null);
        TextView tvTitle = root.findViewById(R.id.alert_view_title);
        TextView tvMsg = root.findViewById(R.id.alert_view_msg);
        LinearLayout buttons = root.findViewById(R.id.alert_view_buttons);
        TextView tvSheetCancel = root.findViewById(R.id.alert_view_cancel);
        setTextOrHide(tvTitle, title);
        setTextOrHide(tvMsg, msg);

        // Parallel lists whose index is the position reported: with destructive {"A"} and others
        // {"B","C"}, A reports 0, B reports 1 and C reports 2.
        List<String> labels = new ArrayList<>();
        List<Integer> colors = new ArrayList<>();
        if (destructive != null) {
            for (String label : destructive) {
                labels.add(label);
                colors.add(COLOR_DESTRUCTIVE);
            }
        }
        if (others != null) {
            for (String label : others) {
                labels.add(label);
                colors.add(COLOR_OTHER);
            }
        }

        if (style == Style.Alert) {
            // In this style cancel is one of the buttons, so the sheet's own cancel view is
            // hidden.
            tvSheetCancel.setVisibility(View.GONE);
            // Cancel counts toward the total: one other button plus cancel makes 2 and sits side
            // by side; two others plus cancel make 3 and are stacked.
            int count = labels.size() + (cancel == null ? 0 : 1);
            // Two buttons sit side by side, cancel first; more are stacked with cancel last.
            boolean sideBySide = count <= 2;
            buttons.setOrientation(sideBySide ? LinearLayout.HORIZONTAL : LinearLayout.VERTICAL);
            if (sideBySide && cancel != null) {
                addButton(buttons, cancel, COLOR_CANCEL, CANCEL_POSITION, true);
            }
            for (int i = 0; i < labels.size(); i++) {
                // The flag decides each button's layout params: shared width in a row, or full
                // width in a column.
                addButton(buttons, labels.get(i), colors.get(i), i, sideBySide);
            }
            if (!sideBySide && cancel != null) {
                addButton(buttons, cancel, COLOR_CANCEL, CANCEL_POSITION, false);
            }
        } else {
            buttons.setOrientation(LinearLayout.VERTICAL);
            for (int i = 0; i < labels.size(); i++) {
                addButton(buttons, labels.get(i), colors.get(i), i, false);
            }
            // The sheet shows cancel in its own view under the list; with no cancel label that
            // view is hidden.
            if (cancel != null) {
                tvSheetCancel.setText(cancel);
                tvSheetCancel.setOnClickListener(v -> onButton(CANCEL_POSITION));
            } else {
                tvSheetCancel.setVisibility(View.GONE);
            }
        }

        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(root);
        Window window = dialog.getWindow();
        // With no window the dialog keeps its default placement and size.
        if (window != null) {
            // Removes the dialog's default window background, so only what the layout draws shows.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            int screenWidth = context.getResources().getDisplayMetrics().widthPixels;
            if (style == Style.Alert) {
                window.setGravity(Gravity.CENTER);
                // 80% of the screen width: 1080 px gives 864.
                window.setLayout(screenWidth * 4 / 5, WindowManager.LayoutParams.WRAP_CONTENT);
            } else {
                window.setGravity(Gravity.BOTTOM);
                window.setLayout(screenWidth, WindowManager.LayoutParams.WRAP_CONTENT);
            }
        }
    }

    /**
     * Whether Back and a tap outside close the dialog.
     */
    public AlertView setCancelable(boolean cancelable) {
        // Closing by Back or an outside tap doesn't pass through onButton, so the listener isn't
        // told.
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(cancelable);
        return this;
    }

    public void show() {
        dialog.show();
    }

    private void onButton(int position) {
        // The listener receives this AlertView and the position only after dismiss has been
        // called.
        dialog.dismiss();
        if (onItemClickListener != null) {
            onItemClickListener.onItemClick(this, position);
        }
    }

    private void addButton(LinearLayout container, String label, int color, final int position,
                           boolean sideBySide) {
        TextView button = new TextView(context);
        button.setText(label);
        button.setTextColor(color);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        button.setGravity(Gravity.CENTER);
        // Buttons are 46 dp tall in Alert style and 50 dp in a sheet, converted to pixels.
        int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                style == Style.Alert ? 46 : 50, context.getResources().getDisplayMetrics());
        // Side by side: zero width with weight 1, so the buttons split the row equally; stacked:
        // full width.
        LinearLayout.LayoutParams lp = sideBySide
                ? new LinearLayout.LayoutParams(0, height, 1f)
                : new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
        button.setOnClickListener(v -> onButton(position));
        container.addView(button, lp);
    }

    private static void setTextOrHide(TextView view, String text) {
        // Null or empty text hides the view, so it leaves no blank space.
        if (TextUtils.isEmpty(text)) {
            view.setVisibility(View.GONE);
        } else {
            view.setText(text);
        }
    }
}
