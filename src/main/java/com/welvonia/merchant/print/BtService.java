/*
 * Turns an intent's action string into a list of byte chunks for the printer and adds that list to
 * the shared queue from PrintQueue.getQueue. As an IntentService, it handles intents one at a time
 * on a worker thread. A real order comes from a serialized OrderDetailEntity extra, a test slip
 * from the same maker with no order, a repeated text slip and an image test are built here, and on
 * Android 8.0 and later the service also shows a notification while running.
 */
package com.welvonia.merchant.print;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.welvonia.merchant.entity.OrderDetailEntity;
import com.welvonia.merchant.print.print.GPrinterCommand;
import com.welvonia.merchant.print.print.PrintPic;
import com.welvonia.merchant.print.print.PrintQueue;
import com.welvonia.merchant.print.printutil.PrintOrderDataMaker;

import java.io.BufferedInputStream;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

public class BtService extends IntentService {


    /**
     * The no-argument constructor is the one the system uses to create the service; the string
     * only names its worker thread.
     */
    public BtService() {
        super("BtService");
    }

    public BtService(String name) {
        super(name);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // 8.0及以上以前台服务方式运行
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            final String CHANNEL_ONE_ID = "Background job";
            final String CHANNEL_ONE_NAME = "Background job";
            NotificationChannel notificationChannel = new NotificationChannel(CHANNEL_ONE_ID,
                    CHANNEL_ONE_NAME, NotificationManager.IMPORTANCE_LOW);
            NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            // Creating a channel that already exists with the same values does nothing, so
            // repeating this on each onCreate is harmless.
            manager.createNotificationChannel(notificationChannel);
            Notification notification = new Notification.Builder(getApplicationContext(), CHANNEL_ONE_ID)
                    .setContentTitle("校虾商家")
                    .setContentText("订单打印")
                    .build();
            // The notification id must be nonzero for startForeground.
            startForeground(1, notification);
        }
    }


    @Override
    protected void onHandleIntent(Intent intent) {
        // An intent with no action, or an action not listed below, is ignored without error.
        if (null != intent && null != intent.getAction()) {
            if (intent.getAction().equals("action_print_order")) {
                // 打印指定订单
                printOrder(intent);

            } else if (intent.getAction().equals("action_print_test")) {
                // 打印测试单
                printTest();
            } else if (intent.getAction().equals("action_print_test_two")) {
                // 重复打印测试单
                printTesttwo(3);
            } else if (intent.getAction().equals("action_print_bitmap")) {
                // 图片打印测试
                printBitmapTest();
            }
        }
    }

    /**
     * 打印真正的订单
     *
     * @param intent
     */

    private void printOrder(Intent intent) {
        // A missing extra yields null, and then nothing is queued.
        OrderDetailEntity record = (OrderDetailEntity) intent.getSerializableExtra("print_content");
        if (record == null) {
            return;
        }
        // The cast relies on getPrintData returning an ArrayList; the same width value 58 goes to
        // both the constructor and getPrintData, so change them together.
        ArrayList<byte[]> list = (ArrayList<byte[]>) new PrintOrderDataMaker(BtService.this, record,
                58, 255).getPrintData(58);
        // 这里加入打印队列
        PrintQueue.getQueue(getApplicationContext()).add(list);
    }

    /**
     * 打印测试单
     */
    private void printTest() {
        // Differs from printOrder only in passing null where the order record goes.
        ArrayList<byte[]> list = (ArrayList<byte[]>) new PrintOrderDataMaker(BtService.this, null,
                58, 255).getPrintData(58);
        // 这里加入打印队列
        PrintQueue.getQueue(getApplicationContext()).add(list);
    }

    /**
     * 打印多次测试单
     */
    private void printTesttwo(int length) {
        // 先动态生成打印内容
        ArrayList<byte[]> list = new ArrayList<>();
        // With length 3 the list gets 3 × 5 = 15 chunks, all queued by one add call; if GBK
        // encoding fails, nothing is queued.
        try {
            for (int i = 0; i < length; i++) {
                list.add(GPrinterCommand.reset);
                // The text is encoded as GBK so the Chinese characters reach the printer in that
                // charset.
                list.add("蓝牙打印测试\n蓝牙打印测试\n蓝牙打印测试\n\n".getBytes("gbk"));
                list.add(GPrinterCommand.print);
                list.add(GPrinterCommand.print);
                list.add(GPrinterCommand.print);
            }
            // 这里加入打印队列
            PrintQueue.getQueue(getApplicationContext()).add(list);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    private void print(byte[] data) {
        // Null or zero-length data is dropped instead of being queued.
        if (data != null && data.length > 0) {
            // 这里加入打印队列
            PrintQueue.getQueue(getApplicationContext()).add(data);
        }
    }

    /**
     * 图片打印测试
     */
    private void printBitmapTest() {
        Bitmap mBitmap;
        BufferedInputStream bis;
        try {
            // If the asset cannot be opened, the method returns without queuing anything.
            bis = new BufferedInputStream(getAssets().open("icon_qr_app.jpg"));
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        mBitmap = BitmapFactory.decodeStream(bis);
        PrintPic printPic = PrintPic.getInstance();
        // init gets the bitmap before it is recycled below; decodeStream can return null, which
        // the recycle check allows for.
        printPic.init(mBitmap);
        if (mBitmap != null && !mBitmap.isRecycled()) {
            mBitmap.recycle();
        }
        // printDraw is called after init, which is the order PrintPic needs here.
        byte[] bitmapData = printPic.printDraw();

        // Chunk order is reset, print, image data, print.
        ArrayList<byte[]> list = new ArrayList<>();
        list.add(GPrinterCommand.reset);
        list.add(GPrinterCommand.print);
        list.add(bitmapData);
        Log.e("BtService", "image bytes size is :" + bitmapData.length);
        list.add(GPrinterCommand.print);

        PrintQueue.getQueue(getApplicationContext()).add(list);
    }

    /**
     * String转为byte数组
     *
     * @param text 打印数据
     */
    private byte[] getContent(String text) {
        // Both empty input and an encoding failure return null, so callers must check for null.
        if (TextUtils.isEmpty(text))
            return null;
        try {
            return text.getBytes("gbk");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return null;
        }
    }
}
