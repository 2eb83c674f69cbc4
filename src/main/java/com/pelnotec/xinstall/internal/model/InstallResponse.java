package com.pelnotec.xinstall.internal.model;

import com.xinstall.model.XAppData;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * An answer of the install server, {"code":0,"message":"","data":{...}}, and the client's merged
 * state built from such answers. data may hold installId, channelCode, extraData (an object of
 * strings), timeSpan (s), prohibit (boolean) and prohibitDuration (s). The merged state is stored
 * in the same shape (plus data.installFetched), so {@link #parse(String)} reads it back.
 */
public class InstallResponse {

    /** 0 = the server accepted the request. */
    public int code;
    public String message = "";
    public String installId;
    public String channelCode = "";
    public Map<String, String> extraData = new HashMap<>();
    public long timeSpan;
    /** How long a temporary prohibit lasts, in seconds. */
    public long prohibitDuration;
    /** The install parameters have been answered by the server (they are fixed per install). */
    public boolean installFetched;

    /**
     * Boxed, so "not said" (null) differs from false. It stays null when data lacks the key or
     * holds JSON null.
     */
    private Boolean prohibit;

    public static InstallResponse parse(String json) {
        InstallResponse response = new InstallResponse();
        try {
            JSONObject root = new JSONObject(json);
            // A missing code counts as accepted.
            response.code = root.optInt("code", 0);
            response.message = text(root, "message", "");
            JSONObject data = root.optJSONObject("data");
            if (data != null) {
                response.installId = text(data, "installId", null);
                response.channelCode = text(data, "channelCode", "");
                JSONObject extra = data.optJSONObject("extraData");
                if (extra != null) {
                    Iterator<String> keys = extra.keys();
                    while (keys.hasNext()) {
                        String key = keys.next();
                        // nested values (the app reads "uo" as JSON text) are kept as their text
                        response.extraData.put(key, text(extra, key, ""));
                    }
                }
                response.timeSpan = data.optLong("timeSpan", 0L);
                response.prohibitDuration = data.optLong("prohibitDuration", 0L);
                response.installFetched = data.optBoolean("installFetched", false);
                if (data.has("prohibit") && !data.isNull("prohibit")) {
                    response.prohibit = data.optBoolean("prohibit");
                }
            }
        } catch (JSONException e) {
            // Unreadable text is never thrown. Code -1 marks it with default fields, so callers
            // checking code == 0 drop it.
            response.code = -1;
            response.message = "unreadable answer: " + e.getMessage();
        }
        return response;
    }

    /**
     * Merges a newer answer into this state. withInstallData: the answer is the install answer, so
     * its channel code and data replace the install parameters; otherwise (wake-up, link, referrer
     * reports) only the install id, prohibit flag and duration are taken.
     */
    public void update(InstallResponse answer, boolean withInstallData) {
        // Kept so the caller can act on the answer until finishUpdate clears it.
        code = answer.code;
        message = answer.message;
        // A missing or empty id never wipes a known one.
        if (answer.installId != null && !answer.installId.isEmpty()) {
            installId = answer.installId;
        }
        // 0 means not given, so the last duration stays.
        if (answer.prohibitDuration > 0) {
            prohibitDuration = answer.prohibitDuration;
        }
        // Copied as is, null included, so each answer states the flag anew.
        prohibit = answer.prohibit;
        if (withInstallData) {
            channelCode = answer.channelCode;
            // Replaced whole, not merged: keys missing from the new install answer are gone.
            extraData = new HashMap<>(answer.extraData);
            timeSpan = answer.timeSpan;
            // Set only here, so only an install answer fixes the install parameters.
            installFetched = true;
        }
    }

    /** The prohibit flag of the last answer: true = stop asking, false = allowed again, null = not said. */
    public Boolean getProhibit() {
        return prohibit;
    }

    /** The last answer has been acted on and saved: its one-off parts are cleared. */
    public void finishUpdate() {
        code = 0;
        message = "";
        // prohibit is not written by toJson, so it lasts only until acted on.
        prohibit = null;
    }

    public XAppData toAppData() {
        return new XAppData(channelCode, extraData, timeSpan);
    }

    public String toJson() {
        try {
            JSONObject data = new JSONObject();
            // JSONObject.NULL keeps the key present; text() reads it back as null.
            data.put("installId", installId != null ? installId : JSONObject.NULL);
            data.put("channelCode", channelCode);
            // Values are strings, so a nested object in extraData is saved and reloaded as its
            // text.
            data.put("extraData", new JSONObject(extraData));
            data.put("timeSpan", timeSpan);
            data.put("prohibitDuration", prohibitDuration);
            data.put("installFetched", installFetched);
            JSONObject root = new JSONObject();
            // Saved state is always code 0, so a reloaded response never looks refused.
            root.put("code", 0);
            root.put("data", data);
            return root.toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String text(JSONObject object, String key, String fallback) {
        // Absent keys and JSON null give the fallback. Numbers and nested objects come back as
        // their text, e.g. 5 gives "5".
        if (!object.has(key) || object.isNull(key)) {
            return fallback;
        }
        return object.optString(key, fallback);
    }
}
