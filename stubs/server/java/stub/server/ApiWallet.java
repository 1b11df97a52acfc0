/*
 * Stand-in for the shop server's wallet and account endpoints (act=appWithdrawals, the income/spending records
 * of act=zwmf_goods, the WeChat sign-in and link): part of the stand-in shop server. Each member's wallet (cash and
 * red-packet rewards, invited members, records) comes from data/wallet.json; each member's real name, ID number and
 * linked WeChat account start from members.json.
 */
package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.LinkedHashMap;
import java.util.Map;

public final class ApiWallet {
    /** Each member's wallet by member id; "default" serves members without one. */
    public static JsonObject wallets;
    /** The withdrawal methods and whether each is shown ("1") or hidden ("2"). */
    public static JsonArray payMethods;
    /** By member id: realname, idnumber, and the linked WeChat account's openid and unionid ("" when none). */
    public static final Map<String, Map<String, String>> accounts = new LinkedHashMap<>();

    private ApiWallet() {
    }

    static void register() {
        ShopServer.onReset(() -> {
            JsonObject seed = ShopServer.seed("wallet.json");
            wallets = seed.getAsJsonObject("wallets");
            payMethods = seed.getAsJsonArray("paymethods");
            accounts.clear();
            for (JsonElement e : ShopServer.members) {
                Map<String, String> account = new LinkedHashMap<>();
                for (String key : new String[]{"realname", "idnumber", "openid", "unionid"}) {
                    account.put(key, str(e.getAsJsonObject(), key));
                }
                accounts.put(str(e.getAsJsonObject(), "id"), account);
            }
        });
        ShopServer.on("appWithdrawals.showhome", req -> {
            JsonObject w = wallet(req.memberId());
            String filter = req.get("is_sqdl");
            JsonArray rows = new JsonArray();
            double vip = 0;
            double novip = 0;
            for (JsonElement e : w.getAsJsonArray("invitees")) {
                JsonObject row = e.getAsJsonObject();
                boolean ordinary = "0".equals(str(row, "is_sqdl"));
                if (ordinary) {
                    novip += num(row, "money");
                } else {
                    vip += num(row, "money");
                }
                // is_sqdl 0: every invited member; 1: the ordinary ones; 2: the VIP ones.
                if ("0".equals(filter) || (ordinary ? "1" : "2").equals(filter)) {
                    rows.add(row);
                }
            }
            JsonObject one = new JsonObject();
            one.addProperty("lxxj", str(w, "lxxj"));
            one.addProperty("lbxj", str(w, "lbxj"));
            one.addProperty("ygsy", str(w, "ygsy"));
            one.addProperty("vip", money(vip));
            one.addProperty("novip", money(novip));
            one.addProperty("zongmoney", money(vip + novip + num(w, "ygsy") + num(w, "lxxj") + num(w, "lbxj")));
            boolean canWithdraw = num(w, "lxxj") >= 100;
            one.addProperty("is_tx", canWithdraw ? "1" : "0");
            one.addProperty("title", canWithdraw ? "立即提现" : "未满100元");
            JsonObject data = new JsonObject();
            data.add("dataone", one);
            data.add("datatwo", rows);
            return ShopServer.ok(data);
        });
        ShopServer.on("appWithdrawals.ischecknumber", req -> accounts.get(req.memberId()).get("realname").isEmpty()
                ? new ShopServer.Reply("2", "请先实名认证", "") : ShopServer.ok("已实名认证", ""));
        ShopServer.on("appWithdrawals.checknumber", req -> {
            Map<String, String> account = accounts.get(req.memberId());
            String name = req.need("username", "请输入真实姓名");
            String number = req.need("number", "请输入身份证号");
            if (!number.matches("\\d{17}[\\dXx]")) {
                return ShopServer.fail("身份证号格式不正确");
            }
            account.put("realname", name);
            account.put("idnumber", number);
            return ShopServer.ok("认证成功", "");
        });
        ShopServer.on("appWithdrawals.settixian", req -> {
            req.member();
            return ShopServer.ok(payMethods);
        });
        ShopServer.on("appWithdrawals.islogin", req -> accounts.get(req.memberId()).get("unionid").isEmpty()
                ? ShopServer.fail("请关联微信") : ShopServer.ok("已关联微信", ""));
        ShopServer.on("appWithdrawals.isopenid", req -> byWeChat(req.get("openid"), req.get("unionid")) == null
                ? ShopServer.fail("该微信未绑定账号") : ShopServer.ok(""));
        ShopServer.on("appWithdrawals.association_bind", req -> {
            Map<String, String> account = accounts.get(req.memberId());
            String unionid = req.need("open_id", "微信授权失败");
            // A WeChat account is linked to one member: linking it here takes it from the member who had it.
            String holder = byWeChat("", unionid);
            if (holder != null) {
                accounts.get(holder).put("unionid", "");
                accounts.get(holder).put("openid", "");
            }
            account.put("unionid", unionid);
            account.put("openid", req.get("realOpenId"));
            return ShopServer.ok("关联成功", "");
        });
        ShopServer.on("appLogin.three_login", req -> {
            String openid = req.need("weixinid", "微信授权失败");
            String id = byWeChat(openid, req.get("unionid"));
            JsonObject m = id == null ? null : ShopServer.memberById(id);
            JsonObject data = new JsonObject();
            // An account no member has linked signs in as a WeChat guest, which isopenid then refuses.
            data.addProperty("token", m == null ? "wx-" + openid : str(m, "token"));
            data.addProperty("nickname", m == null ? req.get("weixin_screen_name") : str(m, "nickname"));
            data.addProperty("id", m == null ? "" : str(m, "id"));
            data.addProperty("tid", m == null ? "0" : str(m, "tid"));
            return ShopServer.ok("登录成功", data);
        });
        ShopServer.on("zwmf_goods.zwmf_budGet", req -> {
            JsonObject m = req.member();
            JsonObject w = wallet(str(m, "id"));
            String status = req.get("status");
            String type = req.get("type");
            int days = status.isEmpty() ? LocalDate.now().getDayOfMonth() - 1 : 30 * Integer.parseInt(status);
            JsonArray rows = new JsonArray();
            double in = 0;
            double out = 0;
            for (JsonElement e : w.getAsJsonArray("records")) {
                JsonObject r = e.getAsJsonObject();
                int ago = r.get("days_ago").getAsInt();
                if (ago > days || !type.isEmpty() && !type.equals(str(r, "kind"))) {
                    continue;
                }
                boolean income = "1".equals(str(r, "status"));
                if (income) {
                    in += num(r, "amount");
                } else {
                    out += num(r, "amount");
                }
                JsonObject row = new JsonObject();
                row.addProperty("status", str(r, "status"));
                row.addProperty("type", "1".equals(str(r, "kind")) ? "花瓣" : "现金");
                row.addProperty("str", str(r, "str"));
                row.addProperty("create_time", LocalDate.now().minusDays(ago).toString());
                row.addProperty("amount", (income ? "+" : "-") + str(r, "amount"));
                rows.add(row);
            }
            JsonObject info = new JsonObject();
            info.addProperty("head_img", str(m, "headimg"));
            info.addProperty("nickname", str(m, "nickname"));
            info.addProperty("ovlevel", str(w, "level"));
            info.addProperty("zhishu", str(w, "zhishu"));
            info.addProperty("is_sqdl", "1".equals(str(m, "is_vip")) ? "VIP会员" : "普通会员");
            info.addProperty("zekou", str(w, "zekou"));
            JsonObject users = new JsonObject();
            users.addProperty("commission", str(m, "balance"));
            users.addProperty("djq", str(m, "coin"));
            JsonObject shouzhi = new JsonObject();
            shouzhi.addProperty("top_str", status.isEmpty() ? "本月收支" : "近" + days + "天收支");
            shouzhi.addProperty("zong_money", money(in));
            shouzhi.addProperty("zong_zhimoney", money(out));
            JsonObject sz = new JsonObject();
            sz.add("shouzhi", shouzhi);
            sz.add("sysarr", rows);
            JsonObject data = new JsonObject();
            data.add("data_info", info);
            data.add("users_info", users);
            data.add("sz_info", sz);
            return ShopServer.ok(data);
        });
    }

    private static JsonObject wallet(String memberId) {
        return wallets.getAsJsonObject(wallets.has(memberId) ? memberId : "default");
    }

    /** The id of the member whose linked WeChat account has this openid or unionid, or null. */
    private static String byWeChat(String openid, String unionid) {
        for (Map.Entry<String, Map<String, String>> e : accounts.entrySet()) {
            if (!openid.isEmpty() && openid.equals(e.getValue().get("openid"))
                    || !unionid.isEmpty() && unionid.equals(e.getValue().get("unionid"))) {
                return e.getKey();
            }
        }
        return null;
    }

    private static String str(JsonObject o, String key) {
        return o.has(key) ? o.get(key).getAsString() : "";
    }

    private static double num(JsonObject o, String key) {
        return Double.parseDouble(str(o, key));
    }

    private static String money(double v) {
        return String.format("%.2f", v);
    }
}
