/*
 * Handles push SDK broadcasts by their action. It logs registration, custom messages, rich-push
 * callbacks and connection changes. On some received notifications it plays a sound, and for one
 * type it also fetches the order and hands it to MainActivity for printing. When a notification is
 * opened, it starts the order detail screen, or the login screen when no merchant id is stored.
 * Fields in the notification's EXTRA JSON steer these choices. Any exception inside the main
 * handling, including bad JSON, is caught and dropped, so the broadcast ends silently.
 */
package com.welvonia.merchant.jpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.welvonia.merchant.MainActivity;
import com.welvonia.merchant.R;
import com.welvonia.merchant.api.CustomCallBack;
import com.welvonia.merchant.db.UserHelper;
import com.welvonia.merchant.entity.OrderDetailEntity;
import com.welvonia.merchant.ui.login.LoginActivity;
import com.welvonia.merchant.ui.order.OrderDetailActivity;
import com.welvonia.merchant.utils.JsonUtil;
import com.welvonia.merchant.utils.MediaUtils;
import com.welvonia.merchant.utils.MyLog;
import com.welvonia.merchant.utils.PhoneUtils;
import com.zhouyou.http.EasyHttp;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 自定义接收器
 */
public class MyReceiver extends BroadcastReceiver {
    private static final String TAG = "si";
    private	MediaPlayer mMediaPlayer;
    @Override
    public void onReceive(Context context, Intent intent) {
        // Starts the SDK's push service on every broadcast; a failure here is ignored so the
        // intent is still handled below.
        try {
            context.startService(new Intent(context, cn.jpush.android.service.PushService.class));
        }catch (Exception e) {
            
        }
    	try {
    		Bundle bundle = intent.getExtras();
	        // printBundle reads bundle.keySet(), so a broadcast without extras throws here and the
	        // outer catch ends handling.
	        MyLog.d(TAG, "[MyReceiver] onReceive - " + intent.getAction() + ", extras: " + printBundle(bundle));
	        if ("cn.jpush.android.intent.REGISTRATION".equals(intent.getAction())) {
	            String regId = bundle.getString("cn.jpush.android.REGISTRATION_ID");
	            MyLog.d(TAG, "[MyReceiver] 接收Registration Id : " + regId);

	        } else if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(intent.getAction())) {
	            Log.d(TAG, "[MyReceiver] 接收到推送下来的自定义消息: " + bundle.getString("cn.jpush.android.MESSAGE"));
	            new JSONObject(bundle.getString("cn.jpush.android.EXTRA"));

	        } else if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent.getAction())) {
	            MyLog.d(TAG, "[MyReceiver] 接收到推送下来的通知");
	            int notifactionId = bundle.getInt("cn.jpush.android.NOTIFICATION_ID");
	            MyLog.d(TAG, "[MyReceiver] 接收到推送下来的通知的ID: " + notifactionId);
	            // A missing or malformed EXTRA throws JSONException, which skips both the sound
	            // and the printing.
	            JSONObject json = new JSONObject(bundle.getString("cn.jpush.android.EXTRA"));

                MyLog.d("yang","title=="+bundle.getString("cn.jpush.android.NOTIFICATION_CONTENT_TITLE"));
                MyLog.d("yang","content=="+bundle.getString("cn.jpush.android.ALERT"));
                MyLog.d("yang","json=="+json);
                if (!TextUtils.isEmpty(json.toString())) {
                    // Received notifications are sorted by the url field, not by type; for example
                    // url "orderMsg3" plays the order sound and prints the order whose id is in
                    // paramId.
                    String type = JsonUtil.getJsonValuesString(json.toString(), "url");
                    switch (type) {
                        case "orderMsgRsvRemind"://预约订单推送
                            mMediaPlayer = MediaUtils.create(context, R.raw.music_appointment);
                            mMediaPlayer.start();
                            break;
                        case "orderMsg3"://新的配送订单
                            mMediaPlayer = MediaUtils.create(context, R.raw.music_order);
                            mMediaPlayer.start();
                            String orderId = JsonUtil.getJsonValuesString(json.toString(), "paramId");
                            // printOrder only starts an asynchronous request, so printing happens
                            // after onReceive has returned.
                            printOrder(context, orderId);
                            break;
                        default:
                            // Any other url value plays no sound.
                            mMediaPlayer=null;

                    }

                }

	        } else if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {
	            Log.d(TAG, "[MyReceiver] 用户点击打开了通知");
	            Log.d(TAG, "[MyReceiver] 用户点击打开了通知");
	            //这里写进入的界面
	            JSONObject json = new JSONObject(bundle.getString("cn.jpush.android.EXTRA"));
	            if (!TextUtils.isEmpty(json.toString())) {
	                String orderId = JsonUtil.getJsonValuesString(json.toString(), "paramId");
	                // Opened notifications are sorted by the type field instead; the eight listed
	                // types share one branch and any other type does nothing.
	                String type = JsonUtil.getJsonValuesString(json.toString(), "type");
	                String url= JsonUtil.getJsonValuesString(json.toString(), "url");
	                switch (type) {
	                    case "ReserveOrderRemind"://预约订单
	                    case "OrderPayed"://用户付款订单
	                    case "OrderGrab"://配送员抢单
	                    case "OrderMerchantGet"://商家拿货
	                    case "OrderMerchantReject"://拒收订单
	                    case "RunOrderDelivery"://配送员送货
	                    case "OrderCancel"://取消订单
	                    case "OrderAppraise"://订单评价
	                        // A stored merchant id counts as signed in: the detail screen opens
	                        // with paramId as its orderId extra; otherwise the login screen opens.
	                        if (PhoneUtils.checkIsNotNull(UserHelper.getInstance().getMerchantId(context))) {
	                            Intent intent1 = new Intent(context, OrderDetailActivity.class);
	                            intent1.putExtra("orderId", orderId);
	                            // NEW_TASK is required because a receiver's context is not an
	                            // activity; CLEAR_TOP closes any activities above an existing
	                            // instance in the task.
	                            intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
	                            context.startActivity(intent1);
	                        } else {
	                            Intent intent1 = new Intent(context, LoginActivity.class);
	                            intent1.putExtra("merchanttransmission_content", false);
	                            intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
	                            context.startActivity(intent1);
	                        }
	                       break;
	                }
	            }
	        } else if ("cn.jpush.android.intent.ACTION_RICHPUSH_CALLBACK".equals(intent.getAction())) {
	            Log.d(TAG, "[MyReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle.getString("cn.jpush.android.EXTRA"));

	        } else if("cn.jpush.android.intent.CONNECTION".equals(intent.getAction())) {
	            // Defaults to false when the extra is absent.
	            boolean connected = intent.getBooleanExtra("cn.jpush.android.CONNECTION_CHANGE", false);
	            Log.w(TAG, "[MyReceiver]" + intent.getAction() +" connected state change to "+connected);
	        } else {
	            Log.d(TAG, "[MyReceiver] Unhandled intent - " + intent.getAction());
	        }
    	}catch (Exception e) {
    		
    	}
    	
    }

    private void printOrder(Context context, String orderId) {
        // Fetches the order by id; the body is parsed and printed only when checkResponseFlag
        // returns non-null.
        EasyHttp.get("app/v1/orders/" + orderId)
                .execute(new CustomCallBack<String>(context, false) {
                    @Override
                    public void onPostSuccess(String content) {
                        content = checkResponseFlag(content);
                        if (content != null) {
                            Gson gson = new GsonBuilder().create();
                            OrderDetailEntity entity = gson.fromJson(content, OrderDetailEntity.class);
                            // MainActivity.activity is a static reference; when it is null the
                            // order is fetched but not printed.
                            if(MainActivity.activity!=null){
                                MainActivity.activity.printOrder(entity, false);
                            }
                        }
                    }
                });
    }

    // 打印所有的 intent extra 数据
    private static String printBundle(Bundle bundle) {
        StringBuilder sb = new StringBuilder();
        // Three keys need typed reads (the int notification id, the boolean connection flag, the
        // JSON extra); every other key goes through the generic get.
        for (String key : bundle.keySet()) {
            if (key.equals("cn.jpush.android.NOTIFICATION_ID")) {
                sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
            } else if(key.equals("cn.jpush.android.CONNECTION_CHANGE")) {
                sb.append("\nkey:" + key + ", value:" + bundle.getBoolean(key));
            } else if (key.equals("cn.jpush.android.EXTRA")) {
                // An empty or absent EXTRA is logged and left out of the result.
                if (TextUtils.isEmpty(bundle.getString("cn.jpush.android.EXTRA"))) {
                    Log.i(TAG, "This message has no Extra data");
                    continue;
                }

                // Each top-level JSON field becomes its own line, e.g. {"url":"orderMsg3"} gives
                // "key:cn.jpush.android.EXTRA, value: [url - orderMsg3]"; a parse error is logged
                // and the loop goes on with the other keys.
                try {
                    JSONObject json = new JSONObject(bundle.getString("cn.jpush.android.EXTRA"));
                    Iterator<String> it =  json.keys();

                    while (it.hasNext()) {
                        String myKey = it.next();
                        sb.append("\nkey:" + key + ", value: [" +
                                myKey + " - " +json.optString(myKey) + "]");
                    }
                } catch (JSONException e) {
                    Log.e(TAG, "Get message extra JSON error!");
                }

            } else {
                sb.append("\nkey:" + key + ", value:" + bundle.get(key));
            }
        }
        return sb.toString();
    }
}
