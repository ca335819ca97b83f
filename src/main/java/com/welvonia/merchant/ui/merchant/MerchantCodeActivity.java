/*
 * Fetches the store's QR code content for one school and draws it as a bitmap. initViews reads the
 * schoolId and schoolName extras, and updateViews sends schoolId to the QR endpoint. The returned
 * string is encoded by ZXing into a 600×600 black-and-white image shown in the ImageView. If the
 * content is empty or encoding fails, no image is set.
 */
package com.welvonia.merchant.ui.merchant;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.welvonia.merchant.BaseActivity;
import com.welvonia.merchant.R;
import com.welvonia.merchant.api.CustomCallBack;
import com.welvonia.merchant.url.Url;
import com.zhouyou.http.EasyHttp;

import java.util.Hashtable;

/**
 * 门店二维码：按学校获取店铺二维码内容并生成二维码图片。
 * Extras "schoolId" and "schoolName" come from the merchant detail.
 */
public class MerchantCodeActivity extends BaseActivity {

    /**
     * Width and height in pixels of the square bitmap; 600×600 gives a pixel buffer of 360,000
     * ints.
     */
    private static final int QR_CODE_SIZE = 600;

    @BindView(R.id.tv_school_name)
    TextView tvSchoolName;
    @BindView(R.id.iv_merchant_code)
    ImageView ivMerchantCode;

    private String schoolId;

    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_merchant_code;
    }

    @Override
    protected void initInjector() {

    }

    @Override
    protected void initViews() {
        getToolbarTitle().setText("门店二维码");
        // Read here and sent as the only parameter of the request in merchantCodeApi.
        schoolId = getIntent().getStringExtra("schoolId");
        tvSchoolName.setText(getIntent().getStringExtra("schoolName"));
    }

    @Override
    protected void updateViews() {
        merchantCodeApi();
    }

    /**
     * 获取门店二维码内容
     */
    private void merchantCodeApi() {
        EasyHttp.get(Url.MERCHANT_QR_CODE)
                .params("schoolId", schoolId)
                .execute(new CustomCallBack<String>(this, true) {
                    @Override
                    public void onPostSuccess(String response) {
                        String data = checkResponseFlag(response);
                        // createQRCode returns null for null or empty data, and in that case the
                        // ImageView keeps whatever image it had.
                        Bitmap qrCode = createQRCode(data, QR_CODE_SIZE, QR_CODE_SIZE);
                        if (qrCode != null) {
                            ivMerchantCode.setImageBitmap(qrCode);
                        }
                    }
                });
    }

    /**
     * 生成二维码图片
     *
     * @param content   二维码中需要包含的文本信息
     * @param widthPix  图片宽度，单位px
     * @param heightPix 图片高度，单位px
     */
    private Bitmap createQRCode(String content, int widthPix, int heightPix) {
        if (TextUtils.isEmpty(content)) {
            return null;
        }
        try {
            Hashtable<EncodeHintType, String> hints = new Hashtable<>();
            // UTF-8 lets non-ASCII content be encoded, H is ZXing's highest error correction
            // level, and the margin is the quiet zone width in modules.
            hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
            hints.put(EncodeHintType.ERROR_CORRECTION, "H");
            hints.put(EncodeHintType.MARGIN, "2");
            BitMatrix bitMatrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE,
                    widthPix, heightPix, hints);

            // The buffer is row-major: pixel (x, y) sits at y * widthPix + x, so (5, 2) in a
            // 600-wide image is index 1205.
            int[] pixels = new int[widthPix * heightPix];
            for (int y = 0; y < heightPix; y++) {
                for (int x = 0; x < widthPix; x++) {
                    // Set modules become opaque black and all others opaque white; both colours
                    // have alpha 0xff, so no part of the code is transparent.
                    pixels[y * widthPix + x] = bitMatrix.get(x, y) ? 0xff000000 : 0xffffffff;
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(widthPix, heightPix, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, widthPix, 0, 0, widthPix, heightPix);
            return bitmap;
        } catch (WriterException e) {
            // An encoding failure falls through to the final return null.
            e.printStackTrace();
        }
        return null;
    }
}
