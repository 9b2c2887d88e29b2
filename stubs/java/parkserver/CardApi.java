// Part of the stand-in park server (see ParkServer): the metro card (/OneCardPassController/*: QR code, pay status,
// face photo), the Hikvision cloud token and cameras (/hik/*) and enterprise certification (/certificate/*).
// Face photo "num": 0 none, 1 uploaded (may be changed), 2 approved (locked).
package parkserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.Base64;

import parkserver.ParkServer.Fail;
import parkserver.ParkServer.Req;

final class CardApi {

    private CardApi() {
    }

    static void register(ParkServer s) {
        s.on("/OneCardPassController/getUserToken", true, r -> {
            card(r).addProperty("activatedAt", s.store().nowTime());
            return null;
        });

        s.on("/OneCardPassController/openDoorByQrCode", true, r -> {
            Store db = s.store();
            JsonObject c = card(r);
            if (Json.str(c, "activatedAt").isEmpty()) {
                throw new Fail("一卡通未激活");
            }
            String qr = "C3|" + Json.str(c, "cardID") + "|" + db.now();
            c.addProperty("qrCode", qr);
            return Json.object("qrCode", qr);
        });

        s.on("/OneCardPassController/getC3PayStatus", true, r -> {
            JsonObject c = card(r);
            JsonObject u = r.user;
            boolean reg = "Y".equals(Json.str(c, "isRegisted"));
            return Json.object("blueToothNo", Json.str(c, "blueToothNo"), "carNo", Json.str(c, "carNo"), "cardID", Json.str(c, "cardID"),
                    "companyName", Json.str(u, "enterpriseName"), "empNO", Json.str(u, "emp_no"), "empName", Json.str(u, "true_name"),
                    "empSex", "0".equals(Json.str(u, "gender")) ? "男" : "女", "isRegisted", reg ? "Y" : "N", "phoneNO", Json.str(u, "phone"),
                    "tips", reg ? "一卡通：" + Json.str(c, "cardID") + "，出示二维码即可通行与支付" : "一卡通：" + Json.str(c, "cardID") + "，未开通支付");
        });

        s.on("/OneCardPassController/checkFace", true, r -> Json.object("exists", Json.integer(card(r), "faceNum", 0) > 0 ? "1" : "0"));

        s.on("/OneCardPassController/getEmpPhoto", true, r -> {
            Store db = s.store();
            JsonObject c = card(r);
            String img = Json.str(Json.obj(db.json(), "faceImages"), Json.str(c, "faceImage"));
            return Json.object("num", Json.integer(c, "faceNum", 0), "tips", Json.str(db.json(), "faceTips"), "data", img);
        });

        s.on("/OneCardPassController/saveOrUpdatePhotoImage", true, r -> {
            Store db = s.store();
            JsonObject c = card(r);
            if (Json.integer(c, "faceNum", 0) >= 2) {
                throw new Fail("人脸照片已审核通过，不可修改");
            }
            String img = "";
            for (String k : r.body.keySet()) {
                String v = Json.str(r.body, k);
                if (v.length() > img.length() && !k.equals("registrationId")) {
                    img = v;
                }
            }
            try {
                if (img.isEmpty() || Base64.getMimeDecoder().decode(img).length == 0) {
                    throw new IllegalArgumentException();
                }
            } catch (IllegalArgumentException e) {
                throw new Fail("请上传照片");
            }
            String id = "face-" + r.uid();
            if (!db.json().has("faceImages")) {
                db.json().add("faceImages", new JsonObject());
            }
            db.json().getAsJsonObject("faceImages").addProperty(id, img);
            c.addProperty("faceImage", id);
            c.addProperty("faceNum", 1);
            return new ParkServer.Msg("上传成功", null);
        });

        s.on("/hik/getHikToken", true, r -> {
            JsonObject h = Json.obj(s.store().json(), "hik");
            return Json.pick(h, "hik_token", "hik_token_type");
        });

        s.on("/hik/getStoreList", true, r -> {
            JsonArray stores = Json.arr(Json.obj(s.store().json(), "hik"), "stores");
            int pageNo = Math.max(1, Json.integer(r.body, "pageNumber", Json.integer(r.body, "pageNo", 1)));
            int size = Math.max(1, Json.integer(r.body, "pageSize", 10));
            JsonArray rows = new JsonArray();
            for (int i = (pageNo - 1) * size; i < Math.min(stores.size(), pageNo * size); i++) {
                rows.add(stores.get(i).deepCopy());
            }
            int total = stores.size();
            int pages = (total + size - 1) / size;
            return Json.object("pageNo", pageNo, "pageSize", size, "total", total, "totalPage", pages, "hasNextPage", pageNo < pages,
                    "hasPreviousPage", pageNo > 1, "firstPage", pageNo == 1, "lastPage", pageNo >= pages, "rows", rows);
        });

        s.on("/certificate/getEnterprise", true, r -> {
            String name = r.str("enterpriseName");
            JsonArray list = new JsonArray();
            for (JsonObject e : Json.objs(s.store().enterprises())) {
                if (name.isEmpty() || Json.str(e, "enterpriseName").contains(name)) {
                    list.add(Json.object("id", Json.str(e, "id"), "enterpriseName", Json.str(e, "enterpriseName")));
                }
            }
            return Json.object("list", list);
        });

        s.on("/certificate/saveCertificate", true, r -> {
            Store db = s.store();
            String name = r.str("enterpriseName").trim();
            String userName = r.str("userName").trim();
            if (name.isEmpty()) {
                throw new Fail("请输入企业名称");
            }
            if (userName.isEmpty()) {
                throw new Fail("请输入真实姓名");
            }
            JsonObject ent = null;
            for (JsonObject e : Json.objs(db.enterprises())) {
                if (Json.str(e, "enterpriseName").equals(name)) {
                    ent = e;
                }
            }
            if (ent == null) {
                throw new Fail("企业不存在，请从列表中选择");
            }
            JsonObject pending = latest(db, r.uid());
            if (pending != null && "0".equals(Json.str(pending, "status"))) {
                throw new Fail("您已提交认证申请，请等待审核");
            }
            db.certificates().add(Json.object("id", db.nextId("cert-"), "userId", r.uid(), "enterpId", Json.str(ent, "id"),
                    "enterpriseName", name, "userName", userName, "remarks", r.str("remarks"), "status", "0",
                    "statusName", "审核中", "createTime", db.nowTime()));
            return new ParkServer.Msg("提交成功，请等待审核", null);
        });

        s.on("/certificate/getCertificate", true, r -> {
            JsonObject c = latest(s.store(), r.uid());
            return c == null ? null : c.deepCopy();
        });

        s.on("/certificate/cancelCheck", true, r -> {
            Store db = s.store();
            for (JsonObject c : Json.objs(db.certificates())) {
                if (Json.str(c, "id").equals(r.str("id")) && Json.str(c, "userId").equals(r.uid())) {
                    if (!"0".equals(Json.str(c, "status"))) {
                        throw new Fail("该申请已审核，无法撤销");
                    }
                    db.certificates().remove(c);
                    return new ParkServer.Msg("已撤销", null);
                }
            }
            throw new Fail("认证申请不存在");
        });
    }

    /** The user's metro-card record (created empty for users the seed gives none). */
    private static JsonObject card(Req r) {
        if (!r.user.has("card")) {
            r.user.add("card", Json.object("cardID", "C3-" + r.uid(), "isRegisted", "N", "faceNum", 0, "faceImage", ""));
        }
        return r.user.getAsJsonObject("card");
    }

    static JsonObject latest(Store db, String userId) {
        JsonObject last = null;
        for (JsonObject c : Json.objs(db.certificates())) {
            if (Json.str(c, "userId").equals(userId)) {
                last = c;
            }
        }
        return last;
    }
}
