package model;

import org.json.JSONException;
import org.json.JSONObject;

/** A point a route starts or ends at that is not a booth: plan x/y on a level. */
public class WayPoint {
    private final Double x;
    private final Double y;
    private final String z;

    public WayPoint(Double x, Double y, String z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public JSONObject toJson() throws JSONException {
        return new JSONObject()
                .put("x", x == null ? JSONObject.NULL : x)
                .put("y", y == null ? JSONObject.NULL : y)
                .put("z", z == null ? JSONObject.NULL : z);
    }
}
