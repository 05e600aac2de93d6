package app.browser

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.dravovex.connect.R

/**
 * The streaming service a login form signs in to, told by the form's icon; the login screen shows
 * its logo and name.
 */
enum class ApiRepeatMode(@DrawableRes val logoRes: Int, @StringRes val titleRes: Int) {
    TIDAL(R.drawable.ic_tidal_icon_browser, R.string.media_browser_landing_tidal),
    AMAZON_MUSIC(R.drawable.ic_home_amazon_music_icon_new, R.string.media_browser_landing_amazon_music),
    QOBUZ(R.drawable.ic_home_qobuz_icon, R.string.media_browser_landing_qobuz),
    DEEZER(R.drawable.ic_home_deezer_icon, R.string.media_browser_landing_deezer),
}
