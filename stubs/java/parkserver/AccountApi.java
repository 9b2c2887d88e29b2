// Part of the stand-in park server (see ParkServer): /appLoginApi/* (login, SMS codes, register, passwords, user
// info, phone binding, logout) and the avatar upload /mobile/fileUploadForStartPage.
package parkserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.nio.charset.CharacterCodingException;
import java.nio.charset.StandardCharsets;
import java.nio.ByteBuffer;
import java.util.Base64;

import parkserver.ParkServer.Fail;
import parkserver.ParkServer.Req;

final class AccountApi {

    private AccountApi() {
    }

    static final String PHONE_RE = "^1[1-9][0-9]{9}$";

    static void register(ParkServer s) {
        s.on("/appLoginApi/loginRequest", false, r -> login(s.store(), r));

        s.on("/appLoginApi/verifiCodeV4Request", false, r -> {
            Store db = s.store();
            String phone = phone(r);
            String type = r.str("type", "codeType", "verifyType", "smsType");
            if (phone.isEmpty()) {
                throw new Fail("请输入手机号");
            }
            if (!phone.matches(PHONE_RE)) {
                throw new Fail("手机号码无效");
            }
            JsonObject owner = db.user(phone);
            if ("1".equals(type) && owner != null) {
                throw new Fail("该手机号已注册");
            }
            if ("5".equals(type) && owner != null) {
                throw new Fail("该手机号已被绑定");
            }
            if (!"1".equals(type) && !"5".equals(type) && owner == null) {
                throw new Fail("该手机号未注册");
            }
            db.sendSms(phone);
            return new ParkServer.Msg("验证码发送成功", null);
        });

        s.on("/appLoginApi/validateVerifiCodeRequest", false, r -> {
            Store db = s.store();
            String phone = phone(r);
            String code = code(r);
            String type = r.str("type", "codeType", "verifyType", "smsType");
            if (phone.isEmpty()) {
                throw new Fail("请输入手机号");
            }
            if (code.isEmpty()) {
                throw new Fail("请输入验证码");
            }
            if (db.smsCode(phone) == null) {
                throw new Fail("请先获取验证码");
            }
            if (!db.checkSms(phone, code)) {
                throw new Fail("验证码错误");
            }
            db.markVerified(phone, type);
            return new ParkServer.Msg("验证成功", null);
        });

        s.on("/appLoginApi/registerRequest", false, r -> {
            Store db = s.store();
            String phone = phone(r);
            String code = r.str("smsCode", "code", "verifyCode", "verifiCode", "password", "pwd");
            if (!phone.matches(PHONE_RE)) {
                throw new Fail("手机号码无效");
            }
            if (db.user(phone) != null) {
                throw new Fail("该手机号已注册");
            }
            if (!db.checkSms(phone, code)) {
                throw new Fail("验证码错误");
            }
            JsonObject u = Json.object("id", db.nextId("u"), "username", phone, "password", db.cfg("defaultPassword"),
                    "true_name", "", "nickName", "用户" + phone.substring(7), "phone", phone, "emp_no", "", "gender", "",
                    "birthday", "", "headerIcon", "", "belongToEnterp", "", "enterpriseName", "", "floorIdIBMS", "",
                    "floorNameIBMS", "", "regionId", "", "regionName", "", "adminFloors", new JsonArray(),
                    "functions", Json.strArray(java.util.Arrays.asList("510", "507", "511")), "registerTime", db.nowTime());
            db.users().add(u);
            db.clearSms(phone);
            return new ParkServer.Msg("注册成功", null);
        });

        s.on("/appLoginApi/forgetPassword", false, r -> {
            Store db = s.store();
            String phone = phone(r);
            JsonObject u = db.user(phone);
            if (u == null) {
                throw new Fail("该手机号未注册");
            }
            if (!db.isVerified(phone, "2")) {
                throw new Fail("请先验证手机号");
            }
            String pwd = decodePassword(r.str("password", "pwd", "newPassword", "plainPassword"));
            checkNewPassword(pwd);
            u.addProperty("password", pwd);
            db.clearSms(phone);
            return new ParkServer.Msg("修改成功", null);
        });

        s.on("/appLoginApi/getLoginSet", false, r -> {
            String mail = s.store().cfg("forgetPasswordEmail");
            return Json.object("fogetPasswordEmail", mail, "forgetPasswordEmail", mail, "type", r.str("type"));
        });

        s.on("/appLoginApi/loginOut", true, r -> {
            s.store().expireToken(r.token);
            return new ParkServer.Msg("退出成功", null);
        });

        s.on("/appLoginApi/getUserByToken", true, r -> s.store().userInfo(r.user, r.token));

        s.on("/appLoginApi/refreshToken", true, r -> {
            String t = s.store().issueToken(r.user);
            return Json.object("token", t, "access_token", t, "expiration", 7200);
        });

        s.on("/appLoginApi/updateUserInfo", true, r -> {
            Store db = s.store();
            JsonObject u = r.user;
            JsonObject b = r.body;
            if (b.has("nickName") && Json.str(b, "nickName").trim().isEmpty() && !Json.str(u, "nickName").isEmpty()) {
                throw new Fail("请输入昵称");
            }
            String gender = Json.str(b, "gender");
            if (!gender.isEmpty() && !gender.equals("0") && !gender.equals("1")) {
                throw new Fail("性别参数错误");
            }
            String birthday = Json.str(b, "birthday");
            if (!birthday.isEmpty() && !birthday.matches("\\d{4}-\\d{2}-\\d{2}")) {
                throw new Fail("生日格式错误");
            }
            String regionId = Json.str(b, "regionId");
            if (b.has("regionId") && regionId.isEmpty()) {
                u.addProperty("floorIdIBMS", "");
                u.addProperty("floorNameIBMS", "");
                u.addProperty("regionName", "");
            } else if (!regionId.isEmpty() && !regionId.equals(Json.str(u, "regionId"))) {
                JsonObject region = db.region(regionId);
                if (region == null || !db.enterpriseFloors(u).contains(Json.str(region, "parentSysId"))) {
                    throw new Fail("抱歉，您没有权限绑定该区域");
                }
                JsonObject floor = db.floor(Json.str(region, "parentSysId"));
                u.addProperty("floorIdIBMS", Json.str(floor, "systemId"));
                u.addProperty("floorNameIBMS", Json.str(floor, "name"));
                u.addProperty("regionName", Json.str(region, "name"));
            }
            for (String k : new String[]{"nickName", "true_name", "gender", "birthday", "headerIcon", "regionId"}) {
                if (b.has(k) && b.get(k).isJsonPrimitive()) {
                    u.addProperty(k, b.get(k).getAsString());
                }
            }
            return new ParkServer.Msg("修改成功", db.userInfo(u, r.token));
        });

        s.on("/appLoginApi/bindPhone", true, r -> {
            Store db = s.store();
            String phone = phone(r);
            String code = code(r);
            if (!phone.matches(PHONE_RE)) {
                throw new Fail("手机号码无效");
            }
            JsonObject owner = db.user(phone);
            if (owner != null && owner != r.user) {
                throw new Fail("该手机号已被绑定");
            }
            if (!db.checkSms(phone, code)) {
                throw new Fail("验证码错误");
            }
            r.user.addProperty("phone", phone);
            db.clearSms(phone);
            return new ParkServer.Msg("绑定成功", null);
        });

        s.on("/appLoginApi/checkPassword", true, r -> {
            String given = r.str("password", "pwd", "oldPassword", "plainPassword");
            if (given.isEmpty()) {
                throw new Fail("请输入原密码");
            }
            if (!matches(Json.str(r.user, "password"), given)) {
                throw new Fail("原密码错误");
            }
            return new ParkServer.Msg("验证成功", null);
        });

        s.on("/appLoginApi/updatePassword", true, r -> {
            String pwd = decodePassword(r.str("password", "pwd", "newPassword", "plainPassword"));
            checkNewPassword(pwd);
            r.user.addProperty("password", pwd);
            s.store().expireTokens(Json.str(r.user, "id"));
            return new ParkServer.Msg("修改成功", null);
        });

        s.on("/mobile/fileUploadForStartPage", true, r -> {
            Store db = s.store();
            byte[] file = Multipart.firstFile(r.raw, r.contentType);
            if (file == null || file.length == 0) {
                throw new Fail("请选择文件");
            }
            String id = db.nextId("up");
            db.uploads().put(id, file);
            return Json.object("attachId", id, "imgUrl", db.base() + "upload/" + id + ".jpg", "youKey", id);
        });
    }

    private static Object login(Store db, Req r) {
        String account = r.str("username", "account", "phone", "userName");
        String pwd = r.str("plainPassword", "password", "pwd");
        String code = r.str("smsCode", "code", "verifyCode");
        if (account.isEmpty()) {
            throw new Fail("请输入账号");
        }
        JsonObject u = db.user(account);
        if (u == null) {
            throw new Fail("账号不存在");
        }
        boolean smsMode = pwd.isEmpty() && !code.isEmpty();
        if (smsMode) {
            String phone = Json.str(u, "phone");
            if (db.smsCode(phone) == null) {
                throw new Fail("请先获取验证码");
            }
            if (!db.checkSms(phone, code)) {
                throw new Fail("验证码错误");
            }
            db.clearSms(phone);
        } else {
            if (pwd.isEmpty()) {
                throw new Fail("请输入密码");
            }
            if (!matches(Json.str(u, "password"), pwd)) {
                throw new Fail("账号或密码错误");
            }
        }
        u.addProperty("lastLogin", db.nowTime());
        return new ParkServer.Msg("登录成功", db.userInfo(u, db.issueToken(u)));
    }

    static String phone(Req r) {
        return r.str("phone", "mobile", "phoneNumber", "phoneNo", "account", "username");
    }

    static String code(Req r) {
        return r.str("code", "smsCode", "verifyCode", "verifiCode", "verificationCode");
    }

    /** The app sends passwords as Base64(UTF-8); plain text is accepted too. */
    static boolean matches(String stored, String given) {
        return !stored.isEmpty() && (stored.equals(given) || stored.equals(decodePassword(given)));
    }

    static String decodePassword(String given) {
        try {
            byte[] bytes = Base64.getDecoder().decode(given.trim());
            String s = StandardCharsets.UTF_8.newDecoder().decode(ByteBuffer.wrap(bytes)).toString();
            if (!s.isEmpty() && s.chars().allMatch(c -> c >= 0x20 && c < 0x7f)) {
                return s;
            }
        } catch (IllegalArgumentException | CharacterCodingException ignored) {
        }
        return given;
    }

    static void checkNewPassword(String pwd) {
        if (pwd.isEmpty()) {
            throw new Fail("请输入新密码");
        }
        if (pwd.length() < 6 || pwd.length() > 12) {
            throw new Fail("密码格式错误，必须为6-12位数字、字母或符号");
        }
    }
}
