/*
 * Builds, once at class load, the favorite rows for the music browsers on the home screen. Each
 * row takes its id, icon, title and browser target from a BrowserEntry, and all rows share the
 * same trailing false and 16 arguments.
 */
package app.home3;

import app.browser.AmazonMusicBrowser;
import app.browser.BrowserEntry;
import app.browser.DeezerBrowser;
import app.browser.QobuzLanding;
import app.browser.SpotifyLanding;
import app.browser.TidalLanding;

import com.dravovex.connect.R;

public abstract class HomeMusicItems {
    public static final favorites.FavoriteRow amazonItem;
    public static final favorites.FavoriteRow deezerItem;
    public static final favorites.FavoriteRow qobuzItem;
    public static final favorites.FavoriteRow tidalItem;
    public static final favorites.FavoriteRow youtubeItem;

    static {
        BrowserEntry browserEntry = AmazonMusicBrowser.amazonMusic;
        // The Amazon row takes its display text from the home_screen_music_amazon string resource
        // instead of the entry title, and still passes the title as the later title argument.
        amazonItem = new favorites.FavoriteRow(browserEntry.id, new app.media.Resource(R.string.home_screen_music_amazon), browserEntry.icon, browserEntry.title, false, browserEntry, 16);
        BrowserEntry browserEntry2 = DeezerBrowser.deezer;
        // The other rows use the entry's title for both text arguments, so adding a row needs only
        // its BrowserEntry.
        deezerItem = new favorites.FavoriteRow(browserEntry2.id, browserEntry2.title, browserEntry2.icon, browserEntry2.title, false, browserEntry2, 16);
        BrowserEntry browserEntry3 = QobuzLanding.QOBUZ;
        tidalItem = new favorites.FavoriteRow(browserEntry3.id, browserEntry3.title, browserEntry3.icon, browserEntry3.title, false, browserEntry3, 16);
        BrowserEntry browserEntry4 = SpotifyLanding.SPOTIFY;
        youtubeItem = new favorites.FavoriteRow(browserEntry4.id, browserEntry4.title, browserEntry4.icon, browserEntry4.title, false, browserEntry4, 16);
        BrowserEntry browserEntry5 = TidalLanding.TIDAL;
        qobuzItem = new favorites.FavoriteRow(browserEntry5.id, browserEntry5.title, browserEntry5.icon, browserEntry5.title, false, browserEntry5, 16);
    }
}
