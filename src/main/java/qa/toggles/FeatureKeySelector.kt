package qa.toggles

import kotlin.jvm.internal.Lambda

/** Keys each feature row by its toggle. */
class FeatureKeySelector(arity: Int) :
    Lambda<FeatureToggle>(arity), Function2<Int, QAFeature, FeatureToggle> {
  /**
   * The index is ignored, so a row's key depends only on its toggle.
   */
  override fun invoke(index: Int, item: QAFeature): FeatureToggle = item.toggleKey

  companion object {
    @JvmField val INSTANCE = FeatureKeySelector(2)
  }
}
