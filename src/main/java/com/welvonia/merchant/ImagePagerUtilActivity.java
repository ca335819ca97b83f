/*
 * Shows a list of image URLs full screen in a pager, starting at a chosen index, with the toolbar
 * title tracking the page as "n/total". startImagePagerActivity packs the URLs, the start index
 * and the tapped thumbnail's size into the intent; initViews reads them back, fills imgUrls and
 * attaches the adapter, which builds one ImageView per page and loads it with Glide. Tapping any
 * page closes the screen.
 */
package com.welvonia.merchant;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 大图浏览：全屏左右翻页查看图片，从点击的那一张开始；点击图片关闭。
 */
public class ImagePagerUtilActivity extends BaseActivity {

    /**
     * Intent extra keys; startImagePagerActivity writes them and initViews reads the same keys
     * back.
     */
    public static final String INTENT_IMGURLS = "imgurls";
    public static final String INTENT_POSITION = "position";
    public static final String INTENT_IMAGESIZE = "imagesize";

    @BindView(R.id.vp_image_pager)
    ViewPager vpImagePager;

    /**
     * Backs both the adapter's page count and the indicator's total; it is filled once in
     * initViews before the adapter is attached.
     */
    private List<String> imgUrls = new ArrayList<>();
    private ImageSize imageSize;

    /**
     * @param imgUrls   图片地址
     * @param position  首先显示的图片下标
     * @param imageSize 被点击的缩略图大小，加载大图时先按这个大小显示缩略图
     */
    public static void startImagePagerActivity(Context context, List<String> imgUrls, int position, ImageSize imageSize) {
        Intent intent = new Intent(context, ImagePagerUtilActivity.class);
        // Copied into an ArrayList because putStringArrayListExtra takes only that type.
        intent.putStringArrayListExtra(INTENT_IMGURLS, new ArrayList<>(imgUrls));
        intent.putExtra(INTENT_POSITION, position);
        // ImageSize is Serializable, so it travels through the Serializable extra; it may be null,
        // and the adapter then skips the thumbnail.
        intent.putExtra(INTENT_IMAGESIZE, imageSize);
        context.startActivity(intent);
    }

    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_image_pager;
    }

    @Override
    protected void initInjector() {

    }

    @Override
    protected void initViews() {
        // Without this extra the list stays empty and the pager has no pages.
        List<String> urls = getIntent().getStringArrayListExtra(INTENT_IMGURLS);
        if (urls != null) {
            imgUrls.addAll(urls);
        }
        imageSize = (ImageSize) getIntent().getSerializableExtra(INTENT_IMAGESIZE);
        int position = getIntent().getIntExtra(INTENT_POSITION, 0);

        vpImagePager.setAdapter(new ImagePagerAdapter());
        vpImagePager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndicator(position);
            }
        });
        vpImagePager.setCurrentItem(position, false);
        // Sets the title for the start page itself, since the page listener is not told when the
        // pager is already on that page, as with index 0; reading the pager's current item keeps
        // the title on the page actually shown.
        showIndicator(vpImagePager.getCurrentItem());
    }

    @Override
    protected void updateViews() {

    }

    /**
     * The position is 0-based, so page 2 of 5 URLs reads "3/5".
     */
    private void showIndicator(int position) {
        getToolbarTitle().setText((position + 1) + "/" + imgUrls.size());
    }

    private class ImagePagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return imgUrls.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            // instantiateItem returns the ImageView itself as the page key, so a page matches its
            // view by identity.
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            ImageView imageView = new ImageView(container.getContext());
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            // A tap anywhere on the image closes the viewer.
            imageView.setOnClickListener(v -> finish());
            container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

            String url = imgUrls.get(position);
            RequestBuilder<Drawable> request = Glide.with(ImagePagerUtilActivity.this).load(url);
            // 先显示列表中缩略图大小的图片（通常已在缓存中），再显示原图
            if (imageSize != null && imageSize.getWidth() > 0 && imageSize.getHeight() > 0) {
                // The thumbnail request loads the same URL at the tapped thumbnail's size and is
                // shown until the full image arrives; with no size, or a zero width or height, the
                // full image loads alone.
                request = request.thumbnail(Glide.with(ImagePagerUtilActivity.this).load(url)
                        .apply(new RequestOptions().override(imageSize.getWidth(), imageSize.getHeight())));
            }
            request.into(imageView);
            return imageView;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            // Removes the view added in instantiateItem, which is also the key object.
            container.removeView((View) object);
        }
    }

    /**
     * 被点击图片的显示大小
     */
    public static class ImageSize implements Serializable {

        private int width;
        private int height;

        /**
         * Both values go to Glide's override as pixel sizes, so each must be above zero to be
         * used.
         */
        public ImageSize(int width, int height) {
            this.width = width;
            this.height = height;
        }

        public int getWidth() {
            return width;
        }

        public int getHeight() {
            return height;
        }
    }
}
