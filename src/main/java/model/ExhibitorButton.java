/*
 * Reads a tapped exhibitor card button from the plan page's JSON: the exhibitor's external id, the
 * button's index and its url.
 */
package model;

import org.json.JSONException;
import org.json.JSONObject;

/** A custom button of an exhibitor's card on the plan page: whose, which one and its link. */
public class ExhibitorButton {
    private final String exhibitorId;
    private final int buttonNumber;
    private final String buttonUrl;

    public ExhibitorButton(String exhibitorId, int buttonNumber, String buttonUrl) {
        this.exhibitorId = exhibitorId;
        this.buttonNumber = buttonNumber;
        this.buttonUrl = buttonUrl;
    }

    public String getExhibitorId() {
        return exhibitorId;
    }

    public int getButtonNumber() {
        return buttonNumber;
    }

    public String getButtonUrl() {
        return buttonUrl;
    }

    public static ExhibitorButton fromJson(String json) throws JSONException {
        JSONObject button = new JSONObject(json);
        JSONObject target = button.optJSONObject("target");
        // The externalId is read from target when target is present, else from the top level; a
        // target without externalId gives null, never the top-level value.
        String exhibitorId = target != null ? target.optString("externalId", null) : button.optString("externalId", null);
        // A missing index reads as 0 and a missing url as null.
        return new ExhibitorButton(exhibitorId, button.optInt("index"), button.optString("url", null));
    }
}
