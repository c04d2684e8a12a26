// Part of the backend stand-in (stubs/server): foods and intake. The food catalogue and its categories come from
// data/foods.json (nutrients per "quantity" grams); members add their own foods (food/create: listed by
// food/custom type 1 for their maker, type 0 for everyone, and found by food/index), kept until deleted. Keeps
// each member's intake (nutrition/create: the food, the amount in the scale's unit and its grams, with the
// nutrients it brought), listed by day and summed per day by nutrition/info.
package backend;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

public class NutritionRoutes {

    /** The nutrient keys, in the app's order (R.array.food_attr_name). */
    static final String[] NUTRIENTS = {"kcal", "protein", "fat", "carbohydrates", "dietary_fiber", "va", "carotene",
            "retinol", "vb1", "vb2", "niacin", "vc", "ve", "cholesterol", "k", "na", "ca", "mg", "fe", "mn", "zn", "cu", "p", "se"};
    /** Grams per unit, by the scale unit's position (g, ml, lb:oz as ounces, oz, ml of milk, fl.oz, fl.oz of milk). */
    static final double[] GRAMS = {1, 1, 28.349814, 28.349814, 1.02986612, 29.5735494, 30.4567965};
    static final String CUSTOM_ICON = "https://static.app.example/uploads/food/custom.png";

    /** Members' own foods (owner = the member who made it), FoodEntity keys plus the maker's uid. */
    static final Store custom = new Store("createtime");
    static final Store intake = new Store("createtime");

    static void register(BackendServer s) {
        s.route("food/category", r -> {
            List<JsonObject> list = new ArrayList<>();
            for (com.google.gson.JsonElement e : s.data("foods.json").getAsJsonObject().getAsJsonArray("category")) {
                list.add(e.getAsJsonObject());
            }
            return Store.wrap(list);
        });
        s.route("food/index", r -> {
            int uid = r.member();
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject f : catalogue(s)) {
                list.add(menu(f, 0));
            }
            for (JsonObject f : everyones()) {
                list.add(menu(f, f.get("uid").getAsInt() == uid ? 1 : 0));
            }
            list = Store.eq(r, "cid", list, "category");
            list = Store.like(r, "name", list, "name");
            for (JsonObject m : list) {
                m.remove("category");
            }
            return Store.wrap(list);
        });
        s.route("food/custom", r -> {
            int uid = r.member();
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject f : r.integer("type", 0) == 1 ? custom.all(uid) : everyones()) {
                JsonObject m = menu(f, f.get("uid").getAsInt() == uid ? 1 : 0);
                m.remove("category");
                list.add(m);
            }
            return Store.wrap(list);
        });
        s.route("food/info", r -> {
            int uid = r.member();
            JsonObject f = food(s, r.need("id"));
            JsonObject res = f.deepCopy();
            String icon = Store.text(res, "icon");
            for (String key : new String[]{"icon", "category", "uid", "id", "createtime"}) {
                res.remove(key);
            }
            return new BackendServer.Reply(res, icon);
        });
        s.route("food/create", r -> {
            int uid = r.member();
            JsonObject f = new JsonObject();
            f.addProperty("name", r.need("name"));
            double quantity = r.needNumber("quantity");
            if (quantity <= 0) {
                throw new BackendServer.Refused("請輸入正確的重量");
            }
            f.addProperty("quantity", quantity);
            f.addProperty("unit", 0);
            for (String key : NUTRIENTS) {
                f.addProperty(key, r.number(key, 0));
            }
            f.addProperty("icon", CUSTOM_ICON);
            f.addProperty("uid", uid);
            custom.add(uid, f);
            f.addProperty("food_id", "C" + f.get("id").getAsInt());
            JsonObject m = menu(f, 1);
            m.remove("category");
            return new BackendServer.Reply(m, "添加成功");
        });
        s.route("food/delete", r -> {
            int uid = r.member();
            String id = r.need("id");
            JsonObject f = id.startsWith("C") ? custom.find(uid, parse(id.substring(1))) : null;
            if (f == null) {
                throw new BackendServer.Refused("只能刪除自己添加的食物");
            }
            custom.delete(uid, f);
            return new BackendServer.Reply(null, "刪除成功");
        });

        s.route("nutrition/create", r -> {
            int uid = r.member();
            JsonObject f = food(s, r.need("food_id"));
            double quantity = r.needNumber("quantity");
            int unit = r.integer("unit", 0);
            if (unit < 0 || unit >= GRAMS.length) {
                throw new BackendServer.Refused("單位不存在");
            }
            // The scale's gram reading when it came, else the amount in grams.
            double grams = r.has("value") ? r.number("value", 0) : quantity * GRAMS[unit];
            if (grams <= 0) {
                throw new BackendServer.Refused("請先稱重或輸入重量");
            }
            double share = grams / f.get("quantity").getAsDouble();
            JsonObject o = new JsonObject();
            o.addProperty("name", f.get("name").getAsString());
            o.addProperty("icon", Store.text(f, "icon"));
            o.addProperty("food_id", f.get("food_id").getAsString());
            o.addProperty("unit", unit);
            o.addProperty("quantity", quantity);
            o.addProperty("grams", grams);
            for (String key : NUTRIENTS) {
                o.addProperty(key, round(f.get(key).getAsDouble() * share));
            }
            intake.add(uid, o);
            return new BackendServer.Reply(null, "已記錄");
        });
        s.route("nutrition/index", r -> {
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject o : Store.dates(r, intake.all(r.member()), "createtime")) {
                JsonObject n = new JsonObject();
                for (String key : new String[]{"id", "name", "icon", "unit", "quantity", "kcal", "createtime"}) {
                    n.add(key, o.get(key));
                }
                list.add(n);
            }
            return Store.page(r, list);
        });
        s.route("nutrition/info", r -> {
            // The intake of a day (date, default today; id: one intake record), summed per nutrient;
            // all = every nutrient, else the five main ones.
            int uid = r.member();
            String day = r.has("date") ? Times.digits(r.str("date")) : Times.digits(Times.today());
            int id = r.integer("id", 0);
            List<JsonObject> list = Store.filter(intake.all(uid), o ->
                    Times.digits(Store.text(o, "createtime")).startsWith(day) && (id == 0 || o.get("id").getAsInt() == id));
            int count = r.bool("all") ? NUTRIENTS.length : 5;
            JsonObject sum = new JsonObject();
            double grams = 0;
            for (int i = 0; i < count; i++) {
                double total = 0;
                for (JsonObject o : list) {
                    total += o.get(NUTRIENTS[i]).getAsDouble();
                }
                sum.addProperty(NUTRIENTS[i], round(total));
            }
            for (JsonObject o : list) {
                grams += o.get("grams").getAsDouble();
            }
            sum.addProperty("quantity", round(grams));
            sum.addProperty("name", day);
            return sum;
        });
        s.route("nutrition/delete", r -> VitalRoutes.deleted(intake.remove(r.member(), r)));
    }

    static List<JsonObject> catalogue(BackendServer s) throws java.io.IOException {
        List<JsonObject> list = new ArrayList<>();
        for (com.google.gson.JsonElement e : s.data("foods.json").getAsJsonObject().getAsJsonArray("foods")) {
            list.add(e.getAsJsonObject());
        }
        return list;
    }

    /** Every member's own foods. */
    static List<JsonObject> everyones() {
        List<JsonObject> all = new ArrayList<>();
        for (int uid : custom.owners()) {
            all.addAll(custom.all(uid));
        }
        return all;
    }

    /** A food of the catalogue or a member's own ("C<n>"), by its food_id; refused when there is none. */
    static JsonObject food(BackendServer s, String foodId) throws java.io.IOException {
        for (JsonObject f : catalogue(s)) {
            if (f.get("food_id").getAsString().equals(foodId)) {
                return f;
            }
        }
        for (JsonObject f : everyones()) {
            if (f.get("food_id").getAsString().equals(foodId)) {
                return f;
            }
        }
        throw new BackendServer.Refused("食物不存在");
    }

    /** A food as MenuEntity: cid = its food_id (what FoodDetails asks food/info for); type 1 = the member's own. */
    static JsonObject menu(JsonObject f, int type) {
        JsonObject m = new JsonObject();
        m.addProperty("id", f.has("id") ? f.get("id").getAsInt() : 0);
        m.addProperty("name", f.get("name").getAsString());
        m.addProperty("icon", Store.text(f, "icon"));
        m.addProperty("cid", f.get("food_id").getAsString());
        m.addProperty("type", type);
        m.addProperty("category", Store.text(f, "category"));
        return m;
    }

    private static int parse(String text) {
        try {
            return Integer.parseInt(text);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static double round(double v) {
        return Math.round(v * 10) / 10.0;
    }
}
