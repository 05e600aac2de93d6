/*
 * Result listener for alarm drafts: a true RESPONSE_DRAFT_ALARM flag reopens alarm setup with no
 * alarm, and false clears the draft store.
 */
package app.sleeptimer2

import android.os.Bundle
import androidx.fragment.app.clearFragmentResult

internal class FragmentResultLambda(
  private val fragment: ScheduleFeaturesFragment,
) : (String, Bundle) -> Unit {
  override fun invoke(
    requestKey: String,
    bundle: Bundle,
  ) {
    if (bundle.getBoolean("RESPONSE_DRAFT_ALARM")) ScheduleFeaturesFragment.showAlarmSetup(fragment, null) else fragment.viewModel.draftStore.clear()
    // Clearing the result stops the same result from being delivered again.
    fragment.clearFragmentResult(requestKey)
  }
}
