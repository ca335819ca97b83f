// Stands in for iielse's SwitchView 1.0 (ch.ielse.view.SwitchView): an on/off switch drawn as a track and a knob.
package ch.ielse.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class SwitchView extends View {

    private static final int COLOR_ON = Color.parseColor("#FF4BD763");
    private static final int COLOR_OFF = Color.parseColor("#FFE3E3E3");

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private boolean mOpened;
    private OnStateChangedListener mListener;

    public SwitchView(Context context) {
        this(context, null);
    }

    public SwitchView(Context context, AttributeSet attrs) {
        // Unlike the library view, which reads its XML attributes for the initial state and
        // colours, this class ignores attrs, so it always starts off and uses fixed colours.
        super(context, attrs);
        setClickable(true);
    }

    public interface OnStateChangedListener {
        void toggleToOn(SwitchView view);

        void toggleToOff(SwitchView view);
    }

    public boolean isOpened() {
        return mOpened;
    }

    public void setOpened(boolean isOpened) {
        mOpened = isOpened;
        invalidate();
    }

    /** With a listener set, a tap asks the listener, which sets the new state; without one, the switch flips itself. */
    public void setOnStateChangedListener(OnStateChangedListener listener) {
        mListener = listener;
    }

    @Override
    public boolean performClick() {
        // The state changes before the click listener runs, so it reads the new state.
        if (mListener != null) {
            if (mOpened) {
                mListener.toggleToOff(this);
            } else {
                mListener.toggleToOn(this);
            }
        } else {
            setOpened(!mOpened);
        }
        return super.performClick();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        int width = resolveSize((int) (48 * density) + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
        int height = resolveSize((int) (28 * density) + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float left = getPaddingLeft();
        float top = getPaddingTop();
        float right = getWidth() - getPaddingRight();
        float bottom = getHeight() - getPaddingBottom();
        float height = bottom - top;
        float radius = height / 2;
        mRect.set(left, top, right, bottom);
        mPaint.setColor(mOpened ? COLOR_ON : COLOR_OFF);
        canvas.drawRoundRect(mRect, radius, radius, mPaint);
        float inset = height * 0.08f;
        float knobRadius = radius - inset;
        float cx = mOpened ? right - radius : left + radius;
        mPaint.setColor(Color.WHITE);
        canvas.drawCircle(cx, top + radius, knobRadius, mPaint);
    }
}
