/*
 * Gathers the app's server locations and request paths as string constants, along with
 * SharedPreferences keys, a database name and version, and a few helpers. getBaseUrl and
 * getMerchantAuthDetailH5 return fixed production values, and getGoodsPosterTemplateUrl joins the
 * poster host with a formatted path. Two public static flags hold mutable connection state shared
 * by every class that reads or writes them. Relative paths come in two forms, with and without a
 * leading slash, and several constants hold identical strings.
 */
package com.welvonia.merchant.url;

public class Url {

    // 正式
    public static final String APP_API_BASE = "https://api.vendor.example/";
    //测试
    public static final String APP_API_BASE_TEST = "http://test.vendor.example/";
    // 商家服务生产地址
    public static final String APP_API_BASE_MERCHANT = "https://seller.vendor.example/";
    /**
     * Every base address here ends in a slash, so a relative path with no leading slash, such as
     * "app/v1/merchant/login", can be appended directly with a single separator.
     */
    public static final String APP_API_BASE_TMERCHANT = "http://seller-test.vendor.example/";

    /**
     * getGoodsPosterTemplateUrl uses this base. Its trailing slash and the template's missing
     * leading slash together give exactly one separator.
     */
    public static final String APP_API_BASE_H5_POSTER = "https://poster.cdn.example/";


    /**
     * Fills the template's two %s slots in order, merchantId first and goodsId second, then puts
     * the poster host in front. For merchantId "12" and goodsId "34", the result ends in
     * merchantId=12&goodsId=34. A null argument becomes the text "null", and both ids are inserted
     * verbatim with no URL encoding, so callers must pass query-safe values.
     */
    public static String getGoodsPosterTemplateUrl(String merchantId, String goodsId) {
        return APP_API_BASE_H5_POSTER + String.format(Url.GOODS_SHARE_POSTER_TEMPLATE_URL, merchantId, goodsId);
    }


    /**
     * Public, mutable and static, so any class can read or change it and the value lasts for the
     * whole process. It starts true, while isConnect starts false.
     */
    public static boolean isHomeConnect = true;
    // 当前服务是否连接成功
    public static boolean isConnect = false;


    /**
     * Always returns the merchant production host. No method here returns APP_API_BASE_TMERCHANT
     * or the other bases, so changing environment means editing this return.
     */
    public static String getBaseUrl() {
        return APP_API_BASE_MERCHANT;
    }

    /**
     * Returns the release page; no method here returns the test page constant.
     */
    public static String getMerchantAuthDetailH5() {
        return MERCHANT_AUTH_DETAIL_H5_RELEASE;
    }

    public static final String DB_NAME = "merchant.db";

    /**
     * Paths in this group begin with a slash, while most later paths do not. Whatever combines
     * them with a base receives both forms, so keep the form each entry already has.
     */
    public static final String ENCRYPT_BACKUP_DOMAIN_LIST = "/app/v1/common/dict/getOneEncryptSysDictStr";

    public static final String ADD_GOODS_LABELS_REL = "/app/v1/goods/label/saveGoodsLableRel";
    public static final String DEL_GOODS_TAG_BY_REL_ID = "/app/v1/goods/label/delGoodLabelRelByRelId";
    public static final String DEL_GOODS_TAG_ALL = "/app/v1/goods/label/delMerchantGoodLabelRelById";
    public static final String DEL_GOODS_DISCOUNT_RULE = "/app/v1/goods/discount/delGoodDiscountRel";
    public static final String SAVE_DISCOUNT_MAIN_INFO = "/app/v1/goods/discount/updGoodsDiscountById";
    public static final String SAVE_DISCOUNT = "/app/v1/goods/discount/saveGoodsDiscount";
    public static final String EDIT_DISCOUNT_ROUND_TIMES = "/app/v1/goods/discount/updGoodsDiscountTimeByTimeId";
    public static final String GET_DISCOUNT_ROUND_TIMES = "/app/v1/goods/discount/getGoodDiscountTimesByDiscountId";
    public static final String ADD_GOODS_DISCOUNT_REL = "/app/v1/goods/discount/addGoodDiscountRel";
    public static final String GET_ALL_GOODS_DISCOUNTS = "/app/v1/goods/discount/getAllGoodDiscounts";
    public static final String GET_ALL_GOODS_LABELS = "/app/v1/goods/label/getAllGoodLables";
    public static final String GET_ALL_GOODS_By_LABELS = "/app/v1/goods/label/qryGoodsByGoodLabelId";
    /**
     * Has no /app prefix, unlike the paths around it.
     */
    public static final String GLIDE_CARCH_DIR = "/merchant";
    public static final String DEL_DISCOUNT = "/app/v1/goods/discount/delGoodsDiscountById";
    public static final String SAVE_OPEN_KITCHEN = "/app/v1/saveOpenKitchen";
    public static final String SAVE_DINE_IN = "/app/v1/saveDineIn";
    public static final String SCHOOL_PRINT_FLAG = "/app/v1/qrySchoolPrintFlag";
    public static final String GET_PROMOTION_DESC = "/app/v1/orderMoney/getPromotionDesc";
    public static final String LOGOFF_ACCOUNT = "/app/v1/destroyAccount";

    /**
     * From here on most paths omit the leading slash.
     */
    public static final String WIFI_PRINT_ORDER = "app/v1/orders/printOrder"; // 打印订单
    public static final String GET_LINK_COLLEGE_LIST = "app/v1/orders/getLinkCollegeList"; // 获取 已经关联的学校列表
    public static final String MERCHANT_QR_CODE = "app/v1/getRcCode"; // 获取 海报二维码
    public static final String GOODS_TYPE_UPDATE = "app/v1/goodsType/update"; // 商品分类-修改
    /**
     * Ends in a slash with no resource name, so it reads as a prefix for a further segment;
     * MERCHANT_ACCOUNT_DELETE below has the same shape.
     */
    public static final String GOODS_TYPE_DELETE = "app/v1/goodsType/"; // 商品分类-删除
    public static final String GOODS_TYPE_SAVE = "app/v1/goodsType/save"; // 商品分类-保存
    public static final String GOODS_TYPE_GET_LIST = "app/v1/goodsType/getList"; // 商品分类-查询
    public static final String MERCHANT_ACCOUNT_SAVEE = "app/v1/merchantAccount/save"; // 商家账户-保存
    public static final String MERCHANT_ACCOUNT_LIST = "app/v1/merchantAccount/getList"; // 商家账户-查询
    public static final String MERCHANT_ACCOUNT_DELETE = "app/v1/merchantAccount/"; // 商家账户-删除
    public static final String COLLEGE_GETLIST = "app/v1/college/getList"; // 获取 学校订单列表
    public static final String COMMONINFO = "app/v1/common/commonInfo"; // 获取公共信息, 是否打印模式
    public static final String ORDERS_SELF_DELIVERY = "app/v1/orders/selfDeliveryOrders"; // 自提订单
    public static final String COMMON_ABOUT_US = "app/v1/common/aboutWe"; // 关于我们
    public static final String GOODS_SORT_BY_PRICE = "app/v1/goodsSortByPrice"; // 价格排序
    public static final String MERCHANT_FORGET_PASSWORD = "app/v1/forgetPassword"; // 忘记密码
    public static final String CITY_AGENCY_LIST = "app/v1/cityAgency/getList/"; // 获取代理人
    public static final String PRINTER_HELP = "app/v1/html/printerHelp"; // 打印机帮助
    public static final String PROVINCE_CITY_LIST = "app/v1/region/getList"; // 获取省市
    public static final String REGION_GET_CITY_LIST = "app/v1/region/getCityList"; // 获取市
    /**
     * Carries its own scheme and host, unlike the relative paths around it.
     */
    public static final String PRIVATE_CLAUSE = "http://www.vendor.example/merchant.html"; // 隐私条款
    public static final String MY_BALANCE = "app/v1/merchant/center/myBalance"; // 我的余额
    /**
     * Holds the same string as MY_BALANCE; editing one leaves the other unchanged.
     */
    public static final String MERCHANT_CENTER_MY_BALANCE = "app/v1/merchant/center/myBalance"; // 我的余额
    public static final String WITHDRAW_QUERY_BIND = "app/v1/flow/queryBind"; // 查询绑定提现信息
    public static final String WITHDRAW_SAVE_OPENID = "app/v1/flow/saveOpenId"; // 保存openid
    public static final String WITHDRAW_CONFIG = "app/v1/withdraw/withdrawConfig"; // 提现配置
    public static final String MERCHANT_CENTER_ORDER_COUNT = "app/v1/merchant/center/orderCount"; // 获取下单数
    public static final String MERCHANT_CENTER_HISTORY_LIST = "app/v1/merchant/center/historyList"; // 历史收单
    public static final String MERCHANT_CENTER_TODAYLIST = "app/v1/merchant/center/todayList"; // 今日收单
    public static final String MERCHANT_CENTER = "app/v1/merchant/center"; // 获取商家中心
    public static final String MERCHANT_WITH_DRAW = "app/v1/merchant/withdraw/withdraw"; // 商家提现
    public static final String MERCHANT_WITH_DRAW_VALID_MONEY = "app/v1/merchant/withdraw/validMoney";  // 提现校验
    public static final String MERCHANT_WITH_DRAW_LIST = "app/v1/merchant/withdraw/withdrawList";  // 提现记录分页列表
    public static final String MERCHANT_OPEN_TIME_SAVE = "app/v2/merchantTime/save";  // 营业时间保存
    public static final String MERCHANT_OPEN_TIME = "app/v2/merchantTime/";  // 营业时间获取
    /**
     * Holds the same value as MERCHANT_OPEN_TIME, so the string alone cannot tell fetching from
     * deleting.
     */
    public static final String MERCHANT_OPEN_TIME_DELETE = "app/v2/merchantTime/";  // 营业时间删除
    public static final String MERCHANT_OPEN_STATE = "app/v1/merchant/";  // 营业时间自动切换
    public static final String WITHDRAW_DETAIL = "app/v1/orderMoney/withdrawDetail"; // 提现详细信息
    public static final String WITHDRAW_RECORD_LIST = "app/v1/orderMoney/moneyRecordsVOQuery"; // 提现列表
    public static final String TODAY_RECORD_LIST = "app/v1/orderMoney/orderMoneySplitVOQuery"; // 获取当日未提现
    public static final String ASSET_RECORD_LIST = "app/v1/orderMoney/orderMoneyInfo"; // 获取资金记录列表
    public static final String COMMON_OSSCLIENT = "app/v1/common/ossClient"; // 获取OSS客户端
    public static final String GOODS_SAVE_V2 = "app/v2/goods/save"; // 商品保存
    public static final String GOODS_UPDATE_SPEC_V2 = "app/v2/goods/update/spec"; // 商品更新规格
    public static final String GOODS_UPDATE_DESC_V2 = "app/v2/goods/update/description"; // 商品更新描述
    public static final String GOODS_UPDATE_ATTRS_V2 = "app/v2/goods/update/attribute"; // 商品更新属性
    public static final String GOODS_DESC_LABELS_V2 = "app/v2/goods/descLabels"; // 商品获取描述标签
    public static final String GOODS_INFO_V2 = "app/v2/goods/info"; // 商品详情
    public static final String GOODS_DELETE_V2 = "app/v2/goods/delete"; // 商品删除
    public static final String GOODS_SORT = "app/v2/goods/sort"; // 商品排序
    public static final String MERCHANT_GOODS_LIST = "app/v1/merchantGoodsList"; // 商品列表
    /**
     * Sits beside the v1 list at a separate path, so choose the version on purpose.
     */
    public static final String MERCHANT_GOODS_LIST2 = "app/v2/merchantGoodsList"; // 商品列表【起送价控制】
    public static final String MERCHANT_LINK_SCHOOL_STATE = "app/v2/getLinkCollegeList"; // 营业管理-获取学校关联状态
    public static final String MERCHANT_LINK_SCHOOL_UPDATE_STATE = "app/v2/updateMerchantCollegeState"; // 营业管理-修改学校关联状态
    /**
     * A relative template with two %s slots, filled by String.format in getGoodsPosterTemplateUrl.
     * The query comes after "#/", so it belongs to the fragment and not to the path a server
     * receives.
     */
    public static final String GOODS_SHARE_POSTER_TEMPLATE_URL = "h5/DrawH5Poster/index.html#/?merchantId=%s&goodsId=%s";

    public static final String GOODS_SAVE = "app/v1/goods/save";  // 新增商品
    public static final String GOODS_UPDATE = "app/v1/goods/update";  // 更新商品
    public static final String GOODS_YES_NO_ENUM = "app/v1/goods/";  // 上下架
    /**
     * Ends in a slash like GOODS_YES_NO_ENUM, so both act as prefixes.
     */
    public static final String GOODS_STATEENUM = "app/v1/goods/updateState/";
    public static final String FLASH_QUERY_PRODUCT_BY_NAME = "/app/v2/goods/queryForAdd";  // 根据名字搜索用于闪电上商品
    public static final String QRY_GOODS_BY_NAME = "/app/v2/goods/qryGoodsByMerchantIdAndGoodName";  // 根据名字搜索
    public static final String FLASH_ADD_PRODUCT = "/app/v2/goods/copyAdd";  // 闪电上商品
    public static final String ORDERS_HOUSE_LIST = "app/v1/orders/houseOrderList";  // 所有楼栋信息
    public static final String ORDERS_MERCHANT = "app/v1/orders/merchant";  // 楼栋订单
    /**
     * ORDERS_MERCHANT_GET, ORDERS_MERCHANT_REJECT, ORDERS_DETAIL and ORDERS_DELIVERY hold the same
     * string, so it alone cannot tell the four actions apart. Editing one leaves the others
     * unchanged.
     */
    public static final String ORDERS_MERCHANT_GET = "app/v1/orders/";  // 楼栋接单
    public static final String ORDERS_MERCHANT_REJECT = "app/v1/orders/";  // 楼栋拒单
    public static final String ORDERS_MERCHANT_FINISHED_ORDERS = "app/v1/orders/merchantFinishedOrders";  // 楼栋已完成

    public static final String ORDERS_REFUND = "app/v1/orders/refundOrders/merchant";  // 退款订单
    public static final String ORDERS_REFUND_APPROVE = "app/v1/orders/merchantAuit";  // 退单审核
    public static final String ORDERS_DETAIL = "app/v1/orders/";  // 订单详情
    public static final String ORDERS_DELIVERY = "app/v1/orders/";  // 配送
    public static final String MERCHANT_REGISTER = "app/v1/merchant/register";  // 注册
    public static final String MERCHANT_LOGIN = "app/v1/merchant/login";  // 登录
    public static final String MERCHANT_UPDATE_BIND_PHONE = "app/v1/updateBindInfo";  // 更新绑定信息
    public static final String MERCHANT_UPDATE_PASSWORD = "app/v1/updatePass";  // 更新密码
    public static final String MERCHANT_UPDATE = "app/v1/merchant/update";  // 更新商家
    /**
     * Ends in a slash, as JIGUANG_CHECKSMSCODE does, so each acts as a prefix.
     */
    public static final String JIGUANG_SENDSMSCODE = "app/v1/jiguang/sendSMSCode/";  //  发送密码验证码
    public static final String JIGUANG_CHECKSMSCODE = "app/v1/jiguang/checkSmsCode/";  //  验证验证码
    public static final String ORDERS_WILL_GET_ORDERS = "app/v1/orders/willGetOrders";  // 接单订单
    public static final String ORDERS_WILL_FINISH_ORDERS = "app/v1/orders/willFinishOrders";  // 完成订单

    public static final String COMMON_BACK_LIST = "app/v1/common/bankList";
    public static final String MERCHANT_TYPE_LIST = "app/v1/merchantType/getList";
    public static final String GOODS_UPDATE_SIDE_DISH_V2 = "app/v2/goods/update/sideDish"; // 修改商品是否设置了配菜
    public static final String UPDATE_MERCHANT_APP = "app/v1/common/updateMerchantApp"; // 更新检查
    public static final String EDIT_MERCHANT_NAME = "app/v2/updateMerchantCollegeName"; // 更新商家在校内的名字
    public static final String EDIT_MERCHANT_START_PRICE = "app/v2/updateMerchantCollegeBuyMinPrice"; // 更新商家在校起送价




    public static final String MERCHANT_COUPONS_GET_MERCHANT_LIST = "app/v1/merchant/coupon/getMerchantList"; // 商家优惠券获取
    public static final String MERCHANT_COUPONS_SAVE = "app/v1/merchant/coupon/save"; // 商家优惠券保存

    public static final String COUNT_HOUSE_NUM = "app/v1/orders/countHouseNum"; // 统计楼栋数量
    public static final String BATCH_DELIVERY_BY_HOUSE = "app/v1/orders/batchDeliveryByHouseId"; // 按照楼栋派送订单
    public static final String BATCH_DELIVERY_BY_ORDER = "app/v1/orders/batchDelivery"; // 按照订单批量派送


    public static final String BANK_WITHDRAW = "app/v1/merchant/withdraw/bankWithdraw"; // 提现

    public static final String MERCHANT_BUSINESS_LICENSE = "app/v2/getBusinessLicense"; // app/v2/getBusinessLicense
    /**
     * Begins with a slash while MERCHANT_BUSINESS_LICENSE just above does not, so paths within one
     * feature group can differ in form.
     */
    public static final String SAVE_MERCHANT_BUSINESS_LICENSE = "/app/v2/saveBusinessLicense"; // app/v2/saveBusinessLicense
    public static final String MERCHANT_BUSINESS_LICENSE_OCR = "/app/v2/identifyLicense"; // app/v2/identifyLicense
    public static final String PRODUCT_MAG_GOODS_COUNT = "/app/v2/merchantGoodsTotal"; // app/v2/merchantGoodsTotal


    // 开通网银支付
    public static final String QUERY_BANK_CARD = "app/v2/huiFu/cardInfoQuery"; // 查询银行卡
    public static final String ADD_BANK_CARD = "app/v2/huiFu/huiFuUserSave"; // 添加银行卡
    public static final String UNBIND_BANK_CARD = "app/v2/huiFu/updateCardInfo"; // 解绑银行卡

    public static final String SEL_GOODS_IMAGE = "app/v2/goods/selectGoodsImage"; // 选择商品主图

    /**
     * Every path in this authentication group begins with a slash.
     */
    public static final String MERCHANT_AUTHENTICATION_TYPE = "/app/v1/common/dict/MerchantAuthenticationType"; // 商家类型获取
    public static final String MERCHANT_AUTHENTICATION_IDENTIFY = "/app/v2/merchant/authentication/identify"; // 鉴权识别信息
    public static final String MERCHANT_AUTHENTICATION_SUBMIT = "/app/v2/merchant/authentication/submit"; // 商家信息上传
    public static final String MERCHANT_AUTHENTICATION_STATUS = "/app/v2/merchant/authentication/status"; // 商家信息状态

    public static final String MERCHANT_AUTHENTICATION_AUTHORIZATION = "/app/v2/merchant/authentication/authorization"; // 代理人授权书
    public static final String MERCHANT_AUTHENTICATION = "/app/v2/merchant/authentication"; // 查询商家信息
    public static final String MERCHANT_AUTHENTICATION_SAVE = "/app/v2/merchant/authentication/save"; // 修改商家信息

    public static final String MERCHANT_AUTH_DETAIL_H5_RELEASE = "https://members.vendor.example/app-h5/renZhengDetail/index.html#/"; // 认证h5详情
    public static final String MERCHANT_AUTH_DETAIL_H5_TEST = "https://members-test.vendor.example/app-h5/renZhengDetail/index.html#/"; // 认证h5详情

    /**
     * A full address with its own host, unlike the request paths.
     */
    public static final String PLATFORM_RULES = "https://members.vendor.example/h5/app/rule/index.html#/"; // 平台规则

    public static final String WITHDRAW_RULE = "https://www.vendor.example/h5/app/withdraw/withdrawRule.html"; // 提现规则

    public static final String HTML_SETUPSHOP = "app/v1/html/merchantAgreement"; // 获取开店协议

    public static final String EDIT_GOODS_PERMISSION = "/app/v1/merchant/isAllowEdit"; // 是否有编辑商品权限


    // SharedPreferences 的名字
    public static final String SHARED_PREFERENCES_FILE_NAME = "merchant_sp_file";
    /**
     * Each key starts with the file name. Values already saved stay under the old string if a key
     * changes, so renaming a key loses access to that stored data.
     */
    public static final String SHARED_PREFERENCES_KEY_USER_PHONE = "merchant_sp_file_USER_PHONE";
    public static final String SHARED_PREFERENCES_KEY_USER_PASSWORD = "merchant_sp_file_USER_PASSWORD";
    public static final String SHARED_PREFERENCES_KEY_REMMBER_PASSWORD = "merchant_sp_file_remember_password";
    public static final String SHARED_PREFERENCES_KEY_OSS_MODEL = "merchant_sp_file_OSS_ENTITY";
    /**
     * Reads and writes must use this exact string, including the _1 suffix; any other string
     * addresses a different entry.
     */
    public static final String SHARED_PREFERENCES_KEY_LOGIN_MODEL = "merchant_sp_file_LOGIN_ENTITY_1";
    public static final String SHARED_PREFERENCES_KEY_COLLAGEID = "merchant_sp_file_collageId";
    public static final String SHARED_PREFERENCES_KEY_SCHOOL_NAME = "merchant_sp_file_school_name";
    public static final String SHARED_PREFERENCES_KEY_WECHAT_NAME = "merchant_sp_file_wechat_name";
    public static final String SHARED_PREFERENCES_KEY_WECHAT_ACCOUNT = "merchant_sp_file_wechat_account";
    public static final String SHARED_PREFERENCES_KEY_ALIPAY_NAME = "merchant_sp_file_alipay_name";
    public static final String SHARED_PREFERENCES_KEY_ALIPAY_ACCOUNT = "merchant_sp_file_alipay_account";
    public static final String SHARED_PREFERENCES_KEY_DEVICEID = "merchant_sp_file_deviceID";
    public static final String SHARED_PREFERENCES_KEY_APP_START_AGREEMENT = "merchant_sp_file_app_agreement";
    public static final String SHARED_PREFERENCES_KEY_APP_GUIDE = "merchant_sp_file_app_guide";
    public static final String SHARED_PREFERENCES_KEY_PRINTER = "merchant_sp_file_printer_adress";


    /**
     * Separate from SHARED_PREFERENCES_FILE_NAME above; the two values are not interchangeable.
     */
    public static final String APP_PREF = "merchant";
    public static final int APP_DB_VERSION = 1;
    /**
     * Ends in a slash, so an image path without a leading slash joins to it with one separator.
     */
    public static final String APP_BASE_IMAGE_URL = "https://img.vendor.example/";

    // 给极光的标记
    public static final String TRANSMISSION_CONTENT_KEY = "merchanttransmission_content";

}
