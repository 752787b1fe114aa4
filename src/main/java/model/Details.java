package model;

import org.json.JSONException;
import org.json.JSONObject;

/** What the plan page shows details of: a booth, an exhibitor, a category or a route, with its ids and name. */
public class Details {
    private final String id;
    private final String type;
    private final String name;
    private final String externalId;

    public Details(String id, String type, String name, String externalId) {
        this.id = id;
        this.type = type;
        this.name = name;
        this.externalId = externalId;
    }

    public String getId() {
        return id;
    }

    /** "booth", "exhibitor", "category" or "route". */
    public String getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public String getExternalId() {
        return externalId;
    }

    public static Details fromJson(String json) throws JSONException {
        JSONObject details = new JSONObject(json);
        return new Details(
                details.optString("id", ""),
                details.optString("type", ""),
                details.optString("name", ""),
                details.optString("externalId", null));
    }
}
