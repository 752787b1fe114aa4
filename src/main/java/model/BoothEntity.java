/*
 * Reads a tapped booth from the plan page's JSON: the id, name and externalId come from the top
 * level, and the layer's name and description come from the nested layer object.
 */
package model;

import org.json.JSONException;
import org.json.JSONObject;

/** A booth the user tapped on the plan page: its id, name, external id and the layer it is drawn on. */
public class BoothEntity {
    private final String id;
    private final String name;
    private final String externalId;
    private final String layerName;
    private final String layerDescription;

    public BoothEntity(String id, String name, String externalId, String layerName, String layerDescription) {
        this.id = id;
        this.name = name;
        this.externalId = externalId;
        this.layerName = layerName;
        this.layerDescription = layerDescription;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getExternalId() {
        return externalId;
    }

    public String getLayerName() {
        return layerName;
    }

    public String getLayerDescription() {
        return layerDescription;
    }

    public static BoothEntity fromJson(String json) throws JSONException {
        JSONObject booth = new JSONObject(json);
        // optJSONObject gives null when layer is absent or not an object, so both layer fields
        // then stay null instead of throwing.
        JSONObject layer = booth.optJSONObject("layer");
        return new BoothEntity(
                booth.optString("id", null),
                booth.optString("name", null),
                booth.optString("externalId", null),
                layer == null ? null : layer.optString("name", null),
                layer == null ? null : layer.optString("description", null));
    }
}
