/*
 * Turns the update-check JSON into an XUpdate UpdateEntity, reading the version, force flag,
 * content, URL and size from a CheckVersionEntity. Both parseJson overloads share getParseResult,
 * and isAsyncParser returning false selects the synchronous one. On any failure the result is
 * null; no exception is thrown.
 */
package com.welvonia.merchant.utils.appupdate;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.welvonia.merchant.entity.CheckVersionEntity;
import com.welvonia.merchant.utils.PhoneUtils;
import com.xuexiang.xupdate.entity.UpdateEntity;
import com.xuexiang.xupdate.listener.IUpdateParseCallback;
import com.xuexiang.xupdate.proxy.IUpdateParser;

public class CustomUpdateParser implements IUpdateParser {

    private Context mCtx;

    public CustomUpdateParser(Context ctx) {
        this.mCtx = ctx;
    }

    @Override
    public UpdateEntity parseJson(String json) throws Exception {
        return getParseResult(json);
    }

    @Override
    public void parseJson(String json, IUpdateParseCallback callback) throws Exception {
        callback.onParseResult(getParseResult(json));
    }

    private UpdateEntity getParseResult(String json){
        try {
            Gson gson = new GsonBuilder().create();
            //自定义解析
            CheckVersionEntity entity = gson.fromJson(json, CheckVersionEntity.class);

            String version = entity.getAndroidMerchantVersion();

            int code = 0;

            long size = 0;

            try {
                // Dots and the letters v and V are removed to form a number, so "v1.2.3" becomes
                // 123. If the version is not numeric, code stays 0 and the size line is skipped.
                code = Integer.parseInt(version.replace(".", "").replace("v", "").replace("V", ""));

                // The size text is multiplied by 1024, so "12.5" gives 12800. A bad size leaves
                // size at 0 but keeps the code already parsed.
                size = (long) (Float.parseFloat(entity.getAndroidMerchantSize()) * 1024);

            } catch (NumberFormatException e) {
                e.printStackTrace();
            }

            // Whether an update exists comes from PhoneUtils.compareVersion, not from code. The
            // update is forced only when the field is exactly "1".
            UpdateEntity result = new UpdateEntity()
                    .setHasUpdate(PhoneUtils.compareVersion(mCtx, version))
                    .setForce("1".equals(entity.getAndroidMerchantIsForce()))
                    .setVersionCode(code)
                    .setVersionName(entity.getAndroidMerchantVersion())
                    .setUpdateContent(entity.getAndroidMerchantContent())
                    .setDownloadUrl(entity.getAndroidMerchantUrl())
                    .setSize(size);
            return result;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached on malformed JSON or a null version, because the replace call then throws and
        // the outer catch handles it.
        return null;
    }
    @Override
    public boolean isAsyncParser() {
        return false;
    }
}
