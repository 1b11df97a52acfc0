/*
 * Stand-in for the shop server's endpoints of a shop owner's hub (part of the stand-in shop server): the hub's figures
 * per day tab and the income proof, both computed from the shop's orders held by ApiOrders; the shop's orders by
 * state; its products with delisting, listing and deleting; its header images; its card. State per member id,
 * seeded from stubs/server/data/myshop.json. Photo uploads for the card (Urls.ADD_IMAG) are ApiShopApply's addimg.
 */
package stub.server;

import static stub.server.ApiOrders.dec;
import static stub.server.ApiOrders.money;
import static stub.server.ApiOrders.obj;
import static stub.server.ApiOrders.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import stub.server.ShopServer.Fail;
import stub.server.ShopServer.Req;

public final class ApiMyShop {
    /**
     * Each shop by its owner's member id: shop_id, card (shop_name, address, shop_two, shop_pic, lat, lng), clicks
     * (the shop's clicks by days ago, today first), top_img and bg_color (the header), goods (id, title, img, price,
     * stock, status "1" on sale / "2" delisted).
     */
    public static final Map<String, JsonObject> shops = new HashMap<>();
    private static final String[] PAY_STR = {"待付款", "待发货", "待收货", "已收货"};

    private ApiMyShop() {
    }

    static void register() {
        ShopServer.onReset(() -> {
            shops.clear();
            for (Map.Entry<String, JsonElement> e : ShopServer.seed("myshop.json").getAsJsonObject("shops").entrySet()) {
                shops.put(e.getKey(), e.getValue().getAsJsonObject());
            }
        });
        ShopServer.on("zwmf_shop.get_my_shop", ApiMyShop::figures);
        ShopServer.on("zwmf_goods_list.get_order_mx", ApiMyShop::income);
        ShopServer.on("zwmf_goods_list.get_myshop_order", ApiMyShop::orders);
        ApiOrders.onShowingMsg("zwmf_shop_goods.shop_goods_list", req -> {
            String status = req.get("status");
            JsonObject shop = shop(req);
            JsonArray out = new JsonArray();
            for (JsonElement e : shop.getAsJsonArray("goods")) {
                JsonObject g = e.getAsJsonObject();
                if (status.isEmpty() || "0".equals(status) || status.equals(str(g, "status"))) {
                    boolean onSale = "1".equals(str(g, "status"));
                    String off = onSale ? "0" : "1";
                    out.add(obj("id", str(g, "id"), "shop_id", str(shop, "shop_id"), "title", str(g, "title"), "img", str(g, "img"),
                            "price", str(g, "price"), "stock", str(g, "stock"), "status", str(g, "status"),
                            "status_str", onSale ? "出售中" : "已下架", "sc_status", off, "bj_status", off, "xj_status", onSale ? "1" : "0"));
                }
            }
            return ShopServer.ok(out);
        });
        ShopServer.on("zwmf_shop_goods.shop_goods_delete", req -> {
            JsonObject g = goods(req);
            if ("1".equals(str(g, "status"))) {
                throw new Fail("请先下架商品");
            }
            shop(req).getAsJsonArray("goods").remove(g);
            return ShopServer.ok("删除成功", "");
        });
        ShopServer.on("zwmf_shop_goods.shop_goods_issj", req -> {
            JsonObject g = goods(req);
            boolean delist = "1".equals(req.need("is_sj", "请选择上下架"));
            if (delist != "1".equals(str(g, "status"))) {
                throw new Fail(delist ? "商品已下架" : "商品已上架");
            }
            g.addProperty("status", delist ? "2" : "1");
            return ShopServer.ok(delist ? "下架成功" : "上架成功", "");
        });
        ApiOrders.onShowingMsg("zwmf_shop_goods.get_shop_top", req -> ShopServer.ok(top(ownShop(req))));
        ShopServer.on("zwmf_shop_goods.up_top_img", req -> {
            JsonObject shop = ownShop(req);
            if (req.files.isEmpty()) {
                throw new Fail("请选择图片");
            }
            JsonArray imgs = new JsonArray();
            req.files.stream().limit(3).forEach(imgs::add);
            shop.add("top_img", imgs);
            mall(shop, "top_img", imgs);
            return ShopServer.ok("上传成功", top(shop));
        });
        ShopServer.on("zwmf_shop.get_shop_card", req -> {
            JsonObject card = shop(req).getAsJsonObject("card").deepCopy();
            card.addProperty("shop_pic_url", str(card, "shop_pic"));
            return ShopServer.ok(card);
        });
        ShopServer.on("zwmf_shop.update_shop_card", req -> {
            JsonObject card = shop(req).getAsJsonObject("card");
            String name = req.need("shop_name", "请填写店铺名称");
            String address = req.need("address", "请选择店铺位置");
            req.need("lat", "请选择店铺位置");
            req.need("lng", "请选择店铺位置");
            for (String k : new String[]{"lat", "lng", "img"}) {
                if (!req.get(k).isEmpty()) {
                    card.addProperty("img".equals(k) ? "shop_pic" : k, req.get(k));
                }
            }
            card.addProperty("shop_name", name);
            card.addProperty("address", address);
            mall(shop(req), "shop_name", new JsonPrimitive(name));
            mall(shop(req), "shop_address", new JsonPrimitive(address));
            card.addProperty("shop_two", req.get("shop_two"));
            return ShopServer.ok("保存成功", "");
        });
    }

    /** Keeps the same shop, as the Taohua mall shows it, in step with its card and header. */
    private static void mall(JsonObject shop, String key, JsonElement value) {
        for (JsonElement e : ApiTaohua.shops) {
            if (str(e.getAsJsonObject(), "shop_id").equals(str(shop, "shop_id"))) {
                e.getAsJsonObject().add(key, value);
            }
        }
    }

    /** The shop of the member whose token the request sends. */
    private static JsonObject shop(Req req) {
        String member = req.memberId();
        if (!shops.containsKey(member)) {
            throw new Fail("您还没有开通店铺");
        }
        return shops.get(member);
    }

    /** The member's shop, which must be the shop_id the request names. */
    private static JsonObject ownShop(Req req) {
        JsonObject shop = shop(req);
        if (!str(shop, "shop_id").equals(req.get("shop_id"))) {
            throw new Fail("店铺不存在");
        }
        return shop;
    }

    private static JsonObject goods(Req req) {
        String id = req.need("shop_num", "商品不存在");
        for (JsonElement g : shop(req).getAsJsonArray("goods")) {
            if (str(g.getAsJsonObject(), "id").equals(id)) {
                return g.getAsJsonObject();
            }
        }
        throw new Fail("商品不存在");
    }

    private static JsonObject top(JsonObject shop) {
        JsonObject data = obj("bg_color", str(shop, "bg_color"));
        data.add("top_img", shop.get("top_img"));
        return data;
    }

    /** The shop's orders that are not cancelled, newest first. */
    private static List<JsonObject> shopOrders(JsonObject shop) {
        List<JsonObject> out = new ArrayList<>();
        for (int i = ApiOrders.orders.size() - 1; i >= 0; i--) {
            JsonObject o = ApiOrders.orders.get(i).getAsJsonObject();
            if (str(o, "shop_id").equals(str(shop, "shop_id")) && !"4".equals(str(o, "is_pay"))) {
                out.add(o);
            }
        }
        return out;
    }

    private static boolean paid(JsonObject o) {
        return !"0".equals(str(o, "is_pay")) && !str(o, "fk_time").isEmpty();
    }

    private static LocalDate paidOn(JsonObject o) {
        return LocalDate.parse(str(o, "fk_time").substring(0, 10));
    }

    /**
     * Urls.GET_MY_SHOP: status 1 today, 2 yesterday, 3 the last seven days, 4 everything settled so far. Clicks, paid
     * orders and their amount in that span, and the amount of those received (settled).
     */
    private static Object figures(Req req) {
        JsonObject shop = shop(req);
        String status = req.need("status", "请选择统计时间");
        int from = "2".equals(status) ? 1 : 0;
        int to = "1".equals(status) ? 0 : "2".equals(status) ? 1 : "3".equals(status) ? 6 : Integer.MAX_VALUE;
        int clicks = 0;
        JsonArray byDay = shop.getAsJsonArray("clicks");
        for (int d = from; d <= Math.min(to, byDay.size() - 1); d++) {
            clicks += byDay.get(d).getAsInt();
        }
        int count = 0;
        BigDecimal paidSum = BigDecimal.ZERO;
        BigDecimal settled = BigDecimal.ZERO;
        LocalDate today = LocalDate.now();
        for (JsonObject o : shopOrders(shop)) {
            long ago = paid(o) ? ChronoUnit.DAYS.between(paidOn(o), today) : -1;
            if (ago >= from && ago <= to) {
                count++;
                paidSum = paidSum.add(dec(str(o, "payment")));
                if ("3".equals(str(o, "is_pay"))) {
                    settled = settled.add(dec(str(o, "payment")));
                }
            }
        }
        JsonObject data = obj("shop_id", str(shop, "shop_id"), "shop_name", str(shop.getAsJsonObject("card"), "shop_name"),
                "commission", str(req.member(), "balance"));
        data.add("order_data", obj("click_num", String.valueOf(clicks), "fk_order", String.valueOf(count),
                "fk_yg_money", money(paidSum), "js_yg_money", money(settled)));
        return ShopServer.ok(data);
    }

    /** The titles of an order's goods. */
    private static String titles(JsonObject o) {
        StringBuilder titles = new StringBuilder();
        for (JsonElement g : o.getAsJsonArray("goods")) {
            titles.append(titles.length() == 0 ? "" : "，").append(str(g.getAsJsonObject(), "title"));
        }
        return titles.toString();
    }

    /** Urls.GET_ORDER_MX: the shop's orders paid between begin_time and end_time (days, inclusive), by day, with their sum. */
    private static Object income(Req req) {
        JsonObject shop = shop(req);
        DateTimeFormatter day = DateTimeFormatter.ofPattern("y-M-d");
        LocalDate first = LocalDate.parse(req.need("begin_time", "请选择开始时间"), day);
        LocalDate last = LocalDate.parse(req.need("end_time", "请选择结束时间"), day);
        if (first.isAfter(last)) {
            throw new Fail("开始时间不能晚于结束时间");
        }
        Map<LocalDate, JsonArray> days = new LinkedHashMap<>();
        BigDecimal total = BigDecimal.ZERO;
        for (JsonObject o : shopOrders(shop)) {
            if (paid(o) && !paidOn(o).isBefore(first) && !paidOn(o).isAfter(last)) {
                days.computeIfAbsent(paidOn(o), d -> new JsonArray()).add(obj("oid", str(o, "oid"), "payment", str(o, "payment"),
                        "payment_date", str(o, "fk_time"), "titles", titles(o)));
                total = total.add(dec(str(o, "payment")));
            }
        }
        JsonArray groups = new JsonArray();
        for (JsonArray rows : days.values()) {
            BigDecimal sum = BigDecimal.ZERO;
            for (JsonElement r : rows) {
                sum = sum.add(dec(str(r.getAsJsonObject(), "payment")));
            }
            JsonObject group = obj("ben_money", money(sum));
            group.add("arr", rows);
            groups.add(group);
        }
        JsonObject data = obj("order_sum", money(total));
        data.add("order_arr", groups);
        return ShopServer.ok(data);
    }

    /** get_myshop_order: the shop's orders of a tab (is_pay, "5" all); serchname narrows them to a goods title. */
    private static Object orders(Req req) {
        JsonObject shop = ownShop(req);
        String tab = req.need("is_pay", "订单状态不能为空");
        String key = req.get("serchname").trim();
        JsonArray out = new JsonArray();
        for (JsonObject o : shopOrders(shop)) {
            JsonArray goods = o.getAsJsonArray("goods");
            if (("5".equals(tab) || str(o, "is_pay").equals(tab)) && (key.isEmpty() || titles(o).contains(key))) {
                JsonObject g = goods.get(0).getAsJsonObject();
                int pieces = 0;
                for (JsonElement e : goods) {
                    pieces += Integer.parseInt(str(e.getAsJsonObject(), "num"));
                }
                out.add(obj("oid", str(o, "oid"), "is_pay", str(o, "is_pay"), "pay_str", PAY_STR[Integer.parseInt(str(o, "is_pay"))],
                        "shop_name", str(o, "shop_name"), "count", String.valueOf(goods.size()), "sum", String.valueOf(pieces),
                        "img", str(g, "img"), "title", str(g, "title"), "price", str(g, "price"), "num", str(g, "num"),
                        "payment", str(o, "payment")));
            }
        }
        return ShopServer.ok(out);
    }
}
