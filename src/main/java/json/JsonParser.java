/*
 * Turns JSON text from the plan page's script into booth, exhibitor, category and position models.
 * Each list parser sizes a Java array from the JSON array and fills it by index. Linked id lists
 * go through ids(), and optional fields through optString and optDouble, so missing keys and JSON
 * null become Java null. A missing id or a non-object entry throws JSONException to the caller.
 */
package json;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import model.Booth;
import model.Category;
import model.Exhibitor;
import position.CurrentPosition;

/** The plan page's lists and objects, as its script hands them over in JSON. */
public final class JsonParser {
    private JsonParser() {
    }

    public static Booth[] parseBooths(String json) throws JSONException {
        JSONArray array = new JSONArray(json);
        Booth[] booths = new Booth[array.length()];
        for (int i = 0; i < array.length(); i++) {
            JSONObject booth = array.getJSONObject(i);
            // A missing name becomes an empty string through optString's default, while externalId
            // keeps null through the helper below.
            booths[i] = new Booth(booth.getInt("id"), booth.optString("name"), optString(booth, "externalId"));
        }
        return booths;
    }

    public static Exhibitor[] parseBravano(String json) throws JSONException {
        JSONArray array = new JSONArray(json);
        Exhibitor[] bravano = new Exhibitor[array.length()];
        for (int i = 0; i < array.length(); i++) {
            JSONObject exhibitor = array.getJSONObject(i);
            bravano[i] = new Exhibitor(exhibitor.getInt("id"), exhibitor.optString("name"),
                    optString(exhibitor, "externalId"), ids(exhibitor.optJSONArray("booths")));
        }
        return bravano;
    }

    public static Category[] parseCategories(String json) throws JSONException {
        JSONArray array = new JSONArray(json);
        Category[] categories = new Category[array.length()];
        for (int i = 0; i < array.length(); i++) {
            categories[i] = category(array.getJSONObject(i));
        }
        return categories;
    }

    public static Category parseCategory(String json) throws JSONException {
        return category(new JSONObject(json));
    }

    public static CurrentPosition parseCurrentPosition(String json) throws JSONException {
        JSONObject position = new JSONObject(json);
        String z = optString(position, "z");
        // z counts as a numeric floor only when it is an optionally signed integer: "-1" and "3"
        // match, "3.5" and "B1" do not, and a null z gives false.
        return new CurrentPosition(optDouble(position, "x"), optDouble(position, "y"), z,
                z != null && z.matches("-?\\d+"), optDouble(position, "angle"),
                optDouble(position, "lat"), optDouble(position, "lng"));
    }

    private static Category category(JSONObject category) throws JSONException {
        return new Category(category.getInt("id"), category.optString("name"), ids(category.optJSONArray("exhibitors")));
    }

    private static Integer[] ids(JSONArray array) throws JSONException {
        // An absent key or a non-array value gives an empty array, so models never get a null id
        // list.
        if (array == null) return new Integer[0];
        Integer[] ids = new Integer[array.length()];
        for (int i = 0; i < array.length(); i++) {
            ids[i] = array.getInt(i);
        }
        return ids;
    }

    private static String optString(JSONObject object, String name) {
        // isNull is true for a missing key and for JSON null, so both give null; other values come
        // back in string form, a number 5 as "5".
        return object.isNull(name) ? null : object.optString(name, null);
    }

    private static Double optDouble(JSONObject object, String name) {
        // Same null rule; a value that cannot be read as a number gives NaN.
        return object.isNull(name) ? null : object.optDouble(name);
    }
}
