/*
 * Draws a rounded lens that marks the selected bottom tab and slides between equal-width slots,
 * showing inside it a snapshot of the TabWidget's rows redrawn with the selected icons and
 * accent-colored titles. Callers set the slot count with setTabCount, pass the widget and icon ids
 * with setTabContent, then move the lens with setSelectedIndex. A ValueAnimator drives center,
 * width, height and glass from keyframe tables through sample, and each frame onDraw turns those
 * four values into the lens rectangle. The snapshot in contentBitmap is rebuilt in onDraw only
 * while contentDirty is set, which size changes, widget layout changes and the setters raise. When
 * glass is above zero the snapshot is warped through a magnifying mesh; at rest it is drawn
 * unscaled so it lines up with the real rows.
 */
package com.welvonia.merchant.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.provider.Settings;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TabWidget;
import android.widget.TextView;

import com.welvonia.merchant.R;

/**
 * Renders the shared bottom-tab lens and samples the TabWidget's real rows.
 */
public class LiquidGlassTabBar extends View {

    private static final long DURATION_MS = 360;
    /**
     * The mesh has 48 by 12 cells, so drawBitmapMesh receives 49 by 13 vertices.
     */
    private static final int MESH_X = 48;
    private static final int MESH_Y = 12;

    /**
     * Keyframe times for the four tables below; every table must keep the same length of ten,
     * because sample indexes all of them with the index it finds here.
     */
    private static final float[] TIMES = {
            0f, 0.09f, 0.18f, 0.28f, 0.38f, 0.48f, 0.6f, 0.74f, 0.88f, 1f
    };
    /**
     * Fraction of the way from the start slot to the end slot; it overshoots to 1.012 at time 0.6
     * and comes back to 1.
     */
    private static final float[] TRAVEL = {
            0f, 0.035f, 0.2f, 0.57f, 0.86f, 0.985f, 1.012f, 1.004f, 1f, 1f
    };
    /**
     * Multiplier on the slot width; onDraw clamps the result to 0.85..1.5.
     */
    private static final float[] WIDTH = {
            1f, 1.025f, 1.06f, 1.03f, 0.96f, 0.93f, 1.015f, 1.04f, 1.01f, 1f
    };
    /**
     * Multiplier on the 26dp half-height; onDraw clamps the result to 1..1.48.
     */
    private static final float[] HEIGHT = {
            1f, 1.1f, 1.23f, 1.37f, 1.44f, 1.42f, 1.15f, 1.035f, 1f, 1f
    };
    /**
     * Glass strength from 0 to 1, which drives the mesh warp, the shade, the fill brightness, the
     * lift and the corner radius; it ends at 0, so a settled lens draws flat.
     */
    private static final float[] GLASS = {
            0f, 0.3f, 0.78f, 1f, 1f, 0.94f, 0.52f, 0.15f, 0f, 0f
    };

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private final RectF lens = new RectF();
    private final Rect descendant = new Rect();
    private final Path lensPath = new Path();
    /**
     * Holds x,y pairs for 49 * 13 = 637 vertices, 1274 floats, in row-major order.
     */
    private final float[] vertices = new float[2 * (MESH_X + 1) * (MESH_Y + 1)];
    /**
     * The x warp does not depend on y, so column positions are computed once per frame and reused
     * for every row.
     */
    private final float[] meshColumns = new float[MESH_X + 1];
    private final int[] sourceLocation = new int[2];
    private final int[] lensLocation = new int[2];
    /**
     * Defined over a vertical span of 0 to 1; onDraw stretches it to the lens height through
     * shadeMatrix.
     */
    private final Shader topShade = new LinearGradient(
            0, 0, 0, 1,
            new int[] { 0x08000000, 0x00000000, 0x00FFFFFF, 0x24FFFFFF },
            new float[] { 0f, 0.16f, 0.88f, 1f },
            Shader.TileMode.CLAMP);
    private final Matrix shadeMatrix = new Matrix();

    /**
     * View-sized snapshot of the selected-state rows; it is null until the first successful cache
     * and again after detach.
     */
    private Bitmap contentBitmap;
    private TabWidget tabContent;
    private int[] selectedIcons;
    private int accentColor;
    private ValueAnimator animator;
    private boolean contentDirty = true;
    private int tabCount = 3;
    private int targetIndex;
    /**
     * Lens center in slot units, where slot i is centered at i + 0.5; the animator and settle are
     * the only writers of these four values.
     */
    private float center = 0.5f;
    private float width = 1f;
    private float height = 1f;
    private float glass;
    /**
     * Any relayout of the TabWidget moves its rows, so the snapshot is marked stale.
     */
    private final View.OnLayoutChangeListener contentLayoutListener = (view, left, top, right, bottom,
            oldLeft, oldTop, oldRight, oldBottom) -> invalidateTabContent();

    public LiquidGlassTabBar(Context context) {
        this(context, null);
    }

    public LiquidGlassTabBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The lens is decoration only: it takes no clicks or focus and is hidden from accessibility
     * services.
     */
    public LiquidGlassTabBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setClickable(false);
        setFocusable(false);
        setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
    }

    public void setTabCount(int count) {
        // A count of zero or less becomes one slot; the target is pulled back into range and the
        // lens snaps there without animating.
        tabCount = Math.max(1, count);
        targetIndex = Math.min(targetIndex, tabCount - 1);
        cancelAnimator();
        settle();
        invalidateTabContent();
    }

    /**
     * Stops listening to the previous widget so only the current one can mark the snapshot stale.
     */
    public void setTabContent(TabWidget widget, int[] selected, int selectedColor) {
        if (this.tabContent != null) {
            this.tabContent.removeOnLayoutChangeListener(contentLayoutListener);
        }
        tabContent = widget;
        // selected[i] is the drawable resource drawn for tab i; cloning keeps later edits to the
        // caller's array out of the snapshot.
        selectedIcons = selected.clone();
        accentColor = selectedColor;
        tabContent.addOnLayoutChangeListener(contentLayoutListener);
        invalidateTabContent();
    }

    public void invalidateTabContent() {
        contentDirty = true;
        invalidate();
    }

    public void setSelectedIndex(int index, boolean animate) {
        int clamped = Math.max(0, Math.min(index, tabCount - 1));
        // A repeated request for the slot already being animated to keeps the running animation
        // instead of restarting it.
        if (clamped == targetIndex && animator != null && animator.isRunning()) {
            return;
        }
        targetIndex = clamped;
        // Snaps when animation is not wanted, the system animator scale is zero, the view has no
        // width yet, or the lens already rests at the target slot; center - clamped - 0.5 is the
        // distance from the target center.
        if (!animate || !animationsEnabled() || getWidth() == 0 || (Math.abs(center - clamped - 0.5f) < 0.001f && glass == 0f)) {
            cancelAnimator();
            settle();
            return;
        }

        cancelAnimator();
        // Start values are captured so a retarget mid-flight blends from the current shape rather
        // than jumping back to rest.
        float startCenter = center;
        float startWidth = width;
        float startHeight = height;
        float startGlass = glass;
        float endCenter = clamped + 0.5f;
        float deltaSlots = Math.abs(endCenter - startCenter);
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(DURATION_MS);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(a -> {
            float progress = (float) a.getAnimatedValue();
            // Smoothstep over the first half: release goes 0 to 1 by progress 0.5, fading out the
            // start offsets; at progress 0.25 it is 0.5.
            float release = smooth(clamp(progress / 0.5f, 0f, 1f));
            center = startCenter + (endCenter - startCenter) * sample(TRAVEL, progress);
            width = sample(WIDTH, progress) + (startWidth - 1f) * (1f - release);
            // Jumps of two or more slots stretch the lens by up to 0.12 more, peaking at progress
            // 0.3 and gone by 0.6; a one-slot jump gives a factor of 0.
            width += Math.min(1f, Math.max(0f, deltaSlots - 1f)) * 0.12f
                    * (float) Math.sin(clamp(progress / 0.6f, 0f, 1f) * Math.PI);
            height = sample(HEIGHT, progress) + (startHeight - 1f) * (1f - release);
            // Adding the fading startGlass can push the sum past 1, hence the clamp.
            glass = clamp(sample(GLASS, progress) + startGlass * (1f - release), 0f, 1f);
            postInvalidateOnAnimation();
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // cancelAnimator clears the field before cancelling, and cancel also fires
                // onAnimationEnd, so this check keeps a cancelled animator from settling over its
                // replacement.
                if (LiquidGlassTabBar.this.animator == animation) {
                    LiquidGlassTabBar.this.animator = null;
                    settle();
                }
            }
        });
        animator.start();
    }

    private void settle() {
        center = targetIndex + 0.5f;
        width = height = 1f;
        glass = 0f;
        invalidate();
    }

    @Override
    protected void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        // The snapshot is sized to the view, so any size change forces a rebuild.
        contentDirty = true;
        super.onSizeChanged(width, height, oldWidth, oldHeight);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (getWidth() <= 0 || getHeight() <= 0) {
            return;
        }
        cacheTabContent();

        float horizontal = dp(4);
        // Slots split the width inside 4dp insets; at 1080px, density 3 and three tabs, each slot
        // is (1080 - 24) / 3 = 352px.
        float slotWidth = (getWidth() - horizontal * 2) / tabCount;
        float lensWidth = slotWidth * clamp(width, 0.85f, 1.50f);
        float halfWidth = lensWidth / 2f;
        float halfHeight = dp(26) * clamp(height, 1f, 1.48f);
        float lensCenter = center * slotWidth + horizontal;
        // Keeps a widened lens inside the insets at the edge slots: slot 0 centers at 188, but
        // with a 528px lens the center is pushed to 276.
        float clampedCenter = clamp(lensCenter, horizontal + halfWidth, getWidth() - horizontal - halfWidth);
        // The lens lifts by up to 2dp as glass rises.
        float lensY = getHeight() / 2f - dp(2) * glass;
        lens.set(clampedCenter - halfWidth, lensY - halfHeight,
                clampedCenter + halfWidth, lensY + halfHeight);
        // Radius goes from a full pill at glass 0 to 23dp at glass 1.
        float radius = halfHeight + (dp(23) - halfHeight) * glass;

        lensPath.reset();
        lensPath.addRoundRect(lens, radius, radius, Path.Direction.CW);
        paint.setShader(null);
        paint.setStyle(Paint.Style.FILL);
        // Fill grey rises from 233 to 242 with glass.
        int highlight = Math.round(233 + 9 * glass);
        paint.setColor(Color.rgb(highlight, highlight, highlight));
        canvas.drawPath(lensPath, paint);

        int save = canvas.save();
        canvas.clipPath(lensPath);
        if (contentBitmap != null) {
            paint.setColor(Color.WHITE);
            // At rest the snapshot is drawn unscaled so icons sit exactly over the real rows.
            if (glass < 0.001f) {
                canvas.drawBitmap(contentBitmap, 0, 0, paint);
            } else {
                updateMesh(clampedCenter, lensY, halfWidth);
                canvas.drawBitmapMesh(contentBitmap, MESH_X, MESH_Y, vertices, 0, null, 0, paint);
            }
        }
        if (glass > 0.001f) {
            // Maps the unit-height gradient onto lens.top..lens.bottom.
            shadeMatrix.setScale(1f, lens.height());
            shadeMatrix.postTranslate(0f, lens.top);
            topShade.setLocalMatrix(shadeMatrix);
            paint.setShader(topShade);
            paint.setAlpha(Math.round(255 * glass));
            canvas.drawRect(lens, paint);
            paint.setShader(null);
            // Alpha is reset so the next frame's solid fill is opaque.
            paint.setAlpha(255);
        }
        canvas.restoreToCount(save);
    }

    /**
     * Pushes each column away from the lens center by 1 + 0.28 * glass * exp(-0.3 n²), n being the
     * distance in lens half-widths, so content near the center is enlarged most; at glass 1 and n
     * = 1 the factor is about 1.21. Rows are scaled uniformly by 1 + 0.22 * glass around the
     * lifted lens center.
     */
    private void updateMesh(float centerX, float centerY, float halfWidth) {
        for (int x = 0; x <= MESH_X; x++) {
            float xBase = getWidth() * x / (float) MESH_X - centerX;
            float normalized = xBase / halfWidth;
            float xBend = (float) Math.exp(-0.30f * normalized * normalized);
            float xScale = 1f + 0.28f * glass * xBend;
            meshColumns[x] = centerX + xBase * xScale;
        }
        int index = 0;
        for (int y = 0; y <= MESH_Y; y++) {
            float yBase = getHeight() * y / (float) MESH_Y - getHeight() / 2f;
            float yScale = 1f + 0.22f * glass;
            float py = centerY + yBase * yScale;
            for (int x = 0; x <= MESH_X; x++) {
                vertices[index++] = meshColumns[x];
                vertices[index++] = py;
            }
        }
    }

    private void cacheTabContent() {
        // Nothing is drawn until there is a stale snapshot and a laid-out widget.
        if (!contentDirty || tabContent == null || tabContent.getWidth() == 0) {
            return;
        }
        if (contentBitmap == null || contentBitmap.getWidth() != getWidth() || contentBitmap.getHeight() != getHeight()) {
            contentBitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        } else {
            contentBitmap.eraseColor(Color.TRANSPARENT);
        }
        Canvas sourceCanvas = new Canvas(contentBitmap);
        tabContent.getLocationInWindow(sourceLocation);
        getLocationInWindow(lensLocation);
        // Shifting by the window-position difference lands widget coordinates at the same screen
        // spot in this view.
        sourceCanvas.translate(sourceLocation[0] - lensLocation[0], sourceLocation[1] - lensLocation[1]);

        // Stops at the shorter of the widget's tab count and the icon array.
        for (int index = 0; index < tabContent.getTabCount() && index < selectedIcons.length; index++) {
            View tab = tabContent.getChildTabViewAt(index);
            ImageView image = tab.findViewById(R.id.tab_image);
            TextView title = tab.findViewById(R.id.tab_title);
            // A row missing its views or text layout aborts the pass with contentDirty still set,
            // and the next frame retries from an erased bitmap.
            if (image == null || title == null || title.getLayout() == null) {
                postInvalidateOnAnimation();
                return;
            }

            descendant.set(0, 0, image.getWidth(), image.getHeight());
            tabContent.offsetDescendantRectToMyCoords(image, descendant);
            // Draws the selected icon in the ImageView's bounds rather than whatever the ImageView
            // currently shows.
            Drawable drawable = getResources().getDrawable(selectedIcons[index], getContext().getTheme());
            drawable.setBounds(descendant);
            drawable.draw(sourceCanvas);

            descendant.set(0, 0, title.getWidth(), title.getHeight());
            tabContent.offsetDescendantRectToMyCoords(title, descendant);
            int restore = sourceCanvas.save();
            sourceCanvas.translate(descendant.left + title.getCompoundPaddingLeft(),
                    descendant.top + title.getExtendedPaddingTop());
            int source = title.getPaint().getColor();
            // Borrows the title's own paint in the accent color, then restores it so the real
            // TextView keeps its color.
            title.getPaint().setColor(accentColor);
            title.getLayout().draw(sourceCanvas);
            title.getPaint().setColor(source);
            sourceCanvas.restoreToCount(restore);
        }
        // Only a pass that drew every row clears the flag.
        contentDirty = false;
    }

    private boolean animationsEnabled() {
        try {
            // A global animator duration scale of 0 counts as disabled; any failure reading it
            // falls back to animating.
            return Settings.Global.getFloat(getContext().getContentResolver(),
                    Settings.Global.ANIMATOR_DURATION_SCALE, 1f) > 0f;
        } catch (Exception ignored) {
            return true;
        }
    }

    private void cancelAnimator() {
        // Clearing the field before cancel is what the onAnimationEnd identity check relies on.
        ValueAnimator current = animator;
        animator = null;
        if (current != null) {
            current.cancel();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        cancelAnimator();
        settle();
        // The bitmap is dropped and rebuilt on the next draw after reattach.
        contentBitmap = null;
        contentDirty = true;
        super.onDetachedFromWindow();
    }

    /**
     * Cubic Hermite between neighbouring keys, with tangents from the two surrounding keys and
     * zero slope at the first and last key; progress 0.5 falls in the 0.48..0.6 segment at local
     * 0.167.
     */
    private static float sample(float[] values, float progress) {
        if (progress <= 0f) return values[0];
        if (progress >= 1f) return values[values.length - 1];
        int index = 0;
        // The bound of TIMES.length - 2 keeps index + 1 within the arrays.
        while (index < TIMES.length - 2 && progress > TIMES[index + 1]) {
            index++;
        }
        float span = TIMES[index + 1] - TIMES[index];
        float local = (progress - TIMES[index]) / span;
        float m0 = 0f;
        if (index > 0) {
            m0 = (values[index + 1] - values[index - 1]) / (TIMES[index + 1] - TIMES[index - 1]);
        }
        float m1 = 0f;
        if (index + 2 < TIMES.length) {
            m1 = (values[index + 2] - values[index]) / (TIMES[index + 2] - TIMES[index]);
        }
        float local2 = local * local;
        float local3 = local2 * local;
        float h00 = 2f * local3 - 3f * local2 + 1f;
        float h10 = local3 - 2f * local2 + local;
        float h01 = -2f * local3 + 3f * local2;
        float h11 = local3 - local2;
        return h00 * values[index] + h10 * span * m0
                + h01 * values[index + 1] + h11 * span * m1;
    }

    private float dp(float value) {
        return value * getResources().getDisplayMetrics().density;
    }

    private static float clamp(float value, float min, float max) {
        return Math.max(min, Math.min(max, value));
    }

    /**
     * Smoothstep 3v² - 2v³: maps 0, 0.5 and 1 to themselves with zero slope at both ends.
     */
    private static float smooth(float value) {
        return value * value * (3f - 2f * value);
    }
}
