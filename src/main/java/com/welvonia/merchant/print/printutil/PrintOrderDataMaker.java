/*
 * Builds the printer byte data for one order's receipt. getPrintData picks a writer for the paper
 * width, then drives it through a fixed run of style settings and text rows taken from the order
 * entity. It ends with a bitmap that is either a QR code generated from the order's rider QR
 * content or an image loaded from the app's assets. The returned list holds two chunks: what the
 * writer holds right after creation, and the full body taken when the writer is closed. Any
 * exception along the way yields an empty list instead.
 */
package com.welvonia.merchant.print.printutil;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.welvonia.merchant.entity.OrderDetailEntity;
import com.welvonia.merchant.utils.PhoneUtils;
import com.welvonia.merchant.utils.StrUtils;

import java.io.BufferedInputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Hashtable;
import java.util.List;

/**
 * Keeps the order, the Context and the size given at construction. Each getPrintData call creates
 * a fresh writer, so the same instance can be asked for data more than once.
 */
public class PrintOrderDataMaker implements PrintDataMaker {

    private OrderDetailEntity orderDetailEntity;
    private String remark = "云桌科技推出了餐厅管理系统，可用手机快速接单（来自客户的预订订单），进行订单管理、后厨管理等管理餐厅。";
    /**
     * Both size values are handed to the writer constructors as (height, width), in that order.
     */
    private int width;
    private int height;

    /**
     * The Context is used only to open an asset in printBitmap. That path runs whenever the order
     * carries no rider QR info.
     */
    public PrintOrderDataMaker(Context btService,OrderDetailEntity orderDetailEntity, int width, int height) {
        this.orderDetailEntity = orderDetailEntity;
        this.width = width;
        this.height = height;
        this.btService=btService;
    }

    /**
     * Used only by printBitmap to reach the app's assets.
     */
    Context btService;

    @Override
    public List<byte[]> getPrintData(int type) {
        ArrayList<byte[]> data = new ArrayList<>();
        try {
            PrinterWriter printer = null;
            if (type == 58) {
                printer = new PrinterWriter58mm(height, width);
            } else {
                printer = new PrinterWriter80mm(height, width);
            }
            // The first chunk is captured before any text is printed. It holds whatever the writer
            // produced on creation, and the reset leaves the buffer empty for the body.
            data.add(printer.getDataAndReset());
            // Formats the time of this call, for example a year, month and day followed by
            // 14:05:09, with the date parts joined by Chinese unit characters.
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss");

            Date currentDate = new Date(System.currentTimeMillis());
            String date = dateFormat.format(currentDate);

            // Alignment, size and emphasis are set again before every block, so no block depends
            // on the state the previous block left behind.
            printer.setAlignLeft();
            printer.setFontSize(0);
            printer.setEmphasizedOff();
            printer.print(date);
            printer.printLineFeed();
            printer.printLine();
            printer.printLineFeed();

            printer.setAlignLeft();
            printer.setEmphasizedOn();
            printer.setFontSize(1);
            // A null shipping type throws here. The outer catch then turns the whole ticket into
            // an empty list.
            if (orderDetailEntity.getShippingType().equals("SELF_GET")) {
                printer.print("自提");
            } else {
                printer.print("外卖");
            }
            printer.printLineFeed();

            printer.setAlignLeft();
            printer.setEmphasizedOn();
            printer.setFontSize(1);
            // An empty or null daily number prints a placeholder after the hash sign instead of a
            // blank.
            String s = orderDetailEntity.getTodayNum();
            printer.print("#" + (TextUtils.isEmpty(s) ? "无" : s) + " 青禾外卖");
            printer.printLineFeed();

            printer.setAlignLeft();
            printer.setEmphasizedOn();
            printer.setFontSize(1);
            printer.print(orderDetailEntity.getMerchantName());
            printer.printLineFeed();

            printer.setAlignLeft();
            printer.setFontSize(0);
            printer.setEmphasizedOff();
            printer.print("在线支付(已支付)");
            printer.printLineFeed();
            printer.printLine();
            printer.printLineFeed();

            printer.setAlignLeft();
            printer.setFontSize(0);
            printer.setEmphasizedOff();
            printer.print("下单时间:" + orderDetailEntity.getOrderTime());
            printer.printLineFeed();

            // The literal is compared first, so a null reserve flag is handled like any value
            // other than "Y" and prints the immediate-delivery line.
            if ("Y".equals(orderDetailEntity.getReserveFlag())) {
                printer.setAlignLeft();
                printer.setFontSize(1);
                printer.setEmphasizedOff();
                printer.print("出餐时间:" + orderDetailEntity.getMealTime());
                printer.printLineFeed();

                printer.setAlignLeft();
                printer.setEmphasizedOn();
                printer.setFontSize(0);
                printer.print("送达时间:" + orderDetailEntity.getEstimatedTime());
                printer.printLineFeed();
            } else {
                printer.setAlignLeft();
                printer.setEmphasizedOn();
                printer.setFontSize(1);
                printer.print("立即送出");
                printer.printLineFeed();
            }

            printer.setAlignLeft();
            printer.setFontSize(0);
            printer.setEmphasizedOff();
            printer.print("订单号:" + orderDetailEntity.getOrderNo());
            printer.printLineFeed();

            printer.setAlignCenter();
            printer.setFontSize(0);
            printer.setEmphasizedOff();
            printer.print("- - - - - - - 菜品 - - - - - - -");
            printer.printLineFeed();


            // Each goods item prints two rows. The first is the name, with its label in full-width
            // parentheses when the label is non-empty. The second is the quantity and the
            // formatted price.
            for (int i = 0; i < orderDetailEntity.getGoodsList().size(); i++) {

                String goodsName = orderDetailEntity.getGoodsList().get(i).getGoodsName();
                // Concatenating with an empty string turns the number into text. A null boxed
                // value would print as "null".
                String goodsNumber = orderDetailEntity.getGoodsList().get(i).getGoodsNumber() + "";
                String nowPrice = orderDetailEntity.getGoodsList().get(i).getNowPrice() + "";
                String labels=orderDetailEntity.getGoodsList().get(i).getLabel();

                printer.setAlignLeft();
                printer.setEmphasizedOn();
                printer.setFontSize(1);
                if(!TextUtils.isEmpty(labels)){
                    printer.print(goodsName+"（"+labels+"）" + "  ");
                }else {
                    printer.print(goodsName + "  ");
                }

                printer.printLineFeed();

                printer.setAlignLeft();
                printer.setEmphasizedOn();
                printer.setFontSize(1);
                printer.print("x" + goodsNumber + "   ￥" + StrUtils.fullPayPrice(nowPrice));
                printer.printLineFeed();
            }

            // Resets to normal size and weight before the separator, because the last goods row
            // left large, emphasized text active.
            printer.setFontSize(0);
            printer.setEmphasizedOff();
            printer.printLine();
            printer.printLineFeed();

            printer.setAlignLeft();
            printer.setFontSize(0);
            printer.setEmphasizedOff();
            printer.print("打包费:￥" + StrUtils.fullPayPrice(orderDetailEntity.getLunchBoxAmount()));
            printer.printLineFeed();

            // The remark row is printed only when PhoneUtils.checkIsNotNull accepts the remark.
            // When present, it is centered and large so it stands out.
            if(PhoneUtils.checkIsNotNull(orderDetailEntity.getPostRemark())){
                printer.setAlignCenter();
                printer.setEmphasizedOn();
                printer.setFontSize(1);
                printer.print("备注:" + orderDetailEntity.getPostRemark());
                printer.printLineFeed();
            }


            printer.setEmphasizedOff();
            printer.setFontSize(0);
            printer.printLine();
            printer.printLineFeed();

            // Self-pickup tickets show the taker's name, phone, table number and pickup time. All
            // other shipping types show the school, address, receiver name and receiver phone.
            // Both branches print the same total row first.
            if (orderDetailEntity.getShippingType().equals("SELF_GET")) {
                printer.setAlignLeft();
                printer.setFontSize(0);
                printer.setEmphasizedOff();
                printer.print("合计:￥" + StrUtils.fullPayPrice(orderDetailEntity.getActualAmount()));
                printer.printLineFeed();
                printer.printLine();
                printer.printLineFeed();

                printer.setAlignCenter();
                printer.setFontSize(0);
                printer.setEmphasizedOff();
                // The full phone number is printed only when the order's flag allows it. Otherwise
                // StrUtils.hideMobile masks it.
                if (orderDetailEntity.isShowAllPhoneNum()) {
                    printer.print(orderDetailEntity.getTakerName() + " " + orderDetailEntity.getTakerPhone());
                } else {
                    printer.print(orderDetailEntity.getTakerName() + " " + StrUtils.hideMobile(orderDetailEntity.getTakerPhone()));
                }
                printer.printLineFeed();

                printer.setAlignCenter();
                printer.setFontSize(0);
                printer.setEmphasizedOff();
                printer.print("餐桌号:" + orderDetailEntity.getTableNumber());
                printer.printLineFeed();

                printer.setAlignCenter();
                printer.setFontSize(0);
                printer.setEmphasizedOff();
                printer.print("自提时间:" + orderDetailEntity.getSelfTakeTime());
                printer.printLineFeed();
            } else {
                printer.setAlignLeft();
                printer.setFontSize(0);
                printer.setEmphasizedOff();
                printer.print("合计:￥" + StrUtils.fullPayPrice(orderDetailEntity.getActualAmount()));
                printer.printLineFeed();
                printer.printLine();
                printer.printLineFeed();

                printer.setAlignCenter();
                printer.setFontSize(0);
                printer.setEmphasizedOff();
                printer.print(orderDetailEntity.getSchoolName());
                printer.printLineFeed();

                printer.setAlignCenter();
                printer.setEmphasizedOn();
                printer.setFontSize(1);
                printer.print(orderDetailEntity.getReceiverAddress());
                printer.printLineFeed();

                printer.setAlignCenter();
                printer.setFontSize(0);
                printer.setEmphasizedOff();
                printer.print(orderDetailEntity.getReceiverUserName());
                printer.printLineFeed();

                printer.setAlignCenter();
                printer.setFontSize(0);
                printer.setEmphasizedOff();
                printer.print(orderDetailEntity.getReceiverUserPhone());
                printer.printLineFeed();
            }

            // Rider QR info switches the footer. The end marker comes before the generated QR code
            // and the quick-entry code, instead of after the asset image.
            if (orderDetailEntity.getDeliverRiderQrInfo() != null) {
                printer.printLineFeed();
                printer.print("***************完***************\n");
                printer.printLineFeed();
                printer.setAlignCenter();

                // Requests a 350 by 350 pixel code. Empty content makes createQRCode return null,
                // and then only the bitmap is skipped while the rest of the footer still prints.
                Bitmap qrcode = createQRCode(orderDetailEntity.getDeliverRiderQrInfo().getQrContext(), 350, 350);
                if (qrcode != null) {
                    printer.printBitmap(qrcode);
                }

                printer.printLineFeed();

                printer.setAlignLeft();
                printer.setFontSize(1);
                printer.setEmphasizedOn();
                printer.print("快速录单码:");
                printer.setFontSize(1);
                printer.setEmphasizedOn();
                // Adds a newline to the quick code, followed by a separate line feed.
                printer.print(orderDetailEntity.getDeliverRiderQrInfo().getQuickRcdCode() + "\n");
                printer.printLineFeed();

                printer.setAlignCenter();
                printer.setFontSize(0);
                printer.setEmphasizedOff();
                printer.print("----- 提前预定避免排队 ----");
                printer.printLineFeed();
                printer.setAlignLeft();
                printer.setFontSize(0);
                printer.setEmphasizedOff();
                printer.print("顾客的完美满意，才是青禾平台的最大追求");
            } else {
                // Prints the bundled asset image, then the end marker.
                printer.printBitmap(printBitmap());
                printer.print("***************完***************\n");
            }

            // Prints a blank padded row before the cut.
            printer.printLineFeed();
            printer.print("  ");
            printer.printLineFeed();

            // The partial cut is buffered before close, so it ends up inside the second chunk.
            printer.feedPaperCutPartial();
            data.add(printer.getDataAndClose());
        } catch (Exception e) {
            return new ArrayList<>();
        }

        return data;
    }

    /**
     * Decodes the bundled JPEG through the Context's asset manager. If the asset cannot be opened
     * or decoded, the stack trace is printed and null is returned.
     */
    private Bitmap printBitmap() {
        Bitmap b = null;
        try {
            BufferedInputStream buff = new BufferedInputStream(btService.getAssets().open("icon_qr_app.jpg"));
            b = BitmapFactory.decodeStream(buff);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return b;
    }


    /**
     * 生成二维码图片
     *
     * @param content 二维码中需要包含的文本信息
     * @param widthPix 图片宽度，单位px
     * @param heightPix 图片高度，单位px
     */
    private Bitmap createQRCode(String content, int widthPix, int heightPix) {
        // Empty or null content returns null before any encoding work is done.
        if (TextUtils.isEmpty(content)) {
            return null;
        }

        // Only negative sizes are rejected here. A zero size passes on to the encoder.
        if (widthPix < 0 || heightPix < 0) {
            return null;
        }
        try {
            /** 1.设置二维码相关配置 */
            Hashtable<EncodeHintType, String> hints = new Hashtable<>();
            //字符转码格式设置
            hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
            //容错级别设置
            hints.put(EncodeHintType.ERROR_CORRECTION, "H");
            //空白边距设置
            hints.put(EncodeHintType.MARGIN, "2");
            /** 2.将配置参数传入到QRCodeWriter的encode方法生成BitMatrix(位矩阵)对象 */
            BitMatrix bitMatrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE,
                    widthPix, heightPix, hints);

            /** 3.创建像素数组,并根据BitMatrix(位矩阵)对象为数组元素赋颜色值 */
            int[] pixels = new int[widthPix * heightPix];
            // Walks every pixel row by row and fills a row-major array, so pixel (x, y) sits at y
            // * widthPix + x. For example, with a width of 350, pixel (3, 2) lands at index 703.
            // Set modules become opaque black and all others opaque white.
            for (int y = 0; y < heightPix; y++){
                for (int x = 0; x < widthPix; x++){
                    if (bitMatrix.get(x, y)){
                        pixels[y * widthPix + x] = 0xff000000;
                    } else {
                        pixels[y * widthPix + x] = 0xffffffff;
                    }
                }
            }

            /** 4.创建Bitmap对象,根据像素数组设置Bitmap每个像素点的颜色值,并返回Bitmap对象 */
            Bitmap bitmap = Bitmap.createBitmap(widthPix, heightPix, Bitmap.Config.ARGB_8888);
            // A stride of widthPix matches the row-major layout filled above, so each array row
            // maps to one bitmap row.
            bitmap.setPixels(pixels, 0, widthPix, 0, 0, widthPix, heightPix);
            return bitmap;
        } catch (WriterException e) {
            e.printStackTrace();
        }
        // Reached only when the encoder throws a WriterException. The caller then gets null and
        // prints no QR image.
        return null;
    }
}
