/*
 * Uploads local files to an OSS bucket and deletes objects from it, through one lazily built
 * static OSSClient whose bucket, endpoint and keys come from the OSS entity held by UserHelper. An
 * upload first picks a folder prefix from NameSpace. It then builds an object key from that
 * prefix, a formatted current time and a random UUID name that keeps the file's extension, and
 * sends a PutObjectRequest synchronously, through an RxJava chain on the io scheduler, or with a
 * callback. PATH_ROOT is shared static state: processNameSpace writes it and getObjectKey reads
 * it, so both run under one lock on the class. The remaining static helpers turn full image URLs
 * into keys and keys into URLs.
 */
package com.welvonia.merchant.utils;

import android.text.TextUtils;
import android.util.Log;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSPlainTextAKSKCredentialProvider;
import com.alibaba.sdk.android.oss.model.DeleteObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.welvonia.merchant.application.WelvoNiaApplication;
import com.welvonia.merchant.db.UserHelper;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.net.URI;
import java.util.UUID;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class OssFileUploadUtil {

    private static final String TAG = "OssFileUploadUtil";

    /**
     * Built once by initOSS and reused by every upload and delete.
     */
    private static OSSClient client;

    /**
     * Created on first use by checkFileExists and kept for later checks.
     */
    private static OkHttpClient okHttpClient;

    private static OSSPlainTextAKSKCredentialProvider provider;

    /**
     * Folder prefix placed before new keys; processNameSpace overwrites it before each generated
     * key, so this initial value is only seen before the first such call.
     */
    private static String PATH_ROOT = "ass/goods/";

    /**
     * Shortcut that uploads into the MEMBERIMG folder.
     */
    public static PutObjectRequest upload(String filePath) throws ClientException, ServiceException, IOException {
        return uploadSync(filePath, NameSpace.MEMBERIMG);
    }

    /**
     * Blocks the calling thread for both the HEAD check and the upload, so it must run off the
     * main thread; the returned request carries the generated object key for the caller.
     */
    public static PutObjectRequest uploadSync(String filePath, NameSpace space) throws ClientException, ServiceException, IOException {
        initOSS();
        String objectKey;
        // Holding the class lock stops another thread from changing PATH_ROOT between choosing the
        // namespace and reading it into the key.
        synchronized (OssFileUploadUtil.class) {
            processNameSpace(space);
            objectKey = getObjectKey(filePath);
        }
        PutObjectRequest request = createRequest(objectKey, filePath);
        Log.d(TAG, "upload file sync : " + filePath);
        // The file is sent only when the HEAD check for its new key does not answer 200.
        // Otherwise the request comes back with that key and nothing is uploaded.
        if (!checkFileExists(request.getObjectKey())) {
            request.setUploadFilePath(filePath);
            uploadSync(request);
            request.setUploadFilePath(filePath);
            return request;
        } else {
            return request;
        }
    }

    /**
     * Only builds a delete request for the user's bucket; nothing is sent to the server here.
     */
    public static DeleteObjectRequest deleteSync(String objectKey) throws ClientException, ServiceException {
        initOSS();
        return new DeleteObjectRequest(UserHelper.getInstance().getOssEntity(WelvoNiaApplication.getAppContext()).getBacket_name(), objectKey);
    }

    /**
     * A null or empty path yields an empty Observable, so subscribers see completion with no item;
     * the upload itself runs in map on the io scheduler, and anything it throws reaches onError.
     */
    public static Observable<PutObjectRequest> uploadObservable(String filePath, NameSpace space) {
        if (TextUtils.isEmpty(filePath)) {
            return Observable.empty();
        }
        initOSS();
        return Observable.just(filePath)
                .observeOn(Schedulers.io())
                .map(path -> uploadSync(path, space));
    }

    /**
     * The caller's object key is used as given, and the result or failure is delivered to the
     * callback.
     */
    public void uploadAsync(String objectKey, String filePath, OSSCompletedCallback callback) {
        initOSS();
        synchronized (OssFileUploadUtil.class) {
            processNameSpace(NameSpace.MEMBERIMG);
        }
        PutObjectRequest request = createRequest(objectKey, filePath);
        Log.d(TAG, "upload file async : " + objectKey);
        uploadAsync(request, callback);
    }

    /**
     * Blocking delete; any failure is logged and swallowed, so callers get no signal of it.
     */
    public static void deleteFile(String objectKey) {
        initOSS();
        DeleteObjectRequest delete = new DeleteObjectRequest(UserHelper.getInstance().getOssEntity(WelvoNiaApplication.getAppContext()).getBacket_name(), objectKey);
        try {
            client.deleteObject(delete);
        } catch (Exception e) {
            Log.e(TAG, "delete object", e);
        }
    }

    /**
     * The outcome goes to the callback; only exceptions thrown while queuing the request are
     * caught here.
     */
    public static void deleteFile(String objectKey, OSSCompletedCallback callback) {
        initOSS();
        DeleteObjectRequest delete = new DeleteObjectRequest(UserHelper.getInstance().getOssEntity(WelvoNiaApplication.getAppContext()).getBacket_name(), objectKey);
        try {
            client.asyncDeleteObject(delete, callback);
        } catch (Exception e) {
            Log.e(TAG, "delete object", e);
        }
    }

    /**
     * Maps each namespace to its folder, e.g. GOODS makes keys start with "images/goods/"; a null
     * space throws NullPointerException at the switch.
     */
    private static void processNameSpace(NameSpace space) {
        switch (space) {
            case MEMBERIMG:
                PATH_ROOT = "images/member/";
                break;
            case GOODS:
                PATH_ROOT = "images/goods/";
                break;
            case MERCHANTS:
                PATH_ROOT = "images/merchants/";
                break;
            default:
                throw new RuntimeException("上传空间不存在");
        }
    }

    private static void uploadSync(PutObjectRequest request) throws ClientException, ServiceException {
        client.putObject(request);
    }

    private static void uploadAsync(PutObjectRequest request, OSSCompletedCallback callback) {
        client.asyncPutObject(request, callback);
    }

    private static PutObjectRequest createRequest(String objectKey, String filePath) {
        return new PutObjectRequest(UserHelper.getInstance().getOssEntity(WelvoNiaApplication.getAppContext()).getBacket_name(), objectKey, filePath);
    }

    // HEAD 请求判断远程文件是否已存在
    private static boolean checkFileExists(String objectKey) {
        // The HTTP client is created lazily on first check.
        if (okHttpClient == null) {
            okHttpClient = new OkHttpClient();
        }

        String url = "https://api.merchant.example/app/v1/common/ossClient/" + objectKey;

        Request request = new Request.Builder().head().url(url).build();
        Response response = null;
        try {
            // Any IOException, such as no network, counts as "not present", so the upload goes
            // ahead.
            response = okHttpClient.newCall(request).execute();
        } catch (IOException e) {
            return false;
        }
        // Any status other than 200, e.g. 404 or 302, is treated as absent.
        if (response != null && response.code() == 200) {
            return true;
        } else {
            return false;
        }
    }

    private static String getObjectKey(String filePath) {
        // Example: with GOODS and "/sdcard/DCIM/a.jpg" the key is "images/goods/", the text from
        // TimeUtils.formatTimeDifference5, "/", then a UUID followed by ".jpg".
        String finalPath = PATH_ROOT + TimeUtils.formatTimeDifference5(System.currentTimeMillis()) + "/" + getImageName(filePath);
        Log.d(TAG, "file local path : " + filePath);
        Log.d(TAG, "generate a key : " + finalPath);
        return finalPath;
    }

    private static String getImageName(String filePath) {
        Log.d(TAG, "generate name : " + filePath);
        String[] temp = filePath.split("/");
        String fileName = temp[temp.length - 1];
        // With no dot in the name, lastIndexOf gives -1 and the whole name becomes the extension,
        // so "photo" turns into a UUID plus ".photo".
        String fileNameType = fileName.substring(fileName.lastIndexOf(".") + 1, fileName.length());    //获取后缀名
        return UUID.randomUUID() + "." + fileNameType;
    }

    private static void initOSS() {
        // Built only on first use; later calls reuse the endpoint and credentials read at that
        // time.
        if (client == null) {
            Log.d(TAG, "init oss");
            synchronized (OSSClient.class) {
                client = new OSSClient(WelvoNiaApplication.getAppContext(), UserHelper.getInstance().getOssEntity(WelvoNiaApplication.getAppContext()).getEndpoint(), getCredential());
            }
        }
    }

    /**
     * Access key id and secret are read from the user's OSS entity once and cached in provider.
     */
    private static OSSPlainTextAKSKCredentialProvider getCredential() {
        if (provider == null) {
            Log.d(TAG, "init oss credential");
            synchronized (OSSCredentialProvider.class) {
                provider = new OSSPlainTextAKSKCredentialProvider(UserHelper.getInstance().getOssEntity(WelvoNiaApplication.getAppContext()).getAccess_key_id(), UserHelper.getInstance().getOssEntity(WelvoNiaApplication.getAppContext()).getAccess_key_secret());
            }
        }
        return provider;
    }

    /**
     * 根据完整url 获取key
     */
    public static String dealKey(String urlString) {
        // Drops everything up to and including the second slash, e.g. "a/b/c.jpg" gives "c.jpg"; a
        // string with fewer than two slashes comes back whole.
        String Key = urlString.substring(urlString.indexOf("/", urlString.indexOf("/") + 1) + 1);
        MyLog.d("yang", "Key==" + Key);
        return Key;
    }

    /**
     * 根据图片url 获取key
     * <p>
     *     截取图片地址后两层路径作为key
     * </p>
     */
    public static String dealImgUrl(String imgUrl) {
        if (!TextUtils.isEmpty(imgUrl)) {
            String end = "";
            for (int i = 0; i < 2; i++) {
                int index = imgUrl.lastIndexOf('/');// 找到url中最后一次出现/的下标
                String resource = imgUrl.substring(index);// 截取最后一个/及其之后的部分
                end = resource + end;
                imgUrl = imgUrl.substring(0, index);
            }
            return end.substring(1);
        } else {
            return null;
        }
    }

    public static String convertMerchantSpaceImgUrl(String imgPath) {
        if (!TextUtils.isEmpty(imgPath)) {
            String finalUrl = "";
            if (imgPath.startsWith("http") || imgPath.startsWith("https")) {
                //绝对路径转相对路径
                URI uri = URI.create(imgPath);
                String path = uri.getPath();
                String replacePath = path.replace("/images/merchants/", "");
                finalUrl = replacePath;
            } else {
                finalUrl = imgPath;
            }
            MyLog.d(TAG, "finalUrl==" + finalUrl);
            return finalUrl;
        } else {
            MyLog.d(TAG, "finalUrl==");
            return "";
        }
    }

    public static String buildUrlByKey(String key) {
        // Places a fixed base address before the key without encoding it, so the key must already
        // be URL-safe.
        return "https://oss.merchant.example/" + key;
    }

    /**
     * Upload folders; every constant needs its own case in processNameSpace, or the default branch
     * throws.
     */
    public enum NameSpace {
        MEMBERIMG,
        GOODS,
        MERCHANTS
    }
}
