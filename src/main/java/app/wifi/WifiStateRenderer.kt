/*
 * Draws one WifiState into the change-network dialog by switching which step container is visible,
 * setting the toolbar icon and wiring the credential fields. The idle and step states show the
 * credentials step, the change state shows the connect step, and success shows the success panel.
 */
package app.wifi

import android.graphics.drawable.Drawable
import android.text.TextWatcher
import android.widget.TextView
import java.util.WeakHashMap
import android.view.View
import android.widget.Toast
import com.dravovex.connect.R
import androidx.core.widget.doAfterTextChanged
import app.common.Toaster
import com.dravovex.connect.utils.setClickAction
import app.discovery.unquote

/**
 * Keys are text views held weakly, so a dropped view frees its entry. Each render replaces this
 * view's earlier watcher instead of adding another.
 */
private val passwordWatchers = WeakHashMap<TextView, TextWatcher>()

/**
 * Renders [wifiState] into the change-network dialog.
 */
fun renderWifiState(
  wifiState: WifiState,
  fragment: ChangeNetworkDialog,
  navigationIcon: Drawable
) {
  // WifiStepIdle is matched by equality, and the other branches are matched by type.
  when (wifiState) {
    WifiStepIdle -> {
      val dialogBinding = fragment.binding
      dialogBinding.actualSteps.visibility = View.VISIBLE
      dialogBinding.successStep.visibility = View.GONE
      dialogBinding.stepConnect.root.visibility = View.GONE
      dialogBinding.stepCredentials.root.visibility = View.VISIBLE
      dialogBinding.toolbar.toolbar.navigationIcon = navigationIcon
      // Every idle render asks the view model to load networks again.
      fragment.viewModel.reloadNetworks()
    }

    is ChangeNetworkState -> {
      val dialogBinding = fragment.binding
      dialogBinding.actualSteps.visibility = View.VISIBLE
      dialogBinding.successStep.visibility = View.GONE
      dialogBinding.stepConnect.root.visibility = View.VISIBLE
      dialogBinding.stepCredentials.root.visibility = View.GONE
      dialogBinding.toolbar.toolbar.navigationIcon = null
      dialogBinding.stepConnect.firstView.text =
        fragment.getString(R.string.onboarding_ble_wifi_connect_title,
                           wifiState.network.ssid?.unquote())
    }

    is WifiStepState -> {
      val dialogBinding = fragment.binding
      dialogBinding.actualSteps.visibility = View.VISIBLE
      dialogBinding.successStep.visibility = View.GONE
      dialogBinding.stepConnect.root.visibility = View.GONE
      dialogBinding.stepCredentials.root.visibility = View.VISIBLE
      dialogBinding.toolbar.toolbar.navigationIcon = navigationIcon

      val credentialsView = dialogBinding.stepCredentials
      val bindCredentials = credentialsView

      val loadingIndicator = bindCredentials.networksLoadingIndicator
      loadingIndicator.visibility = if (wifiState.isLoading) View.VISIBLE else View.GONE

      val isLoading = wifiState.isLoading

      val selectedNetworkSsid = wifiState.selectedNetwork?.ssid

      val selected = selectedNetworkSsid?.unquote()

      val passwordEditText = bindCredentials.passwordEditText
      passwordEditText.isEnabled = wifiState.availableNetworks.isNotEmpty()
      // This compares the raw ssid, before unquoting, with wifiState.currentNetwork. When nothing
      // matches, current is null.
      val currentNetwork =
        wifiState.availableNetworks.firstOrNull { it.ssid == wifiState.currentNetwork }
      val current = currentNetwork?.ssid?.unquote()

      // An explicit selection wins over the current network. The filter dialog and the connect
      // action both use this value.
      val selectedNetwork = wifiState.selectedNetwork ?: currentNetwork

      val finalSsid = selectedNetwork?.ssid

      val finalSsidUnquoted = finalSsid?.unquote()

      val editSsid = bindCredentials.editSsid
      // If the field shows a different network, for example "Home" when the target is "Office",
      // both fields are cleared so a password typed for another network is not kept.
      if (finalSsidUnquoted != editSsid.text.toString()) {
        editSsid.setText(null)
        passwordEditText.setText(null)
      }

      // An empty list keeps the indicator visible even when isLoading is false, which overrides
      // the earlier setting. No click action is set here in that case.
      if (wifiState.availableNetworks.isEmpty()) {
        loadingIndicator.visibility = View.VISIBLE
      } else {
        loadingIndicator.visibility = View.GONE
        editSsid.apply {
          this.setClickAction {
            fragment.showFilterListDialog(wifiState.availableNetworks, selectedNetwork)
          }
        }
      }
      val ssidInput = editSsid

      val selectedFinal = selected ?: current

      // The field stays blank while loading. Otherwise it shows the selected ssid, or the current
      // network's ssid when nothing is selected.
      ssidInput.setText(if (isLoading) {
        null
      } else {
        selectedFinal
      })

      val editablePassword = passwordEditText.text

      bindCredentials.connectButton.apply {
        // A WPA passphrase needs at least 8 characters
        this.isEnabled = if (!isLoading && editablePassword != null) {
          // The length is taken after trimming, so a password of 7 characters padded with spaces
          // keeps the button disabled.
          val trimmedPassword = editablePassword.toString().trim()
          val passwordLength = trimmedPassword.length
          passwordLength >= 8
        } else {
          false
        }
      }

      // The new watcher enables the button when the trimmed text is at least 8 characters and
      // selectedNetwork is not null. It does not look at isLoading.
      passwordWatchers.remove(passwordEditText)?.let { passwordEditText.removeTextChangedListener(it) }
      passwordWatchers[passwordEditText] = passwordEditText.doAfterTextChanged {
        bindCredentials.connectButton.isEnabled = it.toString().trim().length >= 8 && selectedNetwork != null
      }

      bindCredentials.connectButton.apply {
        this.setClickAction {
          // This passes the selectedNetwork captured in this render, which can be null.
          fragment.viewModel.connectWifi(bindCredentials, selectedNetwork)
        }
      }
      val error = wifiState.error
      if (error != null) {
        // An error is shown once per render. A failed connect has ended the scan, so a fresh scan
        // refills the list; a failed scan goes on polling, and a fresh one would only fail again.
        Toaster.showToastWithDefaults(fragment.toaster, error, Toast.LENGTH_LONG)
        if (fragment.viewModel.setupJob?.isActive != true) fragment.viewModel.reloadNetworks()
      }
    }

    is WifiStepSuccess -> {
      // The credential and connect containers keep their earlier visibility. Hiding actualSteps
      // below removes them from view.
      val dialogBinding = fragment.binding
      dialogBinding.successStep.visibility = View.VISIBLE
      dialogBinding.toolbar.toolbar.navigationIcon = null

      dialogBinding.successNetworkChange.subtitle.text =
        fragment.getString(R.string.change_network_success_subtitle,
                           wifiState.selectedNetwork.ssid?.unquote())
      dialogBinding.successNetworkChange.finishNetworkChangeButton.apply {
        this.setClickAction { fragment.callback.onChangeNetworkSucceeded() }
      }
      dialogBinding.actualSteps.visibility = View.GONE
    }
  }
}
