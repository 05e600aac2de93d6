/*
 * Handles clicks on SpeakerInfoFragment views. A mining value of 0 acts as back navigation, and
 * any other value opens the forget-speaker confirmation, unless a dialog with that tag is already
 * attached to the child fragment manager.
 */
package app.speaker2

import android.os.Bundle
import android.view.View
import timber.log.Timber

class SettingsClickListener(@JvmField val owner: SpeakerInfoFragment, @JvmField val mining: Int) : View.OnClickListener {

  override fun onClick(view: View) {
    when (mining) {
      0 -> {
        owner.activity?.onBackPressed()
      }

      else -> {
        val viewModel = owner.viewModel
        val fragmentManager = owner.childFragmentManager
        val speakerInfo = owner.speakerInfo
        Timber.d("onForgetSpeakerButtonClicked")
        val alreadyAdded = fragmentManager.findFragmentByTag("ForgetSpeakerConfirmationDialogFragment")
        if (null == alreadyAdded) {
          val dialogFragment = ForgetSpeakerConfirmationDialogFragment()
          val bundle = Bundle()
          // ForgetSpeakerDeviceLambda reads this entry back as a SpeakerDevice.
          bundle.putParcelable("args_device", speakerInfo)
          dialogFragment.setArguments(bundle)
          dialogFragment.show(fragmentManager, "ForgetSpeakerConfirmationDialogFragment")
        }
      }
    }
  }
}
