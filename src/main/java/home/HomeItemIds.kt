package home

import app.browser.AmazonMusicBrowser
import app.browser.BrowserEntry
import app.browser.DeezerBrowser
import app.browser.QobuzLanding
import app.browser.Section
import app.browser.SpotifyLanding
import app.browser.TidalLanding
import app.browser.UpnpSearchSection

/** The speaker's input sources; the configuration stores them by name. */
typealias InputSource = inputsource.ContentKey

/** The cloud music services the home screen offers, each with the landing that opens it. */
enum class MusicService(val entry: () -> BrowserEntry) {
    SPOTIFY({ SpotifyLanding.SPOTIFY }),
    TIDAL({ TidalLanding.TIDAL }),
    DEEZER({ DeezerBrowser.deezer }),
    AMAZON_MUSIC({ AmazonMusicBrowser.amazonMusic }),
    QOBUZ({ QobuzLanding.QOBUZ }),
}

/** The music servers on the network the home screen offers. */
enum class MediaServer(val section: () -> Section) {
    UPNP({ UpnpSearchSection }),
}

/** The radio and podcast shortcuts of the home screen. */
enum class RadioPodcastData {
    Radios,
    Podcasts,
    KefxSol,
}

typealias RadioOrPodcast = RadioPodcastData
