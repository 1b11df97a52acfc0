/*
 * Stand-in for the shop server's shop application (act=zwmf_shop): each member's application state, the category
 * levels, ID types and agreement, the three steps' data, photo uploads, the summary and the submit for review. Part of
 * the stand-in shop server, seeded from stubs/server/data/shopapply.json.
 */
package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class ApiShopApply {
    /** The states in the order an application passes them: nothing sent, step 1, 2, 3 stored, in review, approved. */
    private static final List<String> ORDER = Arrays.asList("6", "4", "5", "3", "1", "2");
    /** Each member's application by member id: "status", the stored "message" (step 1), "body" (step 2), "info" (step 3) and "photos". */
    public static final Map<String, JsonObject> APPS = new HashMap<>();
    private static JsonObject seed;

    private ApiShopApply() {
    }

    static void register() {
        ShopServer.onReset(() -> {
            seed = ShopServer.seed("shopapply.json");
            APPS.clear();
            for (Map.Entry<String, JsonElement> e : seed.getAsJsonObject("members").entrySet()) {
                APPS.put(e.getKey(), e.getValue().getAsJsonObject());
            }
        });
        ShopServer.on("zwmf_shop.is_shop_status", req -> ShopServer.ok(put(new JsonObject(), "status", app(req).get("status").getAsString())));
        ShopServer.on("zwmf_shop.get_class", ApiShopApply::classes);
        ShopServer.on("zwmf_shop.get_enter_msg", req -> types("zj_types"));
        ShopServer.on("zwmf_shop.get_card_msg", req -> types("card_types"));
        ShopServer.on("zwmf_shop.shop_xieyi", req -> ShopServer.ok(put(new JsonObject(), "url", "http://shop.example/xieyi/shop")));
        ShopServer.on("shop.example/xieyi/shop", req -> seed.get("xieyi").getAsString());
        ShopServer.on("zwmf_shop.show_message", req -> stored(req, "message"));
        ShopServer.on("zwmf_shop.show_body_message", req -> stored(req, "body"));
        ShopServer.on("zwmf_shop.show_my_info", req -> stored(req, "info"));
        ShopServer.on("zwmf_shop.write_message", ApiShopApply::writeMessage);
        ShopServer.on("zwmf_shop.write_body", ApiShopApply::writeBody);
        ShopServer.on("zwmf_shop.write_my_info", ApiShopApply::writeInfo);
        ShopServer.on("zwmf_shop.addimg", req -> {
            JsonObject app = app(req);
            if (req.files.isEmpty()) {
                throw new ShopServer.Fail("请选择图片");
            }
            if (!app.has("photos")) {
                app.add("photos", new JsonArray());
            }
            app.getAsJsonArray("photos").add(req.files.get(0));
            return ShopServer.ok("上传成功", put(new JsonObject(), "img", req.files.get(0)));
        });
        ShopServer.on("zwmf_shop.shop_show", ApiShopApply::show);
        ShopServer.on("zwmf_shop.shop_submit", req -> {
            JsonObject app = app(req);
            switch (app.get("status").getAsString()) {
                case "3":
                    app.addProperty("status", "1");
                    return ShopServer.ok("提交成功，请等待审核", "");
                case "1":
                    return ShopServer.fail("入驻申请正在审核中");
                case "2":
                    return ShopServer.fail("店铺已通过审核");
                default:
                    return ShopServer.fail("请先完善入驻资料");
            }
        });
    }

    /** The member's application; a member the seed doesn't name has sent nothing yet. */
    private static JsonObject app(ShopServer.Req req) {
        return APPS.computeIfAbsent(req.memberId(), id -> put(new JsonObject(), "status", "6"));
    }

    /** Moves the application on to a state, never back. */
    private static void advance(JsonObject app, String status) {
        if (ORDER.indexOf(status) > ORDER.indexOf(app.get("status").getAsString())) {
            app.addProperty("status", status);
        }
    }

    private static JsonObject put(JsonObject o, String... keysAndValues) {
        for (int i = 0; i < keysAndValues.length; i += 2) {
            o.addProperty(keysAndValues[i], keysAndValues[i + 1]);
        }
        return o;
    }

    private static String str(JsonObject o, String key) {
        return o.has(key) ? o.get(key).getAsString() : "";
    }

    private static JsonObject find(JsonArray list, String id, String msg) {
        for (JsonElement e : list) {
            if (e.getAsJsonObject().get("id").getAsString().equals(id)) {
                return e.getAsJsonObject();
            }
        }
        throw new ShopServer.Fail(msg);
    }

    /** No classid: the first level; a classid: its second level; with a bigid too: the third. */
    private static Object classes(ShopServer.Req req) {
        JsonArray list = seed.getAsJsonArray("classes");
        String key = "shopclass";
        if (!req.get("classid").isEmpty()) {
            list = find(list, req.get("classid"), "类目不存在").getAsJsonArray("big");
            key = "shopclassbig";
            if (!req.get("bigid").isEmpty()) {
                list = find(list, req.get("bigid"), "类目不存在").getAsJsonArray("small");
                key = "shopclass_small";
            }
        }
        JsonArray rows = new JsonArray();
        for (JsonElement e : list) {
            rows.add(put(new JsonObject(), "id", str(e.getAsJsonObject(), "id"), "name", str(e.getAsJsonObject(), "name")));
        }
        JsonObject data = new JsonObject();
        data.add(key, rows);
        return ShopServer.ok(data);
    }

    private static Object types(String key) {
        JsonArray rows = new JsonArray();
        for (JsonElement e : seed.getAsJsonArray(key)) {
            rows.add(put(new JsonObject(), "name", e.getAsString()));
        }
        return ShopServer.ok(rows);
    }

    /** A step's stored values (empty before that step is sent). */
    private static Object stored(ShopServer.Req req, String step) {
        JsonObject app = app(req);
        return ShopServer.ok(app.has(step) ? app.get(step) : new JsonObject());
    }

    private static Object writeMessage(ShopServer.Req req) {
        JsonObject app = app(req);
        String[] cls = req.get("type_class").split("&");
        String[] address = req.get("address").split("&");
        JsonObject m = put(new JsonObject(), "contact_name", req.need("username", "请填写联系人姓名"), "contact_tel", req.need("tel", "请填写手机号"),
                "contact_email", req.get("email"), "shop_name", req.need("name", "请填写店铺名称"), "shop_tel", req.need("kfphone", "请填写客服电话"));
        if (cls.length < 3) {
            throw new ShopServer.Fail("请选择店铺运营类目");
        }
        JsonObject c1 = find(seed.getAsJsonArray("classes"), cls[0], "请选择店铺运营类目");
        JsonObject c2 = find(c1.getAsJsonArray("big"), cls[1], "请选择店铺运营类目");
        JsonObject c3 = find(c2.getAsJsonArray("small"), cls[2], "请选择店铺运营类目");
        if (address.length < 3) {
            throw new ShopServer.Fail("请选择经营地址");
        }
        put(m, "shop_class_id", cls[0], "shop_class", str(c1, "name"), "shop_class_big_id", cls[1], "shop_class_big", str(c2, "name"),
                "shop_class_small_id", cls[2], "shop_class_small", str(c3, "name"), "shop_province", address[0], "shop_city", address[1],
                "shop_county", address[2], "shop_county_two", address.length > 3 ? address[3] : "", "address_info", req.need("address_info", "请填写详细地址"));
        String[] photos = {req.need("img1", "请上传门头照"), req.need("img2", "请上传内景照"), req.need("img3", "请上传收银台照"), req.get("img4")};
        for (int i = 0; i < 4; i++) {
            put(m, "shop_pic" + (i + 1), photos[i], "shop_pic" + (i + 1) + "_url", photos[i]);
        }
        put(m, "url", req.get("web_url"), "momo", req.get("momo"), "sales_type", req.get("sales_type"), "read_status", req.get("read_status"));
        app.add("message", m);
        advance(app, "4");
        return ShopServer.ok("保存成功", "");
    }

    /** A period sent as "start-end" ("长期" for no end); both parts are required. */
    private static String[] period(ShopServer.Req req, String key, boolean required, String msg) {
        String[] p = (req.get(key) + "-").split("-", 3);
        if (required && (p[0].isEmpty() || p[1].isEmpty())) {
            throw new ShopServer.Fail(msg);
        }
        return p;
    }

    /** Step 2; sent with is_upload "1" every field is required, else (the skip row) blanks are kept. */
    private static Object writeBody(ShopServer.Req req) {
        JsonObject app = app(req);
        boolean full = "1".equals(req.get("is_upload"));
        String[] keys = {"zj_type", "enter_name", "scc_code", "address", "address_info", "bus_scope"};
        String[] msgs = {"请选择证件类型", "请填写企业名称", "请填写统一社会信用代码", "请选择注册地址", "请填写详细地址", "请填写经营范围"};
        for (int i = 0; full && i < keys.length; i++) {
            req.need(keys[i], msgs[i]);
        }
        String[] date = period(req, "jy_date", full, "请选择营业期限");
        if (full) {
            req.need("img1", "请上传营业执照");
        }
        app.add("body", put(new JsonObject(), "shop_type", req.get("zj_type"), "shop_name", req.get("enter_name"), "shop_NO", req.get("scc_code"),
                "shop_province", req.get("address"), "shop_city", "", "shop_county", "", "shop_county_two", "", "address_info", req.get("address_info"),
                "shop_scope", req.get("bus_scope"), "begin_date", date[0], "end_date", date[1], "shop_pic", req.get("img1"), "shop_pic_url", req.get("img1")));
        advance(app, "5");
        return ShopServer.ok("保存成功", "");
    }

    /** Step 3: img1 is the front of the ID, img2 the photo holding it, img3 its back (kept as pic1, pic3, pic2). */
    private static Object writeInfo(ShopServer.Req req) {
        JsonObject app = app(req);
        JsonObject i = put(new JsonObject(), "manager_name", req.need("fr_name", "请填写法人姓名"), "manager_type", req.need("card_type", "请选择证件类型"),
                "manager_NO", req.need("card_number", "请填写证件号码"));
        String[] date = period(req, "card_date", true, "请选择证件有效期");
        String front = req.need("img1", "请上传证件正面照");
        String hand = req.need("img2", "请上传手持证件照");
        String back = req.need("img3", "请上传证件反面照");
        put(i, "begin_date", date[0], "end_date", date[1], "manager_pic1", front, "manager_pic1_url", front, "manager_pic2", back,
                "manager_pic2_url", back, "manager_pic3", hand, "manager_pic3_url", hand);
        app.add("info", i);
        advance(app, "3");
        return ShopServer.ok("保存成功", "");
    }

    /** The summary of all three steps; its type is "1" in review, "2" approved, else "0" (may be submitted). */
    private static Object show(ShopServer.Req req) {
        JsonObject app = app(req);
        if (!app.has("message")) {
            throw new ShopServer.Fail("请先填写入驻资料");
        }
        String status = app.get("status").getAsString();
        JsonObject m = app.getAsJsonObject("message");
        JsonObject b = app.has("body") ? app.getAsJsonObject("body") : new JsonObject();
        JsonObject i = app.has("info") ? app.getAsJsonObject("info") : new JsonObject();
        String type = "1".equals(status) || "2".equals(status) ? status : "0";
        JsonObject d = put(new JsonObject(), "type", type, "msg", "1".equals(type) ? "入驻申请审核中，请耐心等待" : "2".equals(type) ? "审核通过，店铺已开通" : "",
                "is_update", "0", "jy_type", str(m, "shop_class") + "/" + str(m, "shop_class_big") + "/" + str(m, "shop_class_small"),
                "address", str(m, "shop_province") + str(m, "shop_city") + str(m, "shop_county") + str(m, "shop_county_two") + str(m, "address_info"),
                "qy_name", str(b, "shop_name"), "zc_address", str(b, "shop_province") + str(b, "address_info"),
                "shop_date", str(b, "begin_date").isEmpty() ? "" : str(b, "begin_date") + "-" + str(b, "end_date"),
                "manager_date", str(i, "begin_date").isEmpty() ? "" : str(i, "begin_date") + "-" + str(i, "end_date"));
        for (String k : new String[]{"contact_name", "contact_tel", "contact_email", "shop_name", "shop_tel", "shop_pic1", "shop_pic2", "shop_pic3"}) {
            put(d, k, str(m, k));
        }
        for (String k : new String[]{"shop_type", "shop_scope", "shop_NO", "shop_pic"}) {
            put(d, k, str(b, k));
        }
        for (String k : new String[]{"manager_name", "manager_type", "manager_NO", "manager_pic1", "manager_pic2", "manager_pic3"}) {
            put(d, k, str(i, k));
        }
        return ShopServer.ok(d);
    }
}
