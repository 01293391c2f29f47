// Part of the stand-in for the shop's server: users, login, SMS codes, profile, check-in, messages,
// feedback and the app's update info.
package com.miremex.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Date;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

class UserApi {
    static final Random random = new Random();

    static void register(final ShopServer s) {
        s.on("UserLogin", p -> {
            JSONObject u = s.find("users", "strUserName", p.get("username"));
            if (u == null) u = s.find("users", "strMobile", p.get("username"));
            if (u == null) return result(null, 105, "用户不存在");
            if (!u.getString("password").equals(decrypt(p.get("password")))) return result(null, 1, "密码错误");
            return login(u);
        });
        s.on("MobileSendCaptcha", p -> {
            String mobile = p.get("mobile");
            if (mobile == null || !mobile.matches("1\\d{10}")) return result(null, 1, "手机号码不正确");
            String code = String.format("%06d", random.nextInt(1000000));
            s.db.getJSONObject("captchas").put(mobile, code);
            System.out.println("SMS code for " + mobile + ": " + code);
            return result(null, 0, "验证码已发送");
        });
        s.on("MobileLogin", p -> {
            if (!captchaOk(s, p)) return result(null, 2, "验证码错误");
            JSONObject u = s.find("users", "strMobile", p.get("mobile"));
            return u == null ? result(null, 105, "该手机号尚未注册") : login(u);
        });
        s.on("MobileRegister", p -> {
            if (!captchaOk(s, p)) return result(null, 2, "验证码错误");
            if (s.find("users", "strMobile", p.get("mobile")) != null) return result(null, 3, "该手机号已注册");
            if (s.find("users", "strNickname", p.get("nickname")) != null) return result(null, 4, "昵称已被使用");
            JSONObject u = newUser(s, p.get("mobile"), p.get("nickname"));
            u.put("strMobile", p.get("mobile"));
            u.put("password", decrypt(p.get("password")));
            return login(u);
        });
        s.on("UpdatePwdNicknameByMobile", p -> {
            if (!captchaOk(s, p)) return result(null, 2, "验证码错误");
            JSONObject u = s.find("users", "strMobile", p.get("mobile"));
            if (u == null) return result(null, 105, "该手机号尚未注册");
            u.put("strNickname", p.get("nickname"));
            u.put("password", decrypt(p.get("password")));
            return login(u);
        });
        s.on("MobileComplete", p -> {
            JSONObject u = s.find("users", "iUserID", ShopServer.num(p, "userid"));
            if (u == null) return result(null, 1, "用户不存在");
            if (!captchaOk(s, p)) return result(null, 2, "验证码错误");
            if (s.find("users", "strMobile", p.get("mobile")) != null) return result(null, 3, "该手机号已绑定其他账号");
            u.put("strMobile", p.get("mobile"));
            return login(u);
        });
        s.on("APPOAuthVerifyLogin", p -> {
            String openId = p.get("platform") + ":" + p.get("openID");
            JSONObject u = s.find("users", "openID", openId);
            if (u == null) {
                u = newUser(s, openId, "");
                u.put("openID", openId);
                u.put("password", UUID.randomUUID().toString());
            }
            return login(u);
        });
        s.on("APPVerifyRegister", p -> {
            if (s.find("users", "strUserName", p.get("userName")) != null) return "";
            JSONObject u = newUser(s, p.get("userName"), p.get("nickName"));
            String pwd = decrypt(p.get("passWord"));
            u.put("password", pwd.replaceAll("\\d{10}$", ""));
            u.put("strEmail", p.get("email"));
            return String.valueOf(u.getIntValue("iUserID"));
        });
        s.on("GetUserInfo", p -> {
            JSONObject u = s.user(p);
            return u == null ? result(null, 1, "请重新登录") : login(u);
        });
        s.on("UserUpdateWithAppIDAndAppNameJson", p -> {
            JSONObject u = s.find("users", "strUserName", p.get("userName"));
            if (u == null) return "3";
            JSONObject other = s.find("users", "strNickname", p.get("nickName"));
            if (other != null && other != u) return "1";
            other = s.find("users", "strEmail", p.get("email"));
            if (other != null && other != u && !p.get("email").isEmpty()) return "2";
            u.put("strNickname", p.get("nickName"));
            u.put("strEmail", p.get("email"));
            return "0";
        });
        s.on("ResetPassWordWithClientLanTypeJson", p -> {
            String key = p.get("UserNameOrEmail");
            JSONObject u = s.find("users", "strUserName", key);
            if (u == null) u = s.find("users", "strEmail", key);
            if (u == null || u.getString("strEmail").isEmpty()) return "<string xmlns=\"http://tempuri.org/\">userNull</string>";
            return "<string xmlns=\"http://tempuri.org/\">" + u.getString("strEmail") + ",True</string>";
        });
        s.on("CheckInJson", p -> {
            JSONObject u = s.find("users", "iUserID", ShopServer.num(p, "userID"));
            if (u == null) return "";
            JSONObject r = new JSONObject();
            String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
            if (today.equals(u.getString("lastCheckIn"))) {
                r.put("Result", "0");
            } else {
                u.put("lastCheckIn", today);
                u.put("CheckInCount", u.getIntValue("CheckInCount") + 1);
                u.put("UserScore", u.getIntValue("UserScore") + 5);
            }
            r.put("CheckInCount", u.getIntValue("CheckInCount"));
            return "[" + r.toJSONString() + "]";
        });
        s.on("UploadHeadImageBase64", p -> {
            JSONObject u = s.find("users", "iUserID", ShopServer.num(p, "_userid"));
            if (u == null) return "";
            String url = storeImage(s, p.get("_Image"), ".jpg");
            u.put("HeadImage", url);
            return url + "," + url;
        });
        s.on("UploadIDCartImageBase64", p -> storeImage(s, p.get("_Image"), p.getOrDefault("_format", ".jpg")));
        s.on("UploadShareShoppingImageBase64", p -> storeImage(s, p.get("_Image"), p.getOrDefault("_format", ".png")));
        s.on("image", p -> s.db.getJSONObject("images").getBytes(p.get("id")));
        s.on("UserMessageCountQueryJson", p -> {
            int user = ShopServer.num(p, "userID");
            JSONObject m = new JSONObject();
            m.put("SystemMessageCount", unread(s, user, 1));
            m.put("MineMessageCount", unread(s, user, 2));
            return "[" + m.toJSONString() + "]";
        });
        s.on("UserMessageReadStatusUpdateJson", p -> {
            int user = ShopServer.num(p, "userID");
            for (Object o : messages(s, user, ShopServer.num(p, "messageType"))) {
                JSONArray readers = ((JSONObject) o).getJSONArray("readBy");
                if (readers == null) ((JSONObject) o).put("readBy", readers = new JSONArray());
                if (!readers.contains(user)) readers.add(user);
            }
            return "0";
        });
        s.on("GetMessageListHtmlJson", p -> ShopServer.page(messages(s, ShopServer.num(p, "userID"), ShopServer.num(p, "messageType")),
                ShopServer.num(p, "pageIndex"), ShopServer.num(p, "pageSize")));
        s.on("InsertFeedback", p -> {
            if (p.getOrDefault("Description", "").trim().isEmpty()) return "false";
            JSONObject f = new JSONObject();
            f.putAll(p);
            s.table("feedback").add(f);
            return "true";
        });
        s.on("GetAppUpdateInfoWithPackageNameJson", p -> {
            JSONObject info = (JSONObject) s.db.getJSONObject("update").clone();
            info.put("ApiIP", s.hostPort());
            info.put("GoApiIP", s.hostPort());
            info.put("SoApi", s.hostPort());
            info.put("DownloadUrl", "http://" + s.hostPort() + "/api/DownloadApk");
            info.put("SetupMD5", md5(apk(s)));
            JSONArray a = new JSONArray();
            a.add(info);
            return a;
        });
        s.on("DownloadApk", p -> apk(s));
    }

    static byte[] apk(ShopServer s) {
        return ("package " + s.db.getJSONObject("update").getString("Version")).getBytes(StandardCharsets.UTF_8);
    }

    static String md5(byte[] data) throws Exception {
        StringBuilder sb = new StringBuilder();
        for (byte b : java.security.MessageDigest.getInstance("MD5").digest(data)) sb.append(String.format("%02x", b));
        return sb.toString();
    }

    static JSONArray messages(ShopServer s, int user, int type) {
        JSONArray out = new JSONArray();
        for (Object o : s.table("messages")) {
            JSONObject m = (JSONObject) o;
            if (m.getIntValue("messageType") == type && (m.getIntValue("userID") == 0 || m.getIntValue("userID") == user)) out.add(m);
        }
        return out;
    }

    static int unread(ShopServer s, int user, int type) {
        int n = 0;
        for (Object o : messages(s, user, type)) {
            JSONArray readers = ((JSONObject) o).getJSONArray("readBy");   // each user's read state is their own
            if (readers == null || !readers.contains(user)) n++;
        }
        return n;
    }

    /** Keeps an uploaded Base64 image and answers the URL it is served under. */
    static String storeImage(ShopServer s, String base64, String format) {
        if (base64 == null || base64.isEmpty()) return "";
        String id = s.newId() + format;
        s.db.getJSONObject("images").put(id, Base64.getMimeDecoder().decode(base64));
        return "http://" + s.hostPort() + "/api/image?id=" + id;
    }

    static boolean captchaOk(ShopServer s, Map<String, String> p) {
        String code = s.db.getJSONObject("captchas").getString(p.get("mobile"));
        return code != null && code.equals(p.get("captcha"));
    }

    static JSONObject newUser(ShopServer s, String userName, String nickname) {
        JSONObject u = new JSONObject();
        u.put("iUserID", s.newId());
        u.put("strUserName", userName);
        u.put("strNickname", nickname);
        u.put("strEmail", "");
        u.put("strMobile", "");
        u.put("HeadImage", "");
        u.put("iUserRank", 1);
        s.table("users").add(u);
        return u;
    }

    /** The user as the app reads it, with a fresh app password and a successful AppResult. */
    static JSONObject login(JSONObject u) {
        if (u.getString("strAPPPwd") == null) u.put("strAPPPwd", UUID.randomUUID().toString().replace("-", ""));
        JSONObject r = result(u, 0, "成功");
        r.put("UserID", String.valueOf(u.getIntValue("iUserID")));
        r.put("UserName", u.getString("strUserName"));
        r.put("Nickname", u.getString("strNickname"));
        r.put("Email", u.getString("strEmail"));
        r.put("UserRank", u.getIntValue("iUserRank"));
        r.put("HadCheckIn", new SimpleDateFormat("yyyy-MM-dd").format(new Date()).equals(u.getString("lastCheckIn")));
        r.remove("password");
        return r;
    }

    static JSONObject result(JSONObject u, int code, String description) {
        JSONObject r = u == null ? new JSONObject() : (JSONObject) u.clone();
        JSONObject res = new JSONObject();
        res.put("iResultCode", code);
        res.put("strResultDescription", description);
        r.put("AppResult", res);
        return r;
    }

    /** Undoes the app's RSA encryption of a password (Base64 of RSA/ECB/PKCS1Padding). */
    static String decrypt(String base64) throws Exception {
        if (base64 == null || base64.isEmpty()) return "";
        String pem = new String(ShopServer.read("rsa_private_key.txt"), StandardCharsets.UTF_8).replaceAll("(?m)^#.*$", "").replaceAll("\\s", "");
        PrivateKey key = KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(Base64.getDecoder().decode(pem)));
        javax.crypto.Cipher c = javax.crypto.Cipher.getInstance("RSA/ECB/PKCS1Padding");
        c.init(javax.crypto.Cipher.DECRYPT_MODE, key);
        return new String(c.doFinal(Base64.getMimeDecoder().decode(base64)), StandardCharsets.UTF_8);
    }
}
