/*
 * Turns a JSON object, given a speaker helper, into a PlaybackSnapshot and may throw
 * JSONException.
 */
package app.json;

import app.speaker3.SpeakerHelper;

import org.json.JSONException;
import org.json.JSONObject;

public interface SnapshotParser {
    PlaybackSnapshot parse(SpeakerHelper speakerHelper, JSONObject obj) throws JSONException;
}
