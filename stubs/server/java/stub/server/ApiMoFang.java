/*
 * Stand-in for the shop server's MoFang goods endpoints (act=zwmf_goods; part of the stand-in shop server): the
 * member goods (mf_type "0") and cloud-warehouse goods (mf_type "1") with their banner, the cart, the stock check,
 * the member look-up by phone for ordering on another's behalf, the member's statement computed from the orders,
 * and the share texts (Urls.GET_FX_MSG).
 */
package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import stub.server.ShopServer.Fail;
import stub.server.ShopServer.Req;

import static stub.server.ApiOrders.dec;
import static stub.server.ApiOrders.money;
import static stub.server.ApiOrders.obj;
import static stub.server.ApiOrders.str;

public final class ApiMoFang {
    /** The goods catalog: title_id, mf_type, cid (1 hot, 2 recommended), shop_name, title, prices, stock, yunfei, images. */
    public static JsonArray goods;
    /** Each member's cart (id, title_id, num), by member id. */
    public static JsonObject carts;
    private static JsonObject banners;
    /** Each member's team: the member ids they brought in. */
    private static JsonObject team;
    private static JsonObject share;
    private static int nextCartId;

    private ApiMoFang() {
    }

    static void register() {
        ShopServer.onReset(() -> {
            JsonObject s = ShopServer.seed("mofang.json");
            goods = s.getAsJsonArray("goods");
            carts = s.getAsJsonObject("carts");
            banners = s.getAsJsonObject("banners");
            team = s.getAsJsonObject("team");
            share = s.getAsJsonObject("share");
            nextCartId = s.get("next_cart_id").getAsInt();
        });
        ShopServer.on("zwmf_goods.goods_top", req -> {
            JsonObject m = req.member();
            JsonArray imgs = banners.getAsJsonArray(type(req));
            JsonObject data = obj("top_img", imgs.get(0).getAsString(), "zekou", level(ov(str(m, "id"), false))[1],
                    "leiji", money(ppv(str(m, "id"), false)), "mf_yunbi", str(m, "coin"), "mfyc_status", "1");
            data.addProperty("is_sqdl", Integer.parseInt(str(m, "is_vip")));
            data.add("top_img_arr", imgs);
            return ShopServer.ok(data);
        });
        ShopServer.on("zwmf_goods.goods", req -> {
            String member = req.memberId();
            String cid = req.need("cid", "分类不能为空");
            JsonArray out = new JsonArray();
            for (JsonElement e : goods) {
                JsonObject g = e.getAsJsonObject();
                if (str(g, "cid").equals(cid) && str(g, "mf_type").equals(type(req))) {
                    JsonObject row = obj("title_id", str(g, "title_id"), "goods_img", str(g, "goods_img"), "title", str(g, "title"),
                            "label", str(g, "label"), "goods_sales", str(g, "goods_sales"), "price", str(g, "price"), "price_vip", str(g, "price_vip"));
                    row.addProperty("cart_num", cartNum(member, str(g, "title_id")));
                    out.add(row);
                }
            }
            return ShopServer.ok(out);
        });
        ApiOrders.onShowingMsg("zwmf_goods.detail", req -> {
            JsonObject m = req.member();
            JsonObject g = goods(req.need("title_id", "商品不存在"));
            JsonObject data = obj("title", str(g, "title"), "detail_label", str(g, "detail_label"), "price", str(g, "price"),
                    "price_vip", str(g, "price_vip"), "is_sqdl", str(m, "is_vip"));
            data.addProperty("cart_num", cartNum(str(m, "id"), str(g, "title_id")));
            data.add("banner_imgs", g.get("banner_imgs"));
            data.add("detail_imgs", g.get("detail_imgs"));
            return ShopServer.ok(data);
        });
        ShopServer.on("zwmf_goods.add_cart", req -> {
            String id = req.need("title_id", "商品不存在");
            JsonObject g = goods(id);
            JsonArray cart = cart(req.memberId());
            for (JsonElement e : cart) {
                if (str(e.getAsJsonObject(), "title_id").equals(id)) {
                    stock(g, e.getAsJsonObject().get("num").getAsInt() + 1);
                    e.getAsJsonObject().addProperty("num", e.getAsJsonObject().get("num").getAsInt() + 1);
                    return ShopServer.ok("加入购物车成功", "");
                }
            }
            stock(g, 1);
            JsonObject item = obj("id", String.valueOf(nextCartId++), "title_id", id);
            item.addProperty("num", 1);
            cart.add(item);
            return ShopServer.ok("加入购物车成功", "");
        });
        ShopServer.on("zwmf_goods.cart_list", req -> {
            Map<String, JsonArray> byShop = new LinkedHashMap<>();
            for (JsonElement e : cart(req.memberId())) {
                JsonObject item = e.getAsJsonObject();
                JsonObject g = goods(str(item, "title_id"));
                if (str(g, "mf_type").equals(type(req))) {
                    JsonObject row = obj("id", str(item, "id"), "title_id", str(g, "title_id"), "title", str(g, "title"),
                            "img", str(g, "goods_img"), "price", str(g, "price"), "num", str(item, "num"));
                    byShop.computeIfAbsent(str(g, "shop_name"), k -> new JsonArray()).add(row);
                }
            }
            JsonArray out = new JsonArray();
            byShop.forEach((shop, rows) -> {
                JsonObject group = obj("shop_name", shop);
                group.add("goods", rows);
                out.add(group);
            });
            return ShopServer.ok(out);
        });
        ShopServer.on("zwmf_goods.del_cart_goods", req -> {
            String ids = req.need("id", "请选择要删除的商品");
            removeCart(req.memberId(), java.util.Arrays.asList(ids.split(",")));
            return ShopServer.ok("删除成功", "");
        });
        ShopServer.on("zwmf_goods.is_stock", req -> {
            String id = req.need("cartid", "购物车商品不存在");
            int num = Integer.parseInt(req.need("stocknum", "请输入数量"));
            for (JsonElement e : cart(req.memberId())) {
                if (str(e.getAsJsonObject(), "id").equals(id)) {
                    stock(goods(str(e.getAsJsonObject(), "title_id")), num);
                    e.getAsJsonObject().addProperty("num", num);
                    return ShopServer.ok("修改成功", "");
                }
            }
            throw new Fail("购物车商品不存在");
        });
        ApiOrders.onShowingMsg("zwmf_goods.is_ref", req -> {
            req.member();
            JsonObject m = ApiOrders.memberByPhone(req.need("phone", "请输入会员手机号"));
            if (m == null) {
                throw new Fail("该会员不存在");
            }
            return ShopServer.ok(obj("name", ApiOrders.name(m)));
        });
        ApiOrders.onShowingMsg("zwmf_goods.personal", req -> ShopServer.ok(statement(req.member())));
        ShopServer.on("zwmf_goods.get_fx_msg", req -> {
            String uid = req.memberId();
            JsonObject cfg = share.getAsJsonObject(req.need("type", "分享类型不能为空"));
            if (cfg == null) {
                throw new Fail("分享类型不存在");
            }
            String id = req.get("goods_id");
            JsonObject g = id.isEmpty() ? null : "1".equals(req.get("flag")) ? ApiOrders.taohuaGoods(id) : find(id);
            return ShopServer.ok(obj("title", g == null ? str(cfg, "title") : str(g, "title"), "content", str(cfg, "content"),
                    "img", g == null ? str(cfg, "img") : str(g, g.has("img") ? "img" : "goods_img"),
                    "url", str(cfg, "url") + "?uid=" + uid + "&shop_id=" + req.get("shop_id") + "&goods_id=" + id));
        });
    }

    private static String type(Req req) {
        return req.get("mf_type").isEmpty() ? "0" : req.get("mf_type");
    }

    private static JsonObject find(String titleId) {
        for (JsonElement g : goods) {
            if (str(g.getAsJsonObject(), "title_id").equals(titleId)) {
                return g.getAsJsonObject();
            }
        }
        return null;
    }

    /** The goods by title_id. */
    public static JsonObject goods(String titleId) {
        JsonObject g = find(titleId);
        if (g == null) {
            throw new Fail("商品不存在");
        }
        return g;
    }

    private static void stock(JsonObject g, int num) {
        if (num < 1) {
            throw new Fail("数量不能小于1");
        }
        if (num > g.get("stock").getAsInt()) {
            throw new Fail("库存不足，仅剩" + g.get("stock").getAsInt() + "件");
        }
    }

    /** The member's cart lines. */
    public static JsonArray cart(String member) {
        if (!carts.has(member)) {
            carts.add(member, new JsonArray());
        }
        return carts.getAsJsonArray(member);
    }

    private static int cartNum(String member, String titleId) {
        for (JsonElement e : cart(member)) {
            if (str(e.getAsJsonObject(), "title_id").equals(titleId)) {
                return e.getAsJsonObject().get("num").getAsInt();
            }
        }
        return 0;
    }

    static void removeCart(String member, List<String> ids) {
        JsonArray cart = cart(member);
        for (int i = cart.size() - 1; i >= 0; i--) {
            if (ids.contains(str(cart.get(i).getAsJsonObject(), "id"))) {
                cart.remove(i);
            }
        }
    }

    /** What the member paid for MoFang goods (all time, or this month only). */
    private static BigDecimal ppv(String member, boolean month) {
        String thisMonth = new SimpleDateFormat("yyyy-MM").format(new Date());
        BigDecimal s = BigDecimal.ZERO;
        for (JsonElement e : ApiOrders.orders) {
            JsonObject o = e.getAsJsonObject();
            if (str(o, "member_id").equals(member) && "0".equals(str(o, "type")) && "123".contains(str(o, "is_pay"))
                    && (!month || str(o, "fk_time").startsWith(thisMonth))) {
                s = s.add(dec(str(o, "payment")));
            }
        }
        return s;
    }

    private static JsonArray team(String member) {
        return team.has(member) ? team.getAsJsonArray(member) : new JsonArray();
    }

    /** The growth value: the member's own purchases and their team's. */
    private static BigDecimal ov(String member, boolean month) {
        BigDecimal s = ppv(member, month);
        for (JsonElement t : team(member)) {
            s = s.add(ov(t.getAsString(), month));
        }
        return s;
    }

    /** The level name and discount a growth value reaches. */
    private static String[] level(BigDecimal ov) {
        return ov.compareTo(new BigDecimal(500)) < 0 ? new String[]{"普通会员", "9.8折"}
                : ov.compareTo(new BigDecimal(2000)) < 0 ? new String[]{"银卡会员", "9.5折"} : new String[]{"金卡会员", "9折"};
    }

    /** One member's figures: purchases (ppv), team volume (ov), growth value (ov_zhi), each also for this month (three_). */
    private static JsonObject figures(JsonObject m) {
        String id = str(m, "id");
        BigDecimal ov = ov(id, false);
        BigDecimal ovMonth = ov(id, true);
        return obj("nickname", str(m, "nickname"), "phone", str(m, "phone"), "head_img", str(m, "headimg"),
                "ppv", money(ppv(id, false)), "ov", money(ov.subtract(ppv(id, false))), "ov_zhi", money(ov),
                "three_ppv", money(ppv(id, true)), "three_ov", money(ovMonth.subtract(ppv(id, true))), "three_ov_zhi", money(ovMonth),
                "ovlevel", level(ov)[0], "zekou", level(ov)[1], "zhishu", String.valueOf(ov.intValue() / 100));
    }

    /** The member's statement (MFStatementBean's data), computed from the orders, the team and the balance. */
    private static JsonObject statement(JsonObject m) {
        JsonObject me = figures(m);
        JsonArray extend = new JsonArray();
        BigDecimal[] team = {BigDecimal.ZERO, BigDecimal.ZERO, BigDecimal.ZERO, BigDecimal.ZERO};
        String[] keys = {"ppv", "ov_zhi", "three_ppv", "three_ov_zhi"};
        for (JsonElement t : team(str(m, "id"))) {
            JsonObject f = figures(ShopServer.memberById(t.getAsString()));
            extend.add(f);
            for (int i = 0; i < keys.length; i++) {
                team[i] = team[i].add(dec(str(f, keys[i])));
            }
        }
        JsonObject gongxian = new JsonObject();
        for (int i = 0; i < keys.length; i++) {
            gongxian.addProperty(keys[i], money(team[i]));
        }
        int warehouse = 0;
        for (JsonElement e : ApiOrders.orders) {
            JsonObject o = e.getAsJsonObject();
            warehouse += str(o, "member_id").equals(str(m, "id")) && "1".equals(str(o, "mf_type")) && "123".contains(str(o, "is_pay")) ? 1 : 0;
        }
        JsonObject data = obj("mfyc_status", "1");
        data.add("data_info", obj("head_img", str(me, "head_img"), "nickname", str(me, "nickname"), "ovlevel", str(me, "ovlevel"),
                "zhishu", str(me, "zhishu"), "is_sqdl", str(m, "is_vip"), "leiji", str(me, "ppv"), "zekou", str(me, "zekou")));
        data.add("users_info", obj("commission", str(m, "balance"), "djq", "0.00"));
        data.add("gongxian", gongxian);
        data.add("mfyc_arr", obj("mf_count_kd", String.valueOf(warehouse), "mfyc_status", "1", "mf_yunbi", str(m, "coin")));
        data.add("extend_arr", extend);
        return data;
    }
}
