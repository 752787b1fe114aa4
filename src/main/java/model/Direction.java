package model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A route the floor plan drew between two booths: its ends, its distance as the plan writes it and
 * its duration in seconds.
 */
public class Direction {
    private final Booth from;
    private final Booth to;
    private final String distance;
    private final long duration;

    public Direction(Booth from, Booth to, String distance, long duration) {
        this.from = from;
        this.to = to;
        this.distance = distance;
        this.duration = duration;
    }

    public Booth getFrom() {
        return from;
    }

    public Booth getTo() {
        return to;
    }

    public String getDistance() {
        return distance;
    }

    public long getDuration() {
        return duration;
    }

    /** The route as the plan's page hands it over; an end the page leaves out stays null. */
    public static Direction fromJson(String json) throws JSONException {
        JSONObject route = new JSONObject(json);
        return new Direction(
                booth(route.optJSONObject("from")),
                booth(route.optJSONObject("to")),
                route.optString("distance", ""),
                route.optLong("duration"));
    }

    private static Booth booth(JSONObject booth) {
        if (booth == null) return null;
        return new Booth(booth.optInt("id"), booth.optString("name"), booth.optString("externalId", null));
    }
}
