/*
 * Callables that each set an ImageView's drawable from a fixed integer index. The companion holds
 * one shared instance per index from 0 to 9, and the landing list passes these as row icons.
 * Instances hold no state beyond the index, so one instance can serve any number of views.
 */
package media.landing

import android.widget.ImageView
import app.browser.AmazonMusicBrowser
import app.browser.DeezerBrowser
import app.browser.QobuzLanding
import app.media.ResourceId
import com.dravovex.connect.R

class IconBinder(private val index: Int) : (ImageView) -> Unit {
    companion object {
        val tidalIcon = IconBinder(0)
        val radioIcon = IconBinder(1)
        val radioAltIcon = IconBinder(2)
        val podcastIcon = IconBinder(3)
        val localNasIcon = IconBinder(4)
        val localNasAltIcon = IconBinder(5)
        val firstResourceIcon = IconBinder(6)
        val secondResourceIcon = IconBinder(7)
        val thirdResourceIcon = IconBinder(8)
        val spotifyIcon = IconBinder(9)
    }

    override fun invoke(imageView: ImageView) {
        // Indexes 1 and 2 use the same drawable, as do 4 and 5. Indexes 6 to 8 read the resource
        // id from the matching browser object's icon, and 9 or any other value takes the else
        // branch.
        when (index) {
            0 -> imageView.setImageResource(R.drawable.ic_tidal_icon_browser)
            1 -> imageView.setImageResource(R.drawable.ic_music_radio)
            2 -> imageView.setImageResource(R.drawable.ic_music_radio)
            3 -> imageView.setImageResource(R.drawable.ic_music_podcasts)
            4 -> imageView.setImageResource(R.drawable.ic_music_local_nars)
            5 -> imageView.setImageResource(R.drawable.ic_music_local_nars)
            6 -> imageView.setImageResource((AmazonMusicBrowser.amazonMusic.icon).resourceId)
            7 -> imageView.setImageResource((DeezerBrowser.deezer.icon).resourceId)
            8 -> imageView.setImageResource((QobuzLanding.QOBUZ.icon).resourceId)
            else -> imageView.setImageResource(R.drawable.ic_spotify_icon_browser)
        }
    }
}
