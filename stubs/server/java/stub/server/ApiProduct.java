/*
 * Stand-in for the shop server's product publishing (act=zwmf_shop_goods: spec names, their values, the product's
 * chosen specs and their combinations, spec images; and the detail pictures of Urls.ADD_COMMODITY_XQTW): part of the
 * stand-in shop server. State per member id, seeded from stubs/server/data/product.json.
 */
package stub.server;

import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class ApiProduct {
    /** A spec name of a member with its values (value id → value). */
    public static final class Spec {
        public String specsNum;
        public String name;
        public Map<String, String> values = new LinkedHashMap<>();
    }

    /** A member's product state: spec names, the value ids the product uses per spec, pictures and spec images kept. */
    public static final class Shop {
        public List<Spec> names = new ArrayList<>();
        public Map<String, List<String>> chosen = new LinkedHashMap<>();
        public List<String> pictures = new ArrayList<>();
        public List<String> images = new ArrayList<>();
    }

    /** Per member id. */
    public static Map<String, Shop> members;
    private static int next;

    private ApiProduct() {
    }

    static void register() {
        ShopServer.onReset(() -> {
            JsonObject seed = ShopServer.seed("product.json");
            members = ShopServer.GSON.fromJson(seed.get("members"), new TypeToken<Map<String, Shop>>() { }.getType());
            next = seed.get("next").getAsInt();
        });
        ShopServer.on("zwmf_shop_goods.get_guige_list", req -> ShopServer.ok(of(req).names));
        ShopServer.on("zwmf_shop_goods.add_guige", req -> {
            String name = req.need("name", "请输入规格名");
            List<Spec> names = of(req).names;
            for (Spec s : names) {
                if (s.name.equals(name)) {
                    return ShopServer.fail("规格名已存在");
                }
            }
            Spec spec = new Spec();
            spec.specsNum = String.valueOf(next++);
            spec.name = name;
            names.add(spec);
            return ShopServer.ok("添加成功", "");
        });
        ShopServer.on("zwmf_shop_goods.get_value_list", req -> {
            Spec spec = spec(req, req.get("specs_num"));
            List<String> chosen = of(req).chosen.get(spec.specsNum);
            List<Map<String, String>> data = new ArrayList<>();
            for (Map.Entry<String, String> v : spec.values.entrySet()) {
                data.add(row("value_id", v.getKey(), "specs_num", spec.specsNum, "specs_value", v.getValue(),
                        "is_select", chosen != null && chosen.contains(v.getKey()) ? "1" : "0"));
            }
            return ShopServer.ok(data);
        });
        ShopServer.on("zwmf_shop_goods.add_value", req -> {
            Spec spec = spec(req, req.get("specs_num"));
            String value = req.need("specs_value", "请输入规格值");
            if (spec.values.containsValue(value)) {
                return ShopServer.fail("规格值已存在");
            }
            spec.values.put(String.valueOf(next++), value);
            return ShopServer.ok("添加成功", "");
        });
        ShopServer.on("zwmf_shop_goods.update_guige_value", req -> choose(req, false));
        ShopServer.on("zwmf_shop_goods.update_value", req -> choose(req, true));
        ShopServer.on("zwmf_shop_goods.get_guige_value", req -> {
            List<Map<String, String>> data = new ArrayList<>();
            for (Map.Entry<String, List<String>> c : of(req).chosen.entrySet()) {
                Spec spec = spec(req, c.getKey());
                List<String> values = new ArrayList<>();
                for (String id : c.getValue()) {
                    values.add(spec.values.get(id));
                }
                data.add(row("specsNum", spec.specsNum, "name", spec.name,
                        "specsValue", String.join(",", values), "value_id", String.join(",", c.getValue())));
            }
            return ShopServer.ok(data);
        });
        ShopServer.on("zwmf_shop_goods.guige_delete", req -> {
            if (of(req).chosen.remove(req.need("specs_num", "请选择规格")) == null) {
                return ShopServer.fail("规格不存在");
            }
            return ShopServer.ok("删除成功", "");
        });
        ShopServer.on("zwmf_shop_goods.guige_mingxi_info", req -> {
            String[] nums = req.need("specs_num", "请先添加规格").split(";");
            String[] ids = req.need("value_id", "请先添加规格").split(";");
            if (nums.length != ids.length) {
                return ShopServer.fail("规格与规格值不符");
            }
            List<String> names = new ArrayList<>();
            List<Map<String, Object>> rows = new ArrayList<>();
            rows.add(combination("", new ArrayList<>(), new ArrayList<>()));
            for (int i = 0; i < nums.length; i++) {
                Spec spec = spec(req, nums[i]);
                names.add(spec.name);
                List<Map<String, Object>> grown = new ArrayList<>();
                for (Map<String, Object> r : rows) {
                    for (String id : ids[i].split(",")) {
                        List<String> attr = new ArrayList<>(list(r.get("attr_name")));
                        attr.add(spec.name);
                        List<String> values = new ArrayList<>(list(r.get("value_arr")));
                        values.add(value(spec, id));
                        String strid = (String) r.get("strid");
                        grown.add(combination(strid.isEmpty() ? id : strid + "_" + id, attr, values));
                    }
                }
                rows = grown;
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("guige_name", names);
            data.put("guigeValue_name", rows);
            return ShopServer.ok(data);
        });
        ShopServer.on("zwmf_shop_goods.addimg", req ->
                ShopServer.ok("上传成功", row("img", upload(req, of(req).images).get(0))));
        ShopServer.on("zwmf_shop_goods.add_xqtw_img", req -> {
            List<String> urls = upload(req, of(req).pictures);
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("img_url", urls);
            data.put("imgs", String.join(",", urls));
            return ShopServer.ok("上传成功", data);
        });
    }

    /** The member's product state, made empty on first use. */
    private static Shop of(ShopServer.Req req) {
        return members.computeIfAbsent(req.memberId(), id -> new Shop());
    }

    private static Spec spec(ShopServer.Req req, String specsNum) {
        for (Spec s : of(req).names) {
            if (s.specsNum.equals(specsNum)) {
                return s;
            }
        }
        throw new ShopServer.Fail("规格不存在");
    }

    private static String value(Spec spec, String valueId) {
        String v = spec.values.get(valueId);
        if (v == null) {
            throw new ShopServer.Fail("规格值不存在");
        }
        return v;
    }

    /** Sets the values the product uses of one spec; update_value changes a spec the product already has. */
    private static Object choose(ShopServer.Req req, boolean existing) {
        Spec spec = spec(req, req.need("specs_num", "请选择规格"));
        List<String> ids = Arrays.asList(req.need("value_id", "请选择规格值").split(","));
        for (String id : ids) {
            value(spec, id);
        }
        Map<String, List<String>> chosen = of(req).chosen;
        if (existing && !chosen.containsKey(spec.specsNum)) {
            return ShopServer.fail("规格不存在");
        }
        chosen.put(spec.specsNum, new ArrayList<>(ids));
        return ShopServer.ok("保存成功", "");
    }

    /** Keeps the uploaded files in the list given and answers their addresses. */
    private static List<String> upload(ShopServer.Req req, List<String> kept) {
        if (req.files.isEmpty()) {
            throw new ShopServer.Fail("请上传图片");
        }
        kept.addAll(req.files);
        return req.files;
    }

    private static Map<String, String> row(String... pairs) {
        Map<String, String> row = new LinkedHashMap<>();
        for (int i = 0; i < pairs.length; i += 2) {
            row.put(pairs[i], pairs[i + 1]);
        }
        return row;
    }

    private static Map<String, Object> combination(String strid, List<String> attr, List<String> values) {
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("strid", strid);
        r.put("attr_name", attr);
        r.put("value_arr", values);
        return r;
    }

    @SuppressWarnings("unchecked")
    private static List<String> list(Object o) {
        return (List<String>) o;
    }
}
