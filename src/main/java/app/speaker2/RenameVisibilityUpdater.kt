/*
 * Shows the rename button only when the optional holds true; an empty optional or false hides it
 * and takes it out of the layout.
 */
package app.speaker2

import android.view.View
import java.util.Optional

class RenameVisibilityUpdater(
    private val fragment: SpeakerInfoFragment
) : suspend (Optional<Boolean>) -> Unit {

    override suspend fun invoke(optional: Optional<Boolean>) {
        with(fragment.binding) {
            renameButton.visibility =
                if (optional.isPresent && optional.get()) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
        }
    }
}
