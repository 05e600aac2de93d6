package qa.toggles

import kotlin.jvm.internal.Lambda

/** No-op click handlers of the selected, disabled OFF/ON/FORCED buttons. */
class EmptyAction(kind: Int) : Lambda<Unit>(0), Function0<Unit> {
  /**
   * All three instances do nothing. Selected buttons get them, so clicking the current state has
   * no effect.
   */
  override fun invoke() {}

  companion object {
    @JvmField val FIRST = EmptyAction(0)
    @JvmField val SECOND = EmptyAction(1)
    @JvmField val THIRD = EmptyAction(2)
}
}
