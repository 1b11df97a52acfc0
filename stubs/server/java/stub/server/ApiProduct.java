/*
 * Stand-in for the shop server's product publishing (act=zwmf_shop_goods: spec names, their values, the product's
 * chosen specs and their combinations, spec images; and the detail pictures of Urls.ADD_COMMODITY_XQTW): part of the
 * stand-in shop server. State per member id, seeded from stubs/server/data/product.json.
 */
package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class ApiProduct {
    /** Per member id: names (spec names with their values), chosen (the product's specs), pictures, images. */
    public static JsonObject members;
    private static int next;

    private ApiProduct() {
    }

    static void register() {
        ShopServer.onReset(() -> {
            JsonObject seed = ShopServer.seed("product.json");
            members = seed.getAsJsonObject("members");
            next = seed.get("next").getAsInt();
        });
        ShopServer.on("zwmf_shop_goods.get_guige_list", req -> {
            JsonArray data = new JsonArray();
            for (JsonElement n : of(req).getAsJsonArray("names")) {
                data.add(row(n.getAsJsonObject(), "specs_num", "name"));
            }
            return ShopServer.ok(data);
        });
        ShopServer.on("zwmf_shop_goods.add_guige", req -> {
            String name = req.need("name", "请输入规格名");
            JsonArray names = of(req).getAsJsonArray("names");
            for (JsonElement n : names) {
                if (n.getAsJsonObject().get("name").getAsString().equals(name)) {
                    return ShopServer.fail("规格名已存在");
                }
            }
            JsonObject spec = new JsonObject();
            spec.addProperty("specs_num", String.valueOf(next++));
            spec.addProperty("name", name);
            spec.add("values", new JsonArray());
            names.add(spec);
            return ShopServer.ok("添加成功", "");
        });
        ShopServer.on("zwmf_shop_goods.get_value_list", req -> {
            JsonObject spec = spec(req, req.get("specs_num"));
            JsonObject chosen = chosen(of(req), spec.get("specs_num").getAsString());
            JsonArray data = new JsonArray();
            for (JsonElement v : spec.getAsJsonArray("values")) {
                JsonObject row = row(v.getAsJsonObject(), "value_id", "specs_value");
                row.add("specs_num", spec.get("specs_num"));
                row.addProperty("is_select", chosen != null && chosen.getAsJsonArray("value_ids").contains(v.getAsJsonObject().get("value_id")) ? "1" : "0");
                data.add(row);
            }
            return ShopServer.ok(data);
        });
        ShopServer.on("zwmf_shop_goods.add_value", req -> {
            JsonObject spec = spec(req, req.get("specs_num"));
            String value = req.need("specs_value", "请输入规格值");
            for (JsonElement v : spec.getAsJsonArray("values")) {
                if (v.getAsJsonObject().get("specs_value").getAsString().equals(value)) {
                    return ShopServer.fail("规格值已存在");
                }
            }
            JsonObject v = new JsonObject();
            v.addProperty("value_id", String.valueOf(next++));
            v.addProperty("specs_value", value);
            spec.getAsJsonArray("values").add(v);
            return ShopServer.ok("添加成功", "");
        });
        ShopServer.on("zwmf_shop_goods.update_guige_value", req -> choose(req, false));
        ShopServer.on("zwmf_shop_goods.update_value", req -> choose(req, true));
        ShopServer.on("zwmf_shop_goods.get_guige_value", req -> {
            JsonObject m = of(req);
            JsonArray data = new JsonArray();
            for (JsonElement c : m.getAsJsonArray("chosen")) {
                JsonObject spec = spec(req, c.getAsJsonObject().get("specs_num").getAsString());
                JsonObject row = row(spec, "specs_num", "name");
                List<String> ids = strings(c.getAsJsonObject().getAsJsonArray("value_ids"));
                List<String> values = new ArrayList<>();
                for (String id : ids) {
                    values.add(value(spec, id));
                }
                row.addProperty("specs_value", String.join(",", values));
                row.addProperty("value_id", String.join(",", ids));
                data.add(row);
            }
            return ShopServer.ok(data);
        });
        ShopServer.on("zwmf_shop_goods.guige_delete", req -> {
            JsonArray chosen = of(req).getAsJsonArray("chosen");
            JsonObject c = chosen(of(req), req.need("specs_num", "请选择规格"));
            if (c == null) {
                return ShopServer.fail("规格不存在");
            }
            chosen.remove(c);
            return ShopServer.ok("删除成功", "");
        });
        ShopServer.on("zwmf_shop_goods.guige_mingxi_info", req -> {
            String[] nums = req.need("specs_num", "请先添加规格").split(";");
            String[] ids = req.need("value_id", "请先添加规格").split(";");
            if (nums.length != ids.length) {
                return ShopServer.fail("规格与规格值不符");
            }
            JsonArray names = new JsonArray();
            List<JsonObject> rows = new ArrayList<>();
            rows.add(combination("", new JsonArray(), new JsonArray()));
            for (int i = 0; i < nums.length; i++) {
                JsonObject spec = spec(req, nums[i]);
                names.add(spec.get("name"));
                List<JsonObject> grown = new ArrayList<>();
                for (JsonObject r : rows) {
                    for (String id : ids[i].split(",")) {
                        JsonArray attr = r.getAsJsonArray("attr_name").deepCopy();
                        attr.add(spec.get("name"));
                        JsonArray vals = r.getAsJsonArray("value_arr").deepCopy();
                        vals.add(value(spec, id));
                        String strid = r.get("strid").getAsString();
                        grown.add(combination(strid.isEmpty() ? id : strid + "_" + id, attr, vals));
                    }
                }
                rows = grown;
            }
            JsonObject data = new JsonObject();
            data.add("guige_name", names);
            data.add("guigeValue_name", ShopServer.GSON.toJsonTree(rows));
            return ShopServer.ok(data);
        });
        ShopServer.on("zwmf_shop_goods.addimg", req -> {
            String url = upload(req, "images").get(0);
            JsonObject data = new JsonObject();
            data.addProperty("img", url);
            return ShopServer.ok("上传成功", data);
        });
        ShopServer.on("zwmf_shop_goods.add_xqtw", req -> {
            List<String> urls = upload(req, "pictures");
            JsonObject data = new JsonObject();
            data.add("img_url", ShopServer.GSON.toJsonTree(urls));
            data.addProperty("imgs", String.join(",", urls));
            return ShopServer.ok("上传成功", data);
        });
    }

    /** The member's product state, made empty on first use. */
    private static JsonObject of(ShopServer.Req req) {
        String id = req.memberId();
        if (!members.has(id)) {
            JsonObject m = new JsonObject();
            for (String k : Arrays.asList("names", "chosen", "pictures", "images")) {
                m.add(k, new JsonArray());
            }
            members.add(id, m);
        }
        return members.getAsJsonObject(id);
    }

    private static JsonObject spec(ShopServer.Req req, String specsNum) {
        for (JsonElement n : of(req).getAsJsonArray("names")) {
            if (n.getAsJsonObject().get("specs_num").getAsString().equals(specsNum)) {
                return n.getAsJsonObject();
            }
        }
        throw new ShopServer.Fail("规格不存在");
    }

    private static JsonObject chosen(JsonObject m, String specsNum) {
        for (JsonElement c : m.getAsJsonArray("chosen")) {
            if (c.getAsJsonObject().get("specs_num").getAsString().equals(specsNum)) {
                return c.getAsJsonObject();
            }
        }
        return null;
    }

    private static String value(JsonObject spec, String valueId) {
        for (JsonElement v : spec.getAsJsonArray("values")) {
            if (v.getAsJsonObject().get("value_id").getAsString().equals(valueId)) {
                return v.getAsJsonObject().get("specs_value").getAsString();
            }
        }
        throw new ShopServer.Fail("规格值不存在");
    }

    /** Sets the values the product uses of one spec; update_value changes a spec the product already has. */
    private static Object choose(ShopServer.Req req, boolean existing) {
        JsonObject spec = spec(req, req.need("specs_num", "请选择规格"));
        List<String> ids = Arrays.asList(req.need("value_id", "请选择规格值").split(","));
        JsonArray valueIds = new JsonArray();
        for (String id : ids) {
            value(spec, id);
            valueIds.add(id);
        }
        JsonObject m = of(req);
        JsonObject c = chosen(m, spec.get("specs_num").getAsString());
        if (c == null) {
            if (existing) {
                return ShopServer.fail("规格不存在");
            }
            c = new JsonObject();
            c.add("specs_num", spec.get("specs_num"));
            m.getAsJsonArray("chosen").add(c);
        }
        c.add("value_ids", valueIds);
        return ShopServer.ok("保存成功", "");
    }

    /** Keeps the uploaded files in the member's list of that name and answers their addresses. */
    private static List<String> upload(ShopServer.Req req, String list) {
        if (req.files.isEmpty()) {
            throw new ShopServer.Fail("请上传图片");
        }
        JsonArray kept = of(req).getAsJsonArray(list);
        for (String url : req.files) {
            kept.add(url);
        }
        return req.files;
    }

    private static JsonObject row(JsonObject from, String... keys) {
        JsonObject row = new JsonObject();
        for (String k : keys) {
            row.add(k, from.get(k));
        }
        return row;
    }

    private static JsonObject combination(String strid, JsonArray attr, JsonArray values) {
        JsonObject r = new JsonObject();
        r.addProperty("strid", strid);
        r.add("attr_name", attr);
        r.add("value_arr", values);
        return r;
    }

    private static List<String> strings(JsonArray a) {
        List<String> out = new ArrayList<>();
        for (JsonElement e : a) {
            out.add(e.getAsString());
        }
        return out;
    }
}
