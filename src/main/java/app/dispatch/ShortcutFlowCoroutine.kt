/*
 * Drives reordering from a long-press drag: the press selects the touched item through
 * ReorderOffsetLambda kind 0, each drag step moves it, ending drops it and cancelling resets.
 */
package app.dispatch

import androidx.compose.foundation.gestures.detectDragGesturesAfterLongPress
import androidx.compose.ui.input.pointer.PointerInputScope

internal suspend fun PointerInputScope.ShortcutFlowCoroutine(owner: HomeState, action: (Int, Int, Boolean) -> Unit) = detectDragGesturesAfterLongPress(
	onDragStart = { ReorderOffsetLambda(owner, 0x0)(it) },
	onDragEnd = { owner.drop(action) },
	onDragCancel = { owner.reset(false) },
	onDrag = { change, amount -> change.consume(); owner.dragBy(amount) }
)
