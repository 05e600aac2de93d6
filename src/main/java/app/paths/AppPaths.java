/*
 * Holds fixed ApiPath values that name browse roots: two local roots with a ui: prefix, four
 * streaming-service roots and the radio, feed, favourite and episode paths with an airable:
 * prefix, and one custom radio path. The class is abstract and has only static fields, so callers
 * read the constants without making an instance.
 */
package app.paths;

import com.dravovex.streamunlimitedapi.model.base.ApiPath;

abstract public class AppPaths {
    public static final ApiPath upnpPath = new ApiPath("ui:/upnp");
    public static final ApiPath spotifyPath = new ApiPath("ui:/spotify");
    public static final ApiPath tidalPath = new ApiPath("airable:https://app-id.airable.io/tidal");
    public static final ApiPath deezerPath = new ApiPath("airable:https://app-id.airable.io/deezer");
    public static final ApiPath amazonPath = new ApiPath("airable:https://app-id.airable.io/amazon");
    public static final ApiPath qobuzPath = new ApiPath("airable:https://app-id.airable.io/qobuz");
    /**
     * These six finals are set in the static block below instead of inline, and Java requires each
     * of them to be assigned exactly once there before class initialisation ends.
     */
    public static final ApiPath airableRadiosPath;
    public static final ApiPath customRadiosPath;
    public static final ApiPath airableFeedsPath;
    public static final ApiPath favoriteRadiosPath;
    public static final ApiPath favoriteFeedsPath;
    public static final ApiPath feedEpisodesPath;

    static {
        // The airplay and search paths are built but not kept.
        new ApiPath("ui:/airplay");
        airableRadiosPath = new ApiPath("airable:https://app-id.airable.io/airable/radios");
        new ApiPath("airable:https://app-id.airable.io/airable/radios/search");
        customRadiosPath = new ApiPath("custom://custom/radios");
        airableFeedsPath = new ApiPath("airable:https://app-id.airable.io/airable/feeds");
        new ApiPath("airable:https://app-id.airable.io/airable/feeds/search");
        favoriteRadiosPath = new ApiPath("airable:https://app-id.airable.io/airable/radios/favorites");
        favoriteFeedsPath = new ApiPath("airable:https://app-id.airable.io/airable/feeds/favorites");
        // Unlike the other paths, this one points at the episodes of one fixed feed rather than at
        // a general root.
        feedEpisodesPath = new ApiPath("airable:https://app-id.airable.io/airable/feed/3323077279143035/episodes");
    }
}
