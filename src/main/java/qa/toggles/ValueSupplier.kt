package qa.toggles

import host.ActivityHost
import kotlin.jvm.internal.Lambda

/** Supplies the owner that the feature toggle view model is created for. */
class ValueSupplier(private val kind: Int, private val owner: ActivityHost) :
    Lambda<ActivityHost>(0), Function0<ActivityHost> {
  /**
   * Every kind returns owner; the fragment passes itself.
   */
  override fun invoke(): ActivityHost = when (kind) {
    else -> owner
}
}
