/*
 * Stand-in for the shop server's order and payment endpoints (part of the stand-in shop server): the order preview
 * and creation of MoFang goods (act=zwmf_goods) and of Taohua mall goods (TaohuaNetService, act=zwmf_goods_list),
 * payment (by balance; Alipay and WeChat answer their pay parameters and leave the order unpaid), the member's
 * orders by state with their search history, detail, cancel / logistics / receipt, and the members' addresses.
 */
package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import stub.server.ShopServer.Fail;
import stub.server.ShopServer.Req;

public final class ApiOrders {
    /**
     * Every member's orders: oid, member_id, type ("0" MoFang goods, "1" Taohua mall), mf_type, shop_id, shop_name,
     * is_pay ("0" unpaid, "1" paid, "2" shipped, "3" received, "4" cancelled), goods, order_money, kdfy, payment, the
     * address, end_uid (the member ordered for), add_time, fk_time, fk_type, what the payment took from balance
     * (rucommission), coupons (rudjq) and coins (mf_yunbi), and the tracking.
     */
    public static JsonArray orders;
    /** Each member's addresses (id, name, phone, address, is_default), by member id. */
    public static JsonObject addresses;
    /** Each member's order search history, newest first, by member id. */
    public static JsonObject searches;
    private static int nextOid;
    private static final String[] PAY_STR = {"待付款", "待发货", "待收货", "已收货", "已取消"};

    private ApiOrders() {
    }

    static void register() {
        ShopServer.onReset(() -> {
            JsonObject s = ShopServer.seed("orders.json");
            orders = s.getAsJsonArray("orders");
            addresses = s.getAsJsonObject("addresses");
            searches = s.getAsJsonObject("searches");
            nextOid = s.get("next_oid").getAsInt();
            for (JsonElement o : orders) {
                for (JsonElement g : o.getAsJsonObject().getAsJsonArray("goods")) {
                    g.getAsJsonObject().addProperty("shop_name", str(o.getAsJsonObject(), "shop_name"));
                }
            }
        });
        ShopServer.on("zwmf_goods.show_zwmforder", req -> preview(req, mofangLines(req)));
        onShowingMsg("zwmf_goods_list.show_order", req -> preview(req, taohuaLines(req)));
        ShopServer.on("zwmf_goods.create", req -> ShopServer.ok("下单成功", obj("orderId", create(req, "0", mofangLines(req)))));
        onShowingMsg("zwmf_goods_list.create", req -> ShopServer.ok("下单成功", obj("oid", create(req, "1", taohuaLines(req)))));
        ShopServer.on("zwmf_goods.zwmforder", ApiOrders::list);
        ShopServer.on("zwmf_goods.old_serch", req -> {
            JsonArray out = new JsonArray();
            for (JsonElement name : history(req.memberId())) {
                out.add(obj("name", name.getAsString()));
            }
            return ShopServer.ok(out);
        });
        ShopServer.on("zwmf_goods.flush_old_serch", req -> {
            searches.add(req.memberId(), new JsonArray());
            return ShopServer.ok("清除成功", "");
        });
        onShowingMsg("zwmf_goods.status_order", ApiOrders::status);
        ShopServer.on("zwmf_goods.address_list", req -> ShopServer.ok(addresses(req.memberId())));
        for (String act : new String[]{"zwmf_goods", "zwmf_goods_list"}) {
            onShowingMsg(act + ".detail_orders", req -> {
                JsonObject o = order(req);
                JsonObject addr = req.get("aid").isEmpty() ? obj("id", str(o, "aid"), "name", str(o, "person"),
                        "phone", str(o, "tel"), "address", str(o, "address")) : address(req.memberId(), req.get("aid"));
                return ShopServer.ok(draft(req.member(), o.getAsJsonArray("goods"), addr));
            });
            ShopServer.on(act + ".detail_order", req -> ShopServer.ok(detail(order(req))));
            ShopServer.on(act + ".get_payment", req -> ShopServer.ok(obj("payment", str(order(req), "payment"))));
        }
        for (String key : new String[]{"zwmf_goods.do_pay", "zwmf_goods.yc_do_pay", "zwmf_goods_list.do_pay"}) {
            ShopServer.on(key, ApiOrders::pay);
        }
    }

    /**
     * Registers an endpoint whose refusals carry data null rather than "": screens whose bean has object data and
     * checks success can then still parse the reply and show its msg.
     */
    static void onShowingMsg(String key, ShopServer.Route route) {
        ShopServer.on(key, req -> {
            try {
                return route.handle(req);
            } catch (Fail f) {
                return new ShopServer.Reply("0", f.getMessage(), null);
            }
        });
    }

    /** The Taohua mall goods by goods_id (ApiTaohua's), or null. */
    public static JsonObject taohuaGoods(String goodsId) {
        try {
            return ApiTaohua.orderGoods(goodsId, "");
        } catch (Fail f) {
            return null;
        }
    }

    /** The goods of an order to be placed for the Taohua mall: ApiTaohua's cart lines (cartid) or goods (and spec) × num. */
    private static List<JsonObject> taohuaLines(Req req) {
        List<JsonObject> lines = new ArrayList<>();
        for (JsonObject g : ApiTaohua.orderGoods(req)) {
            lines.add(line(str(g, "goods_id"), g, str(g, "num")));
        }
        return lines;
    }

    /** The goods of a MoFang order to be placed: the member's cart lines named by cartid, else title_id × num. */
    private static List<JsonObject> mofangLines(Req req) {
        List<JsonObject> lines = new ArrayList<>();
        if (req.get("cartid").isEmpty()) {
            String id = req.need("title_id", "商品不存在");
            lines.add(line(id, ApiMoFang.goods(id), req.get("num")));
        } else {
            List<String> ids = Arrays.asList(req.get("cartid").split(","));
            for (JsonElement c : ApiMoFang.cart(req.memberId())) {
                JsonObject item = c.getAsJsonObject();
                if (ids.contains(str(item, "id"))) {
                    lines.add(line(str(item, "title_id"), ApiMoFang.goods(str(item, "title_id")), str(item, "num")));
                }
            }
            if (lines.isEmpty()) {
                throw new Fail("购物车商品不存在");
            }
        }
        return lines;
    }

    private static JsonObject line(String id, JsonObject g, String num) {
        int n = num.isEmpty() ? 1 : Integer.parseInt(num);
        JsonObject l = obj("title_id", id, "title", str(g, "title"), "img", str(g, g.has("img") ? "img" : "goods_img"),
                "price", str(g, "price"), "num", String.valueOf(n), "shop_id", g.has("shop_id") ? str(g, "shop_id") : "0",
                "shop_name", str(g, "shop_name"), "yunfei", g.has("yunfei") ? str(g, "yunfei") : "0.00");
        l.addProperty("kcbz", n > g.get("stock").getAsInt());
        return l;
    }

    private static Object preview(Req req, List<JsonObject> lines) {
        JsonArray goods = new JsonArray();
        lines.forEach(goods::add);
        JsonObject data = draft(req.member(), goods, address(req.memberId(), req.get("aid")));
        return "kcbz".equals(str(data, "status")) ? ShopServer.ok("库存不足", data) : ShopServer.ok(data);
    }

    /** The order as the pay screens show it (MoFangSubmitOrderBean's data): goods by shop, sums, address, pay types. */
    private static JsonObject draft(JsonObject member, JsonArray goods, JsonObject addr) {
        BigDecimal heji = sum(goods);
        BigDecimal yunfei = yunfei(goods);
        JsonObject cart = obj("heji_price", money(heji), "zhekou", "0.00", "yunfei", money(yunfei), "yunfei_low", "0",
                "zong_price", money(heji.add(yunfei)));
        cart.addProperty("yf_str", 0);
        cart.add("data", groups(goods));
        JsonObject address = addr == null ? obj("address_id", "", "name", "", "phone", "", "address_msg", "")
                : obj("address_id", str(addr, "id"), "name", str(addr, "name"), "phone", str(addr, "phone"), "address_msg", str(addr, "address"));
        address.add("cart_arr", cart);
        boolean kcbz = false;
        for (JsonElement g : goods) {
            kcbz |= g.getAsJsonObject().has("kcbz") && g.getAsJsonObject().get("kcbz").getAsBoolean();
        }
        JsonObject data = obj("status", kcbz ? "kcbz" : "1", "is_hasaddress", addr == null ? "0" : "1");
        data.add("address", address);
        String balance = str(member, "balance");
        data.add("alipay_type", JsonParser.parseString(String.format("[{type:yue,img:'http://shop.example/img/pay_yue.png',"
                + "str:'余额支付',val:'可用余额 ￥%s',commission:'%s',djq:'0.00',mf_yunbi:'%s'},"
                + "{type:wx,img:'http://shop.example/img/pay_wx.png',str:'微信支付'},"
                + "{type:zfb,img:'http://shop.example/img/pay_zfb.png',str:'支付宝支付'}]", balance, balance, str(member, "coin"))));
        return data;
    }

    /** The goods grouped by shop: shop_name, pinzhong (kinds), num (pieces), goods. */
    private static JsonArray groups(JsonArray goods) {
        Map<String, JsonArray> byShop = new LinkedHashMap<>();
        for (JsonElement g : goods) {
            byShop.computeIfAbsent(str(g.getAsJsonObject(), "shop_name"), k -> new JsonArray()).add(g);
        }
        JsonArray out = new JsonArray();
        for (Map.Entry<String, JsonArray> e : byShop.entrySet()) {
            JsonObject group = obj("shop_name", e.getKey(), "pinzhong", String.valueOf(e.getValue().size()), "num", String.valueOf(pieces(e.getValue())));
            group.add("goods", e.getValue());
            out.add(group);
        }
        return out;
    }

    private static String create(Req req, String type, List<JsonObject> lines) {
        JsonObject m = req.member();
        JsonObject addr = address(req.memberId(), req.need("aid", "请选择收货地址"));
        JsonObject end = null;
        if ("1".equals(req.get("status"))) {
            end = memberByPhone(req.need("phone", "请输入会员手机号"));
            if (end == null) {
                throw new Fail("该会员不存在");
            }
        }
        JsonArray goods = new JsonArray();
        for (JsonObject l : lines) {
            if (l.remove("kcbz").getAsBoolean()) {
                throw new Fail("库存不足");
            }
            goods.add(l);
        }
        String oid = String.valueOf(nextOid++);
        String mfType = req.get("mf_type").isEmpty() ? "0" : req.get("mf_type");
        BigDecimal sum = sum(goods);
        BigDecimal kdfy = yunfei(goods);
        JsonObject first = lines.get(0);
        JsonObject o = obj("oid", oid, "member_id", str(m, "id"), "type", type, "mf_type", mfType, "shop_id", str(first, "shop_id"),
                "shop_name", str(first, "shop_name"), "is_pay", "0", "order_money", money(sum), "kdfy", money(kdfy),
                "end_discount", "0.00", "payment", money(sum.add(kdfy)), "aid", str(addr, "id"), "person", str(addr, "name"),
                "tel", str(addr, "phone"), "address", str(addr, "address"), "end_uid", end == null ? "0" : str(end, "id"),
                "end_phone", end == null ? "" : str(end, "phone"), "end_name", end == null ? "" : name(end), "add_time", now(),
                "fk_time", "", "fk_type", "", "rucommission", "0.00", "rudjq", "0.00", "mf_yunbi", "0.00",
                "express_company", "", "express_no", "");
        o.add("goods", goods);
        o.add("traces", new JsonArray());
        if (!req.get("cartid").isEmpty()) {
            o.addProperty("cartid", req.get("cartid"));
            if ("1".equals(type)) {
                ApiTaohua.removeCart(str(m, "id"), Arrays.asList(req.get("cartid").split(",")));
            } else {
                ApiMoFang.removeCart(str(m, "id"), Arrays.asList(req.get("cartid").split(",")));
            }
        }
        orders.add(o);
        return oid;
    }

    /** The member's orders of a tab (is_pay, "5" all), newest first; a keyword narrows them and joins the history. */
    private static Object list(Req req) {
        String member = req.memberId();
        String tab = req.need("is_pay", "订单状态不能为空");
        String key = req.get("serchname").trim();
        if (!key.isEmpty()) {
            JsonArray names = new JsonArray();
            names.add(key);
            for (JsonElement n : history(member)) {
                if (!n.getAsString().equals(key) && names.size() < 10) {
                    names.add(n);
                }
            }
            searches.add(member, names);
        }
        JsonArray out = new JsonArray();
        for (int i = orders.size() - 1; i >= 0; i--) {
            JsonObject o = orders.get(i).getAsJsonObject();
            String state = str(o, "is_pay");
            if (str(o, "member_id").equals(member) && !"4".equals(state) && ("5".equals(tab) || state.equals(tab))
                    && (key.isEmpty() || (str(o, "shop_name") + o.get("goods")).contains(key))) {
                out.add(row(o));
            }
        }
        return ShopServer.ok(out);
    }

    private static JsonObject row(JsonObject o) {
        JsonObject g = o.getAsJsonArray("goods").get(0).getAsJsonObject();
        JsonObject r = obj("oid", str(o, "oid"), "type", str(o, "type"), "mf_type", str(o, "mf_type"), "is_pay", str(o, "is_pay"),
                "pay_str", payStr(o), "shop_name", str(o, "shop_name"), "count", String.valueOf(o.getAsJsonArray("goods").size()),
                "sum", String.valueOf(pieces(o.getAsJsonArray("goods"))), "img", str(g, "img"), "title", str(g, "title"),
                "price", str(g, "price"), "num", str(g, "num"), "title_id", str(g, "title_id"), "end_discount", str(o, "end_discount"),
                "payment", str(o, "payment"), "end_uid", str(o, "end_uid"), "aid", str(o, "aid"));
        r.add("cartid", o.get("cartid"));
        r.add("end_uid_arr", obj("end_phone", str(o, "end_phone"), "end_name_str", str(o, "end_name")));
        return r;
    }

    private static JsonObject detail(JsonObject o) {
        JsonObject end = ShopServer.memberById(str(o, "end_uid"));
        JsonObject d = obj("oid", str(o, "oid"), "fk_str", payStr(o), "fk_time", str(o, "fk_time"), "fk_type", str(o, "fk_type"),
                "person", str(o, "person"), "tel", str(o, "tel"), "address", str(o, "address"), "order_money", str(o, "order_money"),
                "end_uid", str(o, "end_uid"), "end_user_nickname", end == null ? "" : str(end, "nickname"),
                "end_user_phone", str(o, "end_phone"), "end_discount", str(o, "end_discount"), "kdfy", str(o, "kdfy"),
                "payment", str(o, "payment"), "rucommission", str(o, "rucommission"), "rudjq", str(o, "rudjq"));
        d.add("goods", groups(o.getAsJsonArray("goods")));
        return d;
    }

    /** status_order: quxiao cancels an unpaid order, shouhuo confirms receipt of a shipped one, chakanwuliu tracks it. */
    private static Object status(Req req) {
        JsonObject o = order(req);
        String state = str(o, "is_pay");
        switch (req.need("status", "操作不能为空")) {
            case "quxiao":
                if (!"0".equals(state)) {
                    throw new Fail("该订单不可取消");
                }
                o.addProperty("is_pay", "4");
                return ShopServer.ok("订单已取消", "");
            case "shouhuo":
                if (!"2".equals(state)) {
                    throw new Fail("该订单不可确认收货");
                }
                o.addProperty("is_pay", "3");
                o.addProperty("sh_time", now());
                return ShopServer.ok("确认收货成功", "");
            case "chakanwuliu":
                if (!"2".equals(state) && !"3".equals(state)) {
                    throw new Fail("该订单暂无物流信息");
                }
                JsonObject data = obj("company", str(o, "express_company"), "number", str(o, "express_no"), "state", payStr(o));
                data.add("traces", o.get("traces"));
                return ShopServer.ok(data);
            default:
                throw new Fail("未知操作");
        }
    }

    /**
     * Urls.YP_DO_PAY / YC_DO_PAY / DO_PAY. type yue pays at once from the balance (commission), coins (mf_yunbi) and
     * coupons (djq; this stand-in gives none); wx and zfb answer the pay parameters only, the order stays unpaid.
     */
    private static Object pay(Req req) {
        JsonObject m = req.member();
        JsonObject o = order(req);
        if (!"0".equals(str(o, "is_pay"))) {
            throw new Fail("该订单不可支付");
        }
        String type = req.need("type", "请选择支付方式");
        String oid = str(o, "oid");
        if ("wx".equals(type)) {
            return ShopServer.ok(obj("appid", "wx-stub-app", "partnerid", "1900000109", "prepayid", "wx" + oid + System.currentTimeMillis(),
                    "package", "Sign=WXPay", "noncestr", Long.toHexString(System.nanoTime()), "timestamp", String.valueOf(System.currentTimeMillis() / 1000),
                    "sign", "stub"));
        }
        if ("zfb".equals(type)) {
            return ShopServer.ok(obj("code", "app_id=2021000000000000&method=alipay.trade.app.pay&out_trade_no=" + oid
                    + "&total_amount=" + dec(req.get("money"))));
        }
        if (!"yue".equals(type)) {
            throw new Fail("不支持的支付方式");
        }
        BigDecimal djq = dec(req.get("djq"));
        BigDecimal balance = dec(req.get("commission"));
        BigDecimal coin = dec(req.get("mf_yunbi"));
        if (balance.compareTo(dec(str(m, "balance"))) > 0) {
            throw new Fail("余额不足");
        }
        if (coin.compareTo(dec(str(m, "coin"))) > 0) {
            throw new Fail("云币不足");
        }
        if (djq.signum() > 0) {
            throw new Fail("购物券余额不足");
        }
        if (balance.add(coin).compareTo(dec(str(o, "payment"))) < 0) {
            throw new Fail("支付金额不足");
        }
        m.addProperty("balance", money(dec(str(m, "balance")).subtract(balance)));
        m.addProperty("coin", money(dec(str(m, "coin")).subtract(coin)));
        o.addProperty("is_pay", "1");
        o.addProperty("fk_type", "yue");
        o.addProperty("fk_time", now());
        o.addProperty("rucommission", money(balance));
        o.addProperty("mf_yunbi", money(coin));
        return ShopServer.ok("支付成功", "");
    }

    /** The request's order (oid) among the member's. */
    private static JsonObject order(Req req) {
        String member = req.memberId();
        String oid = req.need("oid", "订单号不能为空");
        for (JsonElement e : orders) {
            if (str(e.getAsJsonObject(), "oid").equals(oid) && str(e.getAsJsonObject(), "member_id").equals(member)) {
                return e.getAsJsonObject();
            }
        }
        throw new Fail("订单不存在");
    }

    private static JsonArray addresses(String member) {
        if (!addresses.has(member)) {
            addresses.add(member, new JsonArray());
        }
        return addresses.getAsJsonArray(member);
    }

    /** The address aid of the member, or with none given the default one (null when the member has none). */
    private static JsonObject address(String member, String aid) {
        JsonArray list = addresses(member);
        for (JsonElement a : list) {
            if (aid.isEmpty() ? "1".equals(str(a.getAsJsonObject(), "is_default")) : str(a.getAsJsonObject(), "id").equals(aid)) {
                return a.getAsJsonObject();
            }
        }
        if (!aid.isEmpty()) {
            throw new Fail("收货地址不存在");
        }
        return list.size() > 0 ? list.get(0).getAsJsonObject() : null;
    }

    private static JsonArray history(String member) {
        return searches.has(member) ? searches.getAsJsonArray(member) : new JsonArray();
    }

    static JsonObject memberByPhone(String phone) {
        for (JsonElement m : ShopServer.members) {
            if (str(m.getAsJsonObject(), "phone").equals(phone)) {
                return m.getAsJsonObject();
            }
        }
        return null;
    }

    static String name(JsonObject member) {
        return str(member, "realname").isEmpty() ? str(member, "nickname") : str(member, "realname");
    }

    private static String payStr(JsonObject o) {
        return PAY_STR[Integer.parseInt(str(o, "is_pay"))];
    }

    private static BigDecimal sum(JsonArray goods) {
        BigDecimal s = BigDecimal.ZERO;
        for (JsonElement g : goods) {
            s = s.add(dec(str(g.getAsJsonObject(), "price")).multiply(dec(str(g.getAsJsonObject(), "num"))));
        }
        return s;
    }

    private static BigDecimal yunfei(JsonArray goods) {
        BigDecimal f = BigDecimal.ZERO;
        for (JsonElement g : goods) {
            f = f.max(dec(str(g.getAsJsonObject(), "yunfei")));
        }
        return f;
    }

    private static int pieces(JsonArray goods) {
        int n = 0;
        for (JsonElement g : goods) {
            n += Integer.parseInt(str(g.getAsJsonObject(), "num"));
        }
        return n;
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    static BigDecimal dec(String s) {
        return s == null || s.trim().isEmpty() ? BigDecimal.ZERO : new BigDecimal(s.trim());
    }

    static String money(BigDecimal d) {
        return d.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
    }

    /** A string member of o, "" when absent or null. */
    static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    /** A JSON object of string members, given as key, value, key, value, ... */
    static JsonObject obj(String... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            o.addProperty(kv[i], kv[i + 1]);
        }
        return o;
    }
}
