/*
 * Stand-in for the shop server's shop application (act=zwmf_shop): each member's application state, the category
 * levels, ID types and agreement, the three steps' data, photo uploads, the summary and the submit for review. Part of
 * the stand-in shop server, seeded from stubs/server/data/shopapply.json.
 */
package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class ApiShopApply {
    /** The states in the order an application passes them: nothing sent, step 1, 2, 3 stored, in review, approved. */
    private static final List<String> ORDER = Arrays.asList("6", "4", "5", "3", "1", "2");
    private static JsonObject seed;
    /** Each member's application state by member id; a member not named has sent nothing ("6"). */
    public static Map<String, String> status;
    /** What each member's step 1 ("message"), step 2 ("body") and step 3 ("info") stored, by member id and step. */
    public static Map<String, Map<String, Map<String, String>>> steps;
    /** Each member's uploaded photos, by member id. */
    public static Map<String, List<String>> photos;

    private ApiShopApply() {
    }

    static void register() {
        ShopServer.onReset(() -> {
            seed = ShopServer.seed("shopapply.json");
            status = ShopServer.GSON.fromJson(seed.get("status"), new TypeToken<LinkedHashMap<String, String>>() {
            }.getType());
            steps = ShopServer.GSON.fromJson(seed.get("steps"), new TypeToken<LinkedHashMap<String, LinkedHashMap<String, LinkedHashMap<String, String>>>>() {
            }.getType());
            photos = new LinkedHashMap<>();
        });
        on("zwmf_shop.is_shop_status", req -> ShopServer.ok(map("status", state(req.memberId()))));
        on("zwmf_shop.get_class", ApiShopApply::classes);
        on("zwmf_shop.get_enter_msg", req -> types(req, "zj_types"));
        on("zwmf_shop.get_card_msg", req -> types(req, "card_types"));
        on("zwmf_shop.shop_xieyi", req -> ShopServer.ok(map("url", "http://shop.example/xieyi/shop")));
        ShopServer.on("shop.example/xieyi/shop", req -> seed.get("xieyi").getAsString());
        on("zwmf_shop.show_message", req -> ShopServer.ok(step(req.memberId(), "message")));
        on("zwmf_shop.show_body_message", req -> ShopServer.ok(step(req.memberId(), "body")));
        on("zwmf_shop.show_my_info", req -> ShopServer.ok(step(req.memberId(), "info")));
        on("zwmf_shop.write_message", ApiShopApply::writeMessage);
        on("zwmf_shop.write_body", ApiShopApply::writeBody);
        on("zwmf_shop.write_my_info", ApiShopApply::writeInfo);
        on("zwmf_shop.addimg", req -> {
            String id = req.memberId();
            if (req.files.isEmpty()) {
                return fail("请选择图片");
            }
            photos.computeIfAbsent(id, k -> new ArrayList<>()).add(req.files.get(0));
            return ShopServer.ok("上传成功", map("img", req.files.get(0)));
        });
        on("zwmf_shop.shop_show", ApiShopApply::show);
        on("zwmf_shop.shop_submit", req -> {
            String id = req.memberId();
            switch (state(id)) {
                case "3":
                    status.put(id, "1");
                    return ShopServer.ok("提交成功，请等待审核", "");
                case "1":
                    return fail("入驻申请正在审核中");
                case "2":
                    return fail("店铺已通过审核");
                default:
                    return fail("请先完善入驻资料");
            }
        });
    }

    /** Registers an endpoint; a refused request (ShopServer.Fail) is answered by fail(). */
    private static void on(String key, ShopServer.Route route) {
        ShopServer.on(key, req -> {
            try {
                return route.handle(req);
            } catch (ShopServer.Fail f) {
                return fail(f.getMessage());
            }
        });
    }

    /** A refusal as the shop server answers it: success "0", a message and no data. */
    private static ShopServer.Reply fail(String msg) {
        return new ShopServer.Reply("0", msg, null);
    }

    private static String state(String id) {
        return status.getOrDefault(id, "6");
    }

    /** What a step stored (empty before that step is sent). */
    private static Map<String, String> step(String id, String step) {
        return steps.getOrDefault(id, new LinkedHashMap<>()).getOrDefault(step, new LinkedHashMap<>());
    }

    /** Keeps what a step sent and moves the application on to that step's state, never back. */
    private static Object store(String id, String step, Map<String, String> values, String next) {
        steps.computeIfAbsent(id, k -> new LinkedHashMap<>()).put(step, values);
        if (ORDER.indexOf(next) > ORDER.indexOf(state(id))) {
            status.put(id, next);
        }
        return ShopServer.ok("保存成功", "");
    }

    private static Map<String, String> map(String... keysAndValues) {
        Map<String, String> m = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            m.put(keysAndValues[i], keysAndValues[i + 1]);
        }
        return m;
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
        List<Map<String, String>> rows = new ArrayList<>();
        for (JsonElement e : list) {
            rows.add(map("id", e.getAsJsonObject().get("id").getAsString(), "name", e.getAsJsonObject().get("name").getAsString()));
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put(key, rows);
        return ShopServer.ok(data);
    }

    /** A list of kinds, for a signed-in member. */
    private static Object types(ShopServer.Req req, String key) {
        req.member();
        List<Map<String, String>> rows = new ArrayList<>();
        for (JsonElement e : seed.getAsJsonArray(key)) {
            rows.add(map("name", e.getAsString()));
        }
        return ShopServer.ok(rows);
    }

    private static Object writeMessage(ShopServer.Req req) {
        String id = req.memberId();
        String[] cls = req.get("type_class").split("&");
        String[] address = req.get("address").split("&");
        Map<String, String> m = map("contact_name", req.need("username", "请填写联系人姓名"), "contact_tel", req.need("tel", "请填写手机号"),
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
        m.putAll(map("shop_class_id", cls[0], "shop_class", c1.get("name").getAsString(), "shop_class_big_id", cls[1],
                "shop_class_big", c2.get("name").getAsString(), "shop_class_small_id", cls[2], "shop_class_small", c3.get("name").getAsString(),
                "shop_province", address[0], "shop_city", address[1], "shop_county", address[2], "shop_county_two", address.length > 3 ? address[3] : "",
                "address_info", req.need("address_info", "请填写详细地址")));
        String[] pics = {req.need("img1", "请上传门头照"), req.need("img2", "请上传内景照"), req.need("img3", "请上传收银台照"), req.get("img4")};
        for (int i = 0; i < pics.length; i++) {
            m.put("shop_pic" + (i + 1), pics[i]);
            m.put("shop_pic" + (i + 1) + "_url", pics[i]);
        }
        m.putAll(map("url", req.get("web_url"), "momo", req.get("momo"), "sales_type", req.get("sales_type"), "read_status", req.get("read_status")));
        return store(id, "message", m, "4");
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
        String id = req.memberId();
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
        return store(id, "body", map("shop_type", req.get("zj_type"), "shop_name", req.get("enter_name"), "shop_NO", req.get("scc_code"),
                "shop_province", req.get("address"), "shop_city", "", "shop_county", "", "shop_county_two", "", "address_info", req.get("address_info"),
                "shop_scope", req.get("bus_scope"), "begin_date", date[0], "end_date", date[1], "shop_pic", req.get("img1"), "shop_pic_url", req.get("img1")), "5");
    }

    /** Step 3: img1 is the front of the ID, img2 the photo holding it, img3 its back (kept as pic1, pic3, pic2). */
    private static Object writeInfo(ShopServer.Req req) {
        String id = req.memberId();
        Map<String, String> i = map("manager_name", req.need("fr_name", "请填写法人姓名"), "manager_type", req.need("card_type", "请选择证件类型"),
                "manager_NO", req.need("card_number", "请填写证件号码"));
        String[] date = period(req, "card_date", true, "请选择证件有效期");
        String front = req.need("img1", "请上传证件正面照");
        String hand = req.need("img2", "请上传手持证件照");
        String back = req.need("img3", "请上传证件反面照");
        i.putAll(map("begin_date", date[0], "end_date", date[1], "manager_pic1", front, "manager_pic1_url", front, "manager_pic2", back,
                "manager_pic2_url", back, "manager_pic3", hand, "manager_pic3_url", hand));
        return store(id, "info", i, "3");
    }

    /** The summary of all three steps; its type is "1" in review, "2" approved, else "0" (may be submitted). */
    private static Object show(ShopServer.Req req) {
        String id = req.memberId();
        Map<String, String> m = step(id, "message");
        if (m.isEmpty()) {
            return new ShopServer.Reply("0", "请先填写入驻资料", null);
        }
        Map<String, String> b = step(id, "body");
        Map<String, String> i = step(id, "info");
        String type = "1".equals(state(id)) || "2".equals(state(id)) ? state(id) : "0";
        Map<String, String> d = map("type", type, "msg", "1".equals(type) ? "入驻申请审核中，请耐心等待" : "2".equals(type) ? "审核通过，店铺已开通" : "",
                "is_update", "0", "jy_type", m.get("shop_class") + "/" + m.get("shop_class_big") + "/" + m.get("shop_class_small"),
                "address", m.get("shop_province") + m.get("shop_city") + m.get("shop_county") + m.get("shop_county_two") + m.get("address_info"),
                "qy_name", b.getOrDefault("shop_name", ""), "zc_address", b.getOrDefault("shop_province", "") + b.getOrDefault("address_info", ""),
                "shop_date", b.getOrDefault("begin_date", "").isEmpty() ? "" : b.get("begin_date") + "-" + b.get("end_date"),
                "manager_date", i.getOrDefault("begin_date", "").isEmpty() ? "" : i.get("begin_date") + "-" + i.get("end_date"));
        for (String k : new String[]{"contact_name", "contact_tel", "contact_email", "shop_name", "shop_tel", "shop_pic1", "shop_pic2", "shop_pic3"}) {
            d.put(k, m.get(k));
        }
        for (String k : new String[]{"shop_type", "shop_scope", "shop_NO", "shop_pic"}) {
            d.put(k, b.getOrDefault(k, ""));
        }
        for (String k : new String[]{"manager_name", "manager_type", "manager_NO", "manager_pic1", "manager_pic2", "manager_pic3"}) {
            d.put(k, i.getOrDefault(k, ""));
        }
        return ShopServer.ok(d);
    }
}
