// Stands in for XPopup 2.x's com.lxj.xpopup.core.ImageViewerPopupView (no registry serves XPopup):
// a full-screen pager over a list of images (loaded by the XPopupImageLoader), opened at a
// position, endless when isInfinite, with a "n/total" indicator and an optional save button; a tap
// closes it. On each page change the OnSrcViewUpdateListener is told the position.
package com.lxj.xpopup.core;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.lxj.xpopup.interfaces.OnImageViewerLongPressListener;
import com.lxj.xpopup.interfaces.OnSrcViewUpdateListener;
import com.lxj.xpopup.interfaces.XPopupImageLoader;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Each page is a plain ImageView fitted to the screen, with no pinch zoom and no drag to close,
 * unlike XPopup, whose viewer pages are zoomable PhotoViews that can be dragged away.
 */
public class ImageViewerPopupView extends BasePopupView {
    private static final int INFINITE_PAGES = 100000;

    protected ViewPager pager;
    protected TextView tv_pager_indicator;
    protected TextView tv_save;
    protected final List<Object> urls = new ArrayList<>();
    protected XPopupImageLoader imageLoader;
    protected OnSrcViewUpdateListener srcViewUpdateListener;
    protected OnImageViewerLongPressListener longPressListener;
    protected ImageView srcView;
    protected int position;
    protected boolean isInfinite = false;
    protected boolean isShowSaveBtn = true;
    protected boolean isShowIndicator = true;
    protected boolean isShowPlaceholder = true;
    protected int placeholderColor = -1;
    protected int placeholderStrokeColor = -1;
    protected int placeholderRadius = -1;
    protected int bgColor = Color.rgb(32, 36, 46);

    public ImageViewerPopupView(@NonNull Context context) {
        super(context);
    }

    /**
     * The source view is only stored and handed back by getSrcView; this stub plays no transition
     * from it, unlike XPopup, which animates the image out of this view on open and back into it
     * on close.
     */
    public ImageViewerPopupView setSrcView(ImageView srcView, int position) {
        this.srcView = srcView;
        this.position = position;
        return this;
    }

    public ImageViewerPopupView setImageUrls(List<Object> urls) {
        this.urls.clear();
        if (urls != null) {
            this.urls.addAll(urls);
        }
        return this;
    }

    public ImageViewerPopupView setXPopupImageLoader(XPopupImageLoader imageLoader) {
        this.imageLoader = imageLoader;
        return this;
    }

    public ImageViewerPopupView setSrcViewUpdateListener(OnSrcViewUpdateListener listener) {
        this.srcViewUpdateListener = listener;
        return this;
    }

    public ImageViewerPopupView setLongPressListener(OnImageViewerLongPressListener listener) {
        this.longPressListener = listener;
        return this;
    }

    public ImageViewerPopupView isInfinite(boolean isInfinite) {
        this.isInfinite = isInfinite;
        return this;
    }

    public ImageViewerPopupView isShowSaveButton(boolean isShowSaveBtn) {
        this.isShowSaveBtn = isShowSaveBtn;
        if (tv_save != null) {
            tv_save.setVisibility(isShowSaveBtn ? VISIBLE : GONE);
        }
        return this;
    }

    public ImageViewerPopupView isShowIndicator(boolean isShowIndicator) {
        this.isShowIndicator = isShowIndicator;
        return this;
    }

    public ImageViewerPopupView isShowPlaceholder(boolean isShowPlaceholder) {
        this.isShowPlaceholder = isShowPlaceholder;
        return this;
    }

    public ImageViewerPopupView setPlaceholderColor(int color) {
        this.placeholderColor = color;
        return this;
    }

    public ImageViewerPopupView setPlaceholderStrokeColor(int color) {
        this.placeholderStrokeColor = color;
        return this;
    }

    public ImageViewerPopupView setPlaceholderRadius(int radius) {
        this.placeholderRadius = radius;
        return this;
    }

    public ImageViewerPopupView setBgColor(int bgColor) {
        this.bgColor = bgColor;
        return this;
    }

    /** The view the current page stands for in the screen below (kept for the next change). */
    public void updateSrcView(ImageView srcView) {
        this.srcView = srcView;
    }

    public ImageView getSrcView() {
        return srcView;
    }

    /** The index in the image list of the page showing. */
    public int getRealPosition() {
        if (pager == null || urls.isEmpty()) {
            return position;
        }
        return pager.getCurrentItem() % urls.size();
    }

    private boolean endless() {
        return isInfinite && urls.size() > 1;
    }

    @Override
    protected void initPopupContent() {
        Context context = getContext();
        pager = new ViewPager(context);
        addView(pager, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        tv_pager_indicator = new TextView(context);
        tv_pager_indicator.setTextColor(Color.WHITE);
        tv_pager_indicator.setTextSize(16);
        LayoutParams indicatorLp = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        indicatorLp.bottomMargin = dp2px(30);
        addView(tv_pager_indicator, indicatorLp);

        tv_save = new TextView(context);
        tv_save.setText("保存");
        tv_save.setTextColor(Color.WHITE);
        tv_save.setTextSize(16);
        tv_save.setPadding(dp2px(12), dp2px(6), dp2px(12), dp2px(6));
        LayoutParams saveLp = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.END);
        saveLp.bottomMargin = dp2px(24);
        saveLp.rightMargin = dp2px(16);
        addView(tv_save, saveLp);
        tv_save.setVisibility(isShowSaveBtn ? VISIBLE : GONE);
        tv_save.setOnClickListener(v -> save());

        pager.setAdapter(new PhotoAdapter());
        int start = Math.max(0, Math.min(position, urls.size() - 1));
        if (endless()) {
            start += (INFINITE_PAGES / 2) - (INFINITE_PAGES / 2) % urls.size();
        }
        pager.setCurrentItem(start, false);
        showIndicator();
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int i) {
                position = i % urls.size();
                showIndicator();
                if (srcViewUpdateListener != null) {
                    srcViewUpdateListener.onSrcViewUpdate(ImageViewerPopupView.this, position);
                }
            }
        });
    }

    private void showIndicator() {
        if (urls.size() > 1 && isShowIndicator) {
            tv_pager_indicator.setVisibility(VISIBLE);
            tv_pager_indicator.setText((getRealPosition() + 1) + "/" + urls.size());
        } else {
            tv_pager_indicator.setVisibility(GONE);
        }
    }

    @Override
    protected void applyBackground() {
        setBackgroundColor(bgColor);
    }

    @Override
    public View getPopupContentView() {
        return pager;
    }

    @Override
    public View getPopupImplView() {
        return pager;
    }

    /** Saves the image showing into the gallery, through the loader's file. */
    protected void save() {
        if (imageLoader == null || urls.isEmpty()) {
            return;
        }
        final Context context = getContext();
        final Object uri = urls.get(getRealPosition());
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            boolean ok = false;
            try {
                File file = imageLoader.getImageFile(context, uri);
                if (file != null) {
                    ok = MediaStore.Images.Media.insertImage(context.getContentResolver(),
                            file.getAbsolutePath(), file.getName(), null) != null;
                }
            } catch (Exception e) {
                ok = false;
            }
            final boolean saved = ok;
            main.post(() -> Toast.makeText(context, saved ? "已保存到相册" : "保存失败", Toast.LENGTH_SHORT).show());
        }, "xpopup-save").start();
    }

    private class PhotoAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return endless() ? INFINITE_PAGES : urls.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
            return view == o;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int i) {
            final int real = i % urls.size();
            ImageView imageView = new ImageView(container.getContext());
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            container.addView(imageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            if (imageLoader != null) {
                imageLoader.loadImage(real, urls.get(real), imageView);
            }
            imageView.setOnClickListener(v -> dismiss());
            imageView.setOnLongClickListener(v -> {
                if (longPressListener != null) {
                    longPressListener.onLongPressed(ImageViewerPopupView.this, real);
                    return true;
                }
                return false;
            });
            return imageView;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int i, @NonNull Object object) {
            container.removeView((View) object);
        }
    }
}
