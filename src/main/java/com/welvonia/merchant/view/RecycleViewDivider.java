/*
 * Item decoration that draws a divider after each item of a vertical list, a horizontal list, or a
 * grid selected by orientation 3. The divider is a drawable, the theme's listDivider by default or
 * a given resource, and the color constructors add a solid rectangle of given thickness drawn over
 * it. getItemOffsets reserves the thickness below each item, and onDraw picks the list or grid
 * routine by orientation. Grids take their column count from setSpanCount.
 */
package com.welvonia.merchant.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 自定义RecycleView分割线布局
 */
public class RecycleViewDivider extends RecyclerView.ItemDecoration {

    /**
     * Only the color constructors create a paint, and those also keep the theme drawable, so both
     * get drawn.
     */
    private Paint mPaint;               // 设置分割线画笔对象
    private Drawable mDivider;          // 分割线图片
    /**
     * Thickness in pixels; the resource constructors replace it with the drawable's intrinsic
     * height.
     */
    private int mDividerHeight = 1;     // 设置分割线的厚度
    private int mOrientation;           // 设置布局方向（供后面判断）
    private static final int[] ATTRS={android.R.attr.listDivider};
    private boolean isShowLastDecoration = false; // 是否显示最后一条分割线
    private int mSpanCount=1;//网格布局列数

    public RecycleViewDivider(Context context, int orientation){
        // 3 表示网格布局
        if(orientation!= LinearLayout.VERTICAL&&orientation!= LinearLayout.HORIZONTAL&&orientation!=3)
            throw new IllegalArgumentException("请输入正确的参数！");
        // LinearLayout.VERTICAL, HORIZONTAL and 3 for grid are the only accepted values; anything
        // else throws.
        mOrientation=orientation;
        final TypedArray a=context.obtainStyledAttributes(ATTRS);
        // Theme divider read from android.R.attr.listDivider; the TypedArray is recycled right
        // after.
        mDivider=a.getDrawable(0);
        a.recycle();
    }

    public RecycleViewDivider(Context context, int orientation, boolean isShowLastDecoration) {
        this(context, orientation);
        this.isShowLastDecoration = isShowLastDecoration;
    }

    public RecycleViewDivider(Context context, int orientation, int drawable_id){
        this(context,orientation);
        mDivider = ContextCompat.getDrawable(context, drawable_id);
        mDividerHeight=mDivider.getIntrinsicHeight();  //获取分割线高度
    }
    public RecycleViewDivider(Context context, int orientation, int drawable_id, boolean isShowLastDecoration){
        this(context, orientation, drawable_id);
        this.isShowLastDecoration = isShowLastDecoration;
    }

    public RecycleViewDivider(Context context,int orientation,int dividerHeight,int dividerColor)//自定义分割线
    {
        this(context,orientation);
        mDividerHeight = dividerHeight;
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setColor(dividerColor);//分割线颜色
        mPaint.setStyle(Paint.Style.FILL);//实心
    }
    public RecycleViewDivider(Context context,int orientation,int dividerHeight,int dividerColor, boolean isShowLastDecoration){
        this(context, orientation, dividerHeight, dividerColor);
        this.isShowLastDecoration = isShowLastDecoration;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // Reserves thickness pixels below every item in all three modes, with nothing on the left
        // or right.
        outRect.set(0,0,0,mDividerHeight);
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.onDraw(c, parent, state);
        // Any orientation other than the two list values takes the grid path.
        if(mOrientation== LinearLayout.VERTICAL){
            drawVertical(c,parent);
        }else if(mOrientation== LinearLayout.HORIZONTAL){
            drawHorizontal(c,parent);
        }else{
            drawGrid(c,parent,mSpanCount);
        }
    }

    //画横线
    private void drawHorizontal(Canvas c, RecyclerView parent) {
        // Vertical lines span the padded height and start after each child's right margin.
        int top =parent.getPaddingTop();
        int bottom=parent.getMeasuredHeight()-parent.getPaddingBottom();
        int childSize=parent.getChildCount();
        // getChildCount counts only attached children, so the line after the last one on screen is
        // skipped; five children give four lines.
        if (!isShowLastDecoration) childSize--;
        for(int i=0;i<childSize;i++){
            View child=parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            int left=child.getRight()+params.rightMargin;
            int right=left+mDividerHeight;
            if(mDivider!=null){
                mDivider.setBounds(left,top,right,bottom);
                mDivider.draw(c);
            }
            if(mPaint!=null)
                c.drawRect(left,top,right,bottom,mPaint);
        }
    }
    //画竖线
    private void drawVertical(Canvas c, RecyclerView parent) {
        int left=parent.getPaddingLeft();
        int right=parent.getMeasuredWidth()-parent.getPaddingRight();
        int childSize=parent.getChildCount();
        // Same skip as the horizontal case: the last attached child gets no line unless
        // isShowLastDecoration is set.
        if (!isShowLastDecoration) childSize--;
        for(int i=0;i<childSize;i++){
            View child=parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            int top=child.getBottom()+params.bottomMargin;
            int bottom=top+mDividerHeight;
            if(mDivider!=null){
                mDivider.setBounds(left,top,right,bottom);
                mDivider.draw(c);
            }
            if(mPaint!=null)
                c.drawRect(left,top,right,bottom,mPaint);
        }
    }

    /**
     * 设置列数
     * @param spanCount
     */
    public void setSpanCount(int spanCount){
        // Defaults to 1; a value of 0 makes drawGrid throw ArithmeticException on its division.
        mSpanCount=spanCount;
    }

    /**
     * 画网格
     * @param c
     * @param parent
     * @param spanCount 列数
     */
    private void drawGrid(Canvas c, RecyclerView parent, int spanCount) {
        int childSize=parent.getChildCount();
        // Row count is rounded up: seven children in three columns give three rows.
        int lines=childSize/spanCount;
        if (childSize%spanCount!=0){
            lines = lines+1;
        }
        Log.i("drawGrid",spanCount+"|"+lines);
        int left=parent.getPaddingLeft();
        int right=parent.getMeasuredWidth()-parent.getPaddingRight();//计算竖线位置
        //画横线，这里除最后一行外，都画横线
        for(int i=0;i<lines-1;i++){
            // Each row's first child is at index i * spanCount; lines go under every row but the
            // last, so seven children in three columns use children 0 and 3.
            View child=parent.getChildAt(i*spanCount);//这里只获取每行第一个item即可
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            int top=child.getBottom()+params.bottomMargin;
            int bottom=top+mDividerHeight;//计算横线位置
            if(mDivider!=null){
                mDivider.setBounds(left,top,right,bottom);
                mDivider.draw(c);
            }
            if(mPaint!=null)//画横线
                c.drawRect(left,top,right,bottom,mPaint);
        }
        /**
         * 画竖线
         */
        int top =parent.getPaddingTop();
        // Column lines span the padded height and are placed by the first row's children only.
        int bottom=parent.getMeasuredHeight()-parent.getPaddingBottom();
        //除最后一列，每列的右边画一条竖线
        for(int j=0;j<spanCount-1&&j<childSize;j++) {
            // The bound on childSize covers a first row with fewer children than columns.
            View child2 = parent.getChildAt(j);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child2.getLayoutParams();
            left = child2.getRight() + params.rightMargin;
            right = left + mDividerHeight;
            //画竖线
            if (mDivider != null) {
                mDivider.setBounds(left, top, right, bottom);
                mDivider.draw(c);
            }
            if (mPaint != null)
                c.drawRect(left, top, right, bottom, mPaint);
        }
    }

}
