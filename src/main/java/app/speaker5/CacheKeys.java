/*
 * Pairs shared preferences with a JSON deserializer and builds preference key strings for cached
 * values keyed by two strings.
 */
package app.speaker5;

import android.content.SharedPreferences;

import app.common.JsonDeserializer2;

public final class CacheKeys {
    public final SharedPreferences preferences;
    public final JsonDeserializer2 dispatcher;

    public CacheKeys(SharedPreferences preferences, JsonDeserializer2 jsonDeserializer2) {
        this.preferences = preferences;
        this.dispatcher = jsonDeserializer2;
    }

    /**
     * For example castKey("x", "y") gives "[x - y].cachedCast20dontAks"; argument order matters,
     * so swapping them yields a different key.
     */
    public static String castKey(String s, String str) {
        return "[" + s + " - " + str + "]" + ".cachedCast20dontAks";
    }

    /**
     * Same bracketed pattern as castKey, giving "[x - y].cachedNetworkName" for ("x", "y").
     */
    public static String networkNameKey(String s, String str) {
        return "[" + s + " - " + str + "]" + ".cachedNetworkName";
    }
}
