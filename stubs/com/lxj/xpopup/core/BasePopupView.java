// Stands in for XPopup 2.x's com.lxj.xpopup.core.BasePopupView (no registry serves XPopup): a
// popup is a full-screen view shown in its own Dialog window. Its content comes from
// getImplLayoutId() (inflated once, then onCreate() runs); show(), dismiss(), dismissWith(),
// isShow(); a touch outside the content dismisses it when dismissOnTouchOutside, the back key when
// dismissOnBackPressed. post/postDelayed run on the main thread whether or not it is showing.
package com.lxj.xpopup.core;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.lxj.xpopup.enums.PopupStatus;

public abstract class BasePopupView extends FrameLayout {
    /** The shade behind a popup that has a shadow background. */
    protected static final int SHADOW_COLOR = 0x7F000000;

    public PopupInfo popupInfo;
    protected PopupStatus popupStatus = PopupStatus.Dismiss;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private Dialog dialog;
    private boolean isCreated;
    private Runnable dismissWithRunnable;
    private boolean downOutside;

    public BasePopupView(@NonNull Context context) {
        super(context);
    }

    /** The layout of the popup's content; 0 when the popup builds it in code. */
    protected int getImplLayoutId() {
        return 0;
    }

    /** The content the popup builds in code when getImplLayoutId() is 0 (null: none). */
    protected View onCreateImplView(ViewGroup parent) {
        return null;
    }

    /** Inflates getImplLayoutId() for this parent (not attached), or builds the code content. */
    protected View createImplView(ViewGroup parent) {
        int layoutId = getImplLayoutId();
        if (layoutId != 0) {
            return LayoutInflater.from(getContext()).inflate(layoutId, parent, false);
        }
        return onCreateImplView(parent);
    }

    /** Builds the popup's views; called once, before onCreate(). */
    protected abstract void initPopupContent();

    /** The view around the content: touches outside it are touches outside the popup. */
    public abstract View getPopupContentView();

    /** The content itself (the inflated layout). */
    public abstract View getPopupImplView();

    protected int getMaxWidth() {
        return popupInfo == null ? 0 : popupInfo.maxWidth;
    }

    protected int getMaxHeight() {
        return popupInfo == null ? 0 : popupInfo.maxHeight;
    }

    protected int getPopupWidth() {
        return 0;
    }

    protected int getPopupHeight() {
        return 0;
    }

    /** Called once, after the content exists: find views and set listeners here. */
    protected void onCreate() {
    }

    /** Called each time the popup comes on screen. */
    protected void onShow() {
    }

    /** Called after onShow each time the popup is shown. */
    protected void doAfterShow() {
    }

    /** Called each time the popup goes away. */
    protected void onDismiss() {
    }

    /** Called after onDismiss each time the popup went away. */
    protected void doAfterDismiss() {
    }

    /** The shade behind the content. */
    protected void applyBackground() {
        setBackgroundColor(popupInfo.hasShadowBg ? SHADOW_COLOR : Color.TRANSPARENT);
    }

    /** The dialog window that shows this popup (null before the first show). */
    public Dialog getDialog() {
        return dialog;
    }

    public BasePopupView show() {
        if (popupStatus != PopupStatus.Dismiss) {
            return this;
        }
        Activity activity = findActivity(getContext());
        if (activity != null && (activity.isFinishing() || activity.isDestroyed())) {
            return this;
        }
        if (popupInfo == null) {
            popupInfo = new PopupInfo();
        }
        popupStatus = PopupStatus.Showing;
        if (!isCreated) {
            isCreated = true;
            initPopupContent();
            onCreate();
        }
        applyBackground();
        if (dialog == null) {
            dialog = createDialog();
        }
        dialog.setCancelable(popupInfo.isDismissOnBackPressed);
        // Here the popup appears without an entrance animation; XPopup animates the shade and
        // content in before calling onShow.
        dialog.show();
        popupStatus = PopupStatus.Show;
        onShow();
        doAfterShow();
        return this;
    }

    private Dialog createDialog() {
        Dialog d = new Dialog(getContext(), android.R.style.Theme_Translucent_NoTitleBar);
        d.setContentView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        Window window = d.getWindow();
        if (window != null) {
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setSoftInputMode(popupInfo.isMoveUpToKeyboard
                    ? WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                    : WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
        }
        // the back key (when allowed) closes the dialog itself: the popup follows
        d.setOnDismissListener(di -> {
            if ((popupStatus == PopupStatus.Show || popupStatus == PopupStatus.Showing) && !d.isShowing()) {
                popupStatus = PopupStatus.Dismissing;
                afterDismiss();
            }
        });
        return d;
    }

    public void dismiss() {
        if (popupStatus == PopupStatus.Dismiss || popupStatus == PopupStatus.Dismissing) {
            return;
        }
        popupStatus = PopupStatus.Dismissing;
        hideSoftInput();
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        // Here the popup closes at once with no exit animation; XPopup animates it out and calls
        // onDismiss only once that animation ends.
        afterDismiss();
    }

    private void afterDismiss() {
        onDismiss();
        popupStatus = PopupStatus.Dismiss;
        doAfterDismiss();
        Runnable r = dismissWithRunnable;
        dismissWithRunnable = null;
        if (r != null) {
            r.run();
        }
    }

    /** Dismisses, then runs this. */
    public void dismissWith(Runnable runnable) {
        if (popupStatus == PopupStatus.Dismiss) {
            if (runnable != null) runnable.run();
            return;
        }
        dismissWithRunnable = runnable;
        dismiss();
    }

    public void delayDismiss(long delay) {
        handler.postDelayed(this::dismiss, Math.max(0, delay));
    }

    public void delayDismissWith(long delay, Runnable runnable) {
        handler.postDelayed(() -> dismissWith(runnable), Math.max(0, delay));
    }

    public boolean isShow() {
        return popupStatus != PopupStatus.Dismiss;
    }

    public boolean isDismiss() {
        return popupStatus == PopupStatus.Dismiss;
    }

    public void toggle() {
        if (isShow()) {
            dismiss();
        } else {
            show();
        }
    }

    @Override
    public boolean post(Runnable action) {
        return handler.post(action);
    }

    @Override
    public boolean postDelayed(Runnable action, long delayMillis) {
        return handler.postDelayed(action, delayMillis);
    }

    @Override
    public boolean removeCallbacks(Runnable action) {
        handler.removeCallbacks(action);
        return super.removeCallbacks(action);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downOutside = isOutsideContent(event);
                break;
            case MotionEvent.ACTION_UP:
                if (downOutside && isOutsideContent(event) && popupInfo != null && popupInfo.isDismissOnTouchOutside) {
                    dismiss();
                }
                downOutside = false;
                break;
            case MotionEvent.ACTION_CANCEL:
                downOutside = false;
                break;
            default:
                break;
        }
        return true;
    }

    /** Whether the touch is outside getPopupContentView(). */
    protected boolean isOutsideContent(MotionEvent event) {
        View content = getPopupContentView();
        if (content == null || content.getParent() == null) {
            return true;
        }
        Rect rect = new Rect();
        content.getDrawingRect(rect);
        offsetDescendantRectToMyCoords(content, rect);
        return !rect.contains((int) event.getX(), (int) event.getY());
    }

    private void hideSoftInput() {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null && getWindowToken() != null) {
            imm.hideSoftInputFromWindow(getWindowToken(), 0);
        }
    }

    protected int getScreenWidth() {
        return getResources().getDisplayMetrics().widthPixels;
    }

    protected int getScreenHeight() {
        return getResources().getDisplayMetrics().heightPixels;
    }

    protected int dp2px(float dp) {
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }

    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
