/*
 * Holds an exhibitor's bookmark flag by name and moves it to and from JSON under the keys name and
 * bookmarked.
 */
package model;

import org.json.JSONException;
import org.json.JSONObject;

/** An exhibitor's bookmark on the plan page, by the exhibitor's name. */
public class Bookmark {
    private final String name;
    private final boolean bookmarked;

    public Bookmark(String name, boolean bookmarked) {
        this.name = name;
        this.bookmarked = bookmarked;
    }

    public String getName() {
        return name;
    }

    public boolean isBookmarked() {
        return bookmarked;
    }

    public JSONObject toJson() throws JSONException {
        return new JSONObject().put("name", name).put("bookmarked", bookmarked);
    }

    public static Bookmark fromJson(String json) throws JSONException {
        JSONObject bookmark = new JSONObject(json);
        // A missing name stays null and a missing bookmarked reads as false; malformed JSON throws
        // JSONException.
        return new Bookmark(bookmark.optString("name", null), bookmark.optBoolean("bookmarked"));
    }
}
