// Stand-in merchant API server: the session endpoints (log in, OSS upload settings).
package standin.server;

import com.google.gson.JsonObject;

final class SessionApi {

    private SessionApi() {
    }

    static void register(MerchantApiServer s) {
        // Logs in with the mobile and the MD5 of the password; answers the login the app stores.
        s.on("POST", "app/v1/merchant/login", false, call -> {
            String mobile = call.require("mobile", "请输入手机号");
            String password = call.require("password", "请输入密码");
            for (var e : s.db.getAsJsonArray("merchants")) {
                JsonObject m = e.getAsJsonObject();
                if (mobile.equals(m.get("mobile").getAsString())) {
                    if (!AccountApi.passwordMd5(m).equalsIgnoreCase(password)) {
                        break;
                    }
                    JsonObject data = new JsonObject();
                    String merchantId = m.get("merchantId").getAsString();
                    data.addProperty("merchantId", merchantId);
                    data.addProperty("access_token", s.newToken(merchantId));
                    data.addProperty("mobile", mobile);
                    data.add("merchantName", m.get("merchantName"));
                    data.add("merchantLogo", m.get("merchantLogo"));
                    data.add("schoolName", m.get("schoolName"));
                    return data;
                }
            }
            throw new MerchantApiServer.ApiError(500, "账号或密码错误");
        });
        // The OSS settings: the endpoint is this server, which keeps the uploaded objects.
        s.on("POST", "app/v1/common/ossClient", false, call -> {
            JsonObject oss = s.db.getAsJsonObject("oss").deepCopy();
            oss.addProperty("endpoint", s.baseUrl());
            return oss;
        });
    }
}
