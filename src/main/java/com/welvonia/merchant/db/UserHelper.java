/*
 * Keeps the signed-in merchant's data in SharedPreferences and mirrors each value in a field of
 * one shared instance: the login entity and OSS info as JSON, plus collage id and school name as
 * strings, while the device id is read uncached. Getters read preferences only while the cached
 * field is null, and save methods write both the preference and the field, so the two stay in step
 * only if writes go through this class. A second store holds a JSON list of saved merchant
 * accounts, most recently added or updated first, which is read, edited in memory and written back
 * whole.
 */
package com.welvonia.merchant.db;

import android.content.Context;

import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.welvonia.merchant.application.WelvoNiaApplication;
import com.welvonia.merchant.entity.CommonOSSEntity;
import com.welvonia.merchant.entity.LoginRegisterEntity;
import com.welvonia.merchant.utils.GsonUtils;
import com.welvonia.merchant.utils.MyLog;
import com.welvonia.merchant.utils.PhoneUtils;
import com.welvonia.merchant.utils.SharedPreferencesUtils;

import java.util.ArrayList;
import java.util.List;

/**  用户帮助类
 *   保存用户登录信息到本地
 *   list数据保存到本地
 * */
public class UserHelper {

    private static UserHelper mInstance = null;   //当前类对象实例

    private LoginRegisterEntity loginEntity = null;
    private CommonOSSEntity commonOSSEntity = null;

    private String collageId = null;
    private String schoolName = null;

    private List<LoginRegisterEntity> merchantList;

    public UserHelper() {
    }

    public static synchronized UserHelper getInstance() {
        if (mInstance == null) {
            mInstance = new UserHelper();
        }
        return mInstance;
    }

    /**
     * Returns an empty string instead of null when there is no saved login or its merchant id
     * fails PhoneUtils.checkIsNotNull.
     */
    public String getMerchantId(Context context){
        if(getLoginEntity(context)!=null && PhoneUtils.checkIsNotNull(getLoginEntity(context).getMerchantId())){
            return getLoginEntity(context).getMerchantId();
        }
        return "";
    }

    /**
     * 保存当前用户的信息到 xml文件中
     * @param entityStr
     */
    public void saveLoginEntity(Context context, String entityStr) {
        // An input that fails the check clears both the stored JSON and the cached entity, so
        // later getLoginEntity calls reread the now-empty preference.
        if (PhoneUtils.checkIsNotNull(entityStr)) {
            SharedPreferencesUtils.setParam(context, "merchant_sp_file_LOGIN_ENTITY_1", entityStr);
            loginEntity =  GsonUtils.getBean(entityStr, LoginRegisterEntity.class);
        } else {
            SharedPreferencesUtils.setParam(context, "merchant_sp_file_LOGIN_ENTITY_1", "");
            loginEntity =  null;
        }
    }

    /**
     * 获得当前 LoginRegisterEntity 的实例
     * @return LoginRegisterEntity
     */
    public LoginRegisterEntity getLoginEntity(Context context) {
        // Once loaded the entity is cached, so a value written under the same key elsewhere is not
        // seen until saveLoginEntity replaces it; if parsing yields null the field stays null and
        // the next call rereads it.
        if (loginEntity == null) {
            loginEntity =  GsonUtils.getBean(
                    (String) SharedPreferencesUtils.getParam(context,
                            "merchant_sp_file_LOGIN_ENTITY_1",   ""),
                    LoginRegisterEntity.class);
        }
        return loginEntity;
    }

    public void saveOssInfo(Context context, String info) {
        // Unlike saveLoginEntity, any info string is stored as given, with no clearing branch.
        SharedPreferencesUtils.setParam(context, "merchant_sp_file_OSS_ENTITY", info);
        commonOSSEntity =  GsonUtils.getBean(info, CommonOSSEntity.class);
    }

    public CommonOSSEntity getOssEntity(Context context) {
        if (commonOSSEntity == null) {
            commonOSSEntity =  GsonUtils.getBean((String)
                    SharedPreferencesUtils.getParam(context,
                            "merchant_sp_file_OSS_ENTITY",   ""),
                    CommonOSSEntity.class);
        }
        return commonOSSEntity;
    }

    /**
     * 获得当前 DeviceID
     * @return DeviceID
     */
    public String getDevicePid() {
        // Not cached: each call reads preferences through the application context, so it needs
        // WelvoNiaApplication.onCreate to have run; setEasyHttp relies on it.
        String deviceIdStr = (String) SharedPreferencesUtils.getParam(
                WelvoNiaApplication.getAppContext(), "merchant_sp_file_deviceID", "");
        MyLog.d("yang:getDeviceId = " + deviceIdStr);
        return deviceIdStr;
    }

    /**
     * 设置当前 DeviceID
     * @param deviceId DeviceID
     */
    public void setDevicePid(String deviceId) {
        MyLog.d("yang:setDevicePid = " + deviceId);
        SharedPreferencesUtils.setParam(
                WelvoNiaApplication.getAppContext(),
                "merchant_sp_file_deviceID", deviceId);
    }

    public void saveCollageId(Context context, String collageId) {
        SharedPreferencesUtils.setParam(context, "merchant_sp_file_collageId", collageId);
        this.collageId = collageId;
    }

    public String getCollageId(Context context) {
        // The default is an empty string, so after the first read a missing value is cached as
        // empty and not read again.
        if (collageId == null) {
            collageId = (String) SharedPreferencesUtils.getParam(context,
                    "merchant_sp_file_collageId",   "");
        }
        return collageId;
    }

    public void saveSchoolName(Context context, String schoolName) {
        SharedPreferencesUtils.setParam(context, "merchant_sp_file_school_name", schoolName);
        this.schoolName = schoolName;
    }

    public String getSchoolName(Context context) {
        if (schoolName == null) {
            schoolName = (String) SharedPreferencesUtils.getParam(context,
                    "merchant_sp_file_school_name",   "");
        }
        return schoolName;
    }

    public List<LoginRegisterEntity> getMerchantList() {
        // An empty cached list is reloaded too, so after the last merchant is removed the next
        // call rereads the stored JSON.
        if (merchantList == null || merchantList.isEmpty()) {
            String merchantListSp = (String) SharedPreferencesUtils.getParam(
                    WelvoNiaApplication.getAppContext(), "merchantList", "");
            merchantList = new GsonBuilder().create().fromJson(merchantListSp,
                    new TypeToken<List<LoginRegisterEntity>>() {}.getType());
        }
        // 添加判断确保返回非空列表
        if (merchantList == null) {
            merchantList = new ArrayList<>();
        }
        return merchantList;
    }

    /**
     * Upsert: reuses the stored entry with this id or creates one, overwrites the login fields,
     * moves it to index 0 and saves the whole list. Example: with [A, B] stored, addMerchant for B
     * gives [B, A].
     */
    public void addMerchant(String merchantId, String access_token, String telMobile, String password) {
        LoginRegisterEntity merchant = getMerchantById(merchantId);
        if (merchant == null) {
            merchant = new LoginRegisterEntity();
        }
        merchant.setMerchantId(merchantId);
        merchant.setAccess_token(access_token);
        merchant.setMobile(telMobile);
        merchant.setPassword(password);
        // 先移除 merchantList 中的同一商户
        merchantList.remove(merchant);
        merchantList.add(0, merchant);
        putMerchantList(merchantList);
    }

    /**
     * Same move-to-front and save as addMerchant, but only profile fields change, so an existing
     * entry keeps its stored token and password.
     */
    public void updateMerchant(String merchantId, String merchantName,
                               String merchantLogo, String mobile, String schoolName) {
        LoginRegisterEntity merchant = getMerchantById(merchantId);
        if (merchant == null) {
            merchant = new LoginRegisterEntity();
        }
        merchant.setMerchantId(merchantId);
        merchant.setMerchantName(merchantName);
        merchant.setMerchantLogo(merchantLogo);
        merchant.setMobile(mobile);
        merchant.setSchoolName(schoolName);
        // 先移除 merchantList 中的同一商户
        merchantList.remove(merchant);
        merchantList.add(0, merchant);
        putMerchantList(merchantList);
    }

    /**
     * Also refreshes the merchantList field from getMerchantList, which the add, update and remove
     * methods rely on before editing it; returns the first entry whose id equals merchantId, else
     * null.
     */
    public LoginRegisterEntity getMerchantById(String merchantId) {
        merchantList = getMerchantList();
        for (LoginRegisterEntity item : merchantList) {
            if (item.getMerchantId().equals(merchantId)) {
                return item;
            }
        }
        return null;
    }

    /**
     * Serialises the full list and overwrites the merchantList preference; null input leaves
     * storage unchanged.
     */
    private void putMerchantList(List<LoginRegisterEntity> newMerchantList) {
        if (newMerchantList == null) {
            return;
        }
        String newMerchantListSp = new GsonBuilder().create().toJson(newMerchantList);
        SharedPreferencesUtils.setParam(WelvoNiaApplication.getAppContext(),
                "merchantList", newMerchantListSp);
    }

    /**
     * An unknown id changes nothing; otherwise the entry is dropped from the cached list and the
     * shortened list is saved.
     */
    public void removeMerchant(String merchantId) {
        LoginRegisterEntity merchant = getMerchantById(merchantId);
        if (merchant != null) {
            merchantList.remove(merchant);
            putMerchantList(merchantList);
        }
    }
}
