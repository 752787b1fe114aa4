package model;

import org.json.JSONException;
import org.json.JSONObject;

/** A route to ask the plan page for: from a booth (by name) or a point, to a booth or a point, maybe without stairs. */
public class Route {
    private final String fromBooth;
    private final WayPoint fromPoint;
    private final String toBooth;
    private final WayPoint toPoint;
    private final boolean exceptInaccessible;

    public Route(String fromBooth, WayPoint fromPoint, String toBooth, WayPoint toPoint, boolean exceptInaccessible) {
        this.fromBooth = fromBooth;
        this.fromPoint = fromPoint;
        this.toBooth = toBooth;
        this.toPoint = toPoint;
        this.exceptInaccessible = exceptInaccessible;
    }

    public String toJson() {
        try {
            return new JSONObject()
                    .put("from", fromPoint != null ? fromPoint.toJson() : fromBooth)
                    .put("to", toPoint != null ? toPoint.toJson() : toBooth)
                    .put("exceptInaccessible", exceptInaccessible)
                    .toString();
        } catch (JSONException e) {
            // Only a non-finite coordinate can fail here.
            throw new IllegalArgumentException(e);
        }
    }
}
