package app.dispatch

import androidx.compose.foundation.gestures.detectDragGesturesAfterLongPress
import androidx.compose.ui.input.pointer.PointerInputScope
import app.dispatch2.DispatchLambda
import app.ui3.CallbackAdapter
import app.ui6.SwitchLambda
import app.settings.h1_2

/**
 * A drag starts only after a long press. Its start point goes to kind 0 of ReorderOffsetLambda,
 * which picks the pressed item.
 */
internal suspend fun PointerInputScope.ShortcutFlowCoroutine(owner: HomeState, action: Function3<Any?, Any?, Any?, Any?>, detector: h1_2) = detectDragGesturesAfterLongPress(
	onDragStart = { ReorderOffsetLambda(owner, 0x0)(it) },
	onDragEnd = DispatchLambda(owner, 0x1d),
	onDragCancel = CallbackAdapter(owner, 0xc),
	onDrag = SwitchLambda(owner, action, detector, 0x4)
)
