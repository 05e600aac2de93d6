/*
 * Shows or hides the music-quality badge in both the full and mid-size player layouts from a
 * nullable MusicQuality, keeping the two views in step.
 */
package app.player

import app.audio.MusicQuality
import com.dravovex.connect.R
import logging.Logger

class PlayerQualityUpdater(
    private val playerView: PlayerUiController
) : suspend (MusicQuality?) -> Unit {
    override suspend fun invoke(quality: MusicQuality?) {
        Logger.logMessage("Player quality $quality")
        // A null quality hides both logos. A non-null quality shows them and sets the quality's
        // logo. Android visibility 0 is VISIBLE and 8 is GONE.
        if (quality != null) {
            this.playerView.musicQualityLogoFull.setVisibility(0)
            this.playerView.musicQualityLogoMidsize.setVisibility(0)
            this.playerView.musicQualityLogoFull.setImageResource(quality.logoRes)
            this.playerView.musicQualityLogoMidsize.setImageResource(quality.logoRes)
            // The description resource is resolved first and inserted into the
            // music_quality_accessibility format string, so screen readers hear the same text on
            // both logos.
            val accessibilityText = this.playerView.activity
                .getString(R.string.music_quality_accessibility, this.playerView.activity.getString(quality.descriptionRes))
            this.playerView.musicQualityLogoFull.setContentDescription(accessibilityText)
            this.playerView.musicQualityLogoMidsize.setContentDescription(accessibilityText)
        } else {
            this.playerView.musicQualityLogoFull.setVisibility(8)
            this.playerView.musicQualityLogoMidsize.setVisibility(8)
        }
    }
}
