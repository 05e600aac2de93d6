/*
 * Builds the intent, plus fade-in and fade-out transition options, that opens manual onboarding
 * for one non-onboarded speaker.
 */
package app.onboarding4

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.core.app.ActivityOptionsCompat
import app.speaker3.NonOnboardedSpeaker

class ManualSpeakerIntentFactory(private val speakerId: NonOnboardedSpeaker) :
    (Context) -> Pair<Intent, Bundle?> {

    override fun invoke(context: Context): Pair<Intent, Bundle?> {
        // The activity is addressed by a class name string, so renaming it is not caught at
        // compile time; the speaker goes in the target_speaker extra.
        val intent = Intent().setClassName(context, "com.dravovex.connect.onboarding.manual.ManualSpeakerOnboardingActivity")
            .putExtra("target_speaker", speakerId)

        val options = ActivityOptionsCompat.makeCustomAnimation(
            context, android.R.anim.fade_in, android.R.anim.fade_out
        ).toBundle()

        return intent to options
    }
}
