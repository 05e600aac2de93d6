/*
 * Collects the user repository's error flow, passed through flowWithLifecycle on this activity's
 * lifecycle, into ActionHandler(this, 8).
 */
package app.renbetia

import com.dravovex.connect.renbetia.RenbetiaActivity
import app.core.flowWithLifecycle
import app.speaker.state.ActionHandler

internal suspend fun RenbetiaActivity.observeErrorFlow() {
    userRepository.value.errorFlow.flowWithLifecycle(lifecycle)
        .collect(ActionHandler(this, 8))
}
