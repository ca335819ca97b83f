/*
 * Search box that, while empty and unfocused, draws its hint and left icon centred as one block,
 * and once focused draws the icon at the left edge with a clear icon on the right whenever there
 * is text. afterTextChanged picks the clear icon and onDraw applies it. onTouchEvent hit-tests the
 * clear icon on release; a hit empties the field, posts a SearchEvent on the default EventBus and
 * notifies the clear listener. Enter runs the search listener, drops focus and hides the soft
 * keyboard, and pressSearch then stops onFocusChange from centring the icon again.
 */
package com.welvonia.merchant.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.widget.AppCompatEditText;

import com.welvonia.merchant.R;
import com.welvonia.merchant.eventbus.SearchEvent;
import com.welvonia.merchant.utils.MyLog;

import org.greenrobot.eventbus.EventBus;

public class SearchEditText extends AppCompatEditText implements View.OnFocusChangeListener, View.OnKeyListener, TextWatcher {
    private static final String TAG = "SearchEditText";
    /**
     * drawableLeft is taken once from the first compound drawable and reused; drawableDel is the
     * clear icon, null while the text is empty so nothing is drawn or hit-tested on the right.
     */
    private Drawable drawableLeft,  drawableDel;
    /**
     * True draws the icon at the left edge, false centres hint and icon; only onFocusChange
     * changes it.
     */
    private boolean isIconLeft = false;
    private int eventX, eventY;
    private Rect rect;
    /**
     * Set by onKey; it stops the focus loss caused by clearFocus after Enter from switching the
     * layout back to centred.
     */
    private boolean pressSearch = false;
    private OnSearchClickListener searchListener;
    private OnClearClickListener clearListener;
    private Drawable drawables[];

    public void setOnSearchClickListener(OnSearchClickListener onSearchClickListener) {
        this.searchListener = onSearchClickListener;
    }

    public void setOnClearClickListener(OnClearClickListener clearListener) {
        this.clearListener = clearListener;
    }
    
    
    public interface OnSearchClickListener {
        void onSearchClick(View view);
    }

    public interface OnClearClickListener {
        void onClearClick(View view);
    }

    public SearchEditText(Context context) {
        this(context, null);
        this.init();
    }

    public SearchEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
        this.init();
    }

    public SearchEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.init();
    }


    private void init() {
        this.setOnFocusChangeListener(this);
        this.setOnKeyListener(this);
        this.addTextChangedListener(this);
    }

    protected void onDraw(Canvas canvas) {
        if (this.isIconLeft) {
            if (this.drawableLeft == null) {
                this.drawableLeft = this.getCompoundDrawables()[0];
            }

            if (this.length() < 1) {
                this.drawableDel = null;
            }

            this.setCompoundDrawablesWithIntrinsicBounds(this.drawableLeft, null, this.drawableDel, null);
            super.onDraw(canvas);
        } else {
            if (this.drawables == null) {
                this.drawables = this.getCompoundDrawables();
            }

            if (this.drawableLeft == null) {
                this.drawableLeft = this.drawables[0];
            }

            // Centres hint plus icon: with width 400, paddings 20 and 20, hint 100, icon 40 and
            // drawable padding 10, the body is 150 and the canvas shifts (400 - 150 - 40) / 2 =
            // 105. Needs a non-null hint and a left compound drawable.
            float hintLen = this.getPaint().measureText(this.getHint().toString());
            int padding = this.getCompoundDrawablePadding();
            float bodyWidth = hintLen + this.drawableLeft.getIntrinsicWidth() + padding;
            canvas.translate((this.getWidth() - bodyWidth - this.getPaddingLeft() - this.getPaddingRight()) / 2.0F, 0.0F);
            super.onDraw(canvas);
        }

    }

    public void onFocusChange(View v, boolean hasFocus) {
        // Only an empty field that is not losing focus right after Enter switches layout: gaining
        // focus moves the icon left, losing it centres it.
        if (!this.pressSearch && TextUtils.isEmpty(this.getText().toString())) {
            this.isIconLeft = hasFocus;
        }

    }

    /**
     * Every key event, any action, resets pressSearch; only Enter sets it. The search runs on
     * Enter's key-down alone, not again on its key-up. Returning false lets the key still reach
     * the text field.
     */
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        this.pressSearch = keyCode == KeyEvent.KEYCODE_ENTER;
        MyLog.e("dev", "pressSearch=====" + pressSearch);
        if (pressSearch && event.getAction() == KeyEvent.ACTION_DOWN && searchListener != null) {
            InputMethodManager imm = (InputMethodManager)v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            searchListener.onSearchClick(v);
            // The listener runs before focus is dropped, and pressSearch is already true here, so
            // onFocusChange keeps the icon on the left.
            this.clearFocus();
            if (imm.isActive()) {
                imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
            }
        }

        return false;
    }

    public boolean onTouchEvent(MotionEvent event) {

        if (drawableDel != null && event.getAction() == MotionEvent.ACTION_UP) {
            eventX = (int) event.getRawX();
            eventY = (int) event.getRawY();
            Log.i(TAG, "eventX = " + eventX + "; eventY = " + eventY);
            if (rect == null) {
                rect = new Rect();
            }
            getGlobalVisibleRect(rect);
            // Screen-space hit box, since getRawX/Y are screen coordinates: with right 500, icon
            // 40, drawable padding 10 and right padding 16, a release with x from 434 up to 500
            // clears.
            rect.left = rect.right - drawableDel.getIntrinsicWidth() - this.getCompoundDrawablePadding() - getPaddingRight();
            if (rect.contains(eventX, eventY)) {
                // setText fires afterTextChanged, which nulls drawableDel; the SearchEvent is
                // posted whether or not a clear listener is set, but the keyboard is hidden only
                // when one is.
                this.setText("");
                SearchEvent searchEvent = new SearchEvent("搜索");
                EventBus.getDefault().post(searchEvent);
                if (clearListener != null){
                    InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm.isActive()) {
                        imm.hideSoftInputFromWindow(getApplicationWindowToken(), 0);
                    }
                    clearListener.onClearClick(this);
                }
            }
        }
        if (drawableDel != null && event.getAction() == MotionEvent.ACTION_DOWN) {
            eventX = (int) event.getRawX();
            eventY = (int) event.getRawY();
            Log.i(TAG, "eventX = " + eventX + "; eventY = " + eventY);
            if (rect == null) {
                rect = new Rect();
            }
            getGlobalVisibleRect(rect);
            rect.left = rect.right - drawableDel.getIntrinsicWidth();
            if (rect.contains(eventX, eventY)) {
                drawableDel = getResources().getDrawable(R.mipmap.icon_clean);
            }
        } else {
            // Every event except a press while the clear icon is shown reloads the clear icon,
            // even for an empty field; afterTextChanged, and onDraw in the left layout, null it
            // again.
            drawableDel = getResources().getDrawable(R.mipmap.icon_clean);
        }

        return super.onTouchEvent(event);
    }

    public void afterTextChanged(Editable s) {
        if (this.length() < 1) {
            this.drawableDel = null;
        } else {
            this.drawableDel = this.getResources().getDrawable(R.mipmap.icon_clean);
        }

    }

    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
