/*
 * Contract for turning a JsonItem into a JSONObject, with a sharing flag.
 */
package app.json;

import app.data.JsonItem;

import org.json.JSONObject;

public interface JsonConverter {
    public JSONObject toJson(JsonItem item, boolean sharing);
}
