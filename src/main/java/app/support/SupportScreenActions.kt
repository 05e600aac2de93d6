/*
 * Backs one Function0 per flag: invoke runs handleAction and returns Unit for flags 1 to 4 and 6
 * to 8, and otherwise returns a value read from the fragment's arguments or from PhoneNumberUtil.
 * Flag 8 is the only action flag that reaches the submit branch in handleAction, and any flag that
 * invoke does not list falls through to the support-type list.
 */
package app.support

import app.feedback.AskUserTooBigDialog
import app.feedback.SelectCountryDialog
import app.feedback.SendReportLaterDialog
import com.dravovex.connect.renbetia.RenbetiaActivity
import com.google.i18n.phonenumbers.PhoneNumberUtil
import connectivity.NetworkMonitor
import java.util.EnumMap
import org.koin.android.ext.android.get

/**
 * The flag picks the work: a UI action that returns Unit, or a value read from the fragment's
 * arguments or the phone number metadata.
 */
class SupportScreenActions(val fragment: SupportContactFragment, val flag: Int) :
    Function0<Any?> {
    private fun handleAction() {
        when (this.flag) {
            1 -> {
                SelectCountryDialog.show(fragment.childFragmentManager)
            }
            6 -> {
                fragment.binding?.scrollView?.requestLayout()
            }
            7 -> {
                fragment.startActivity(RenbetiaActivity.createIntent(fragment.requireContext()), null)
            }
            2, 3, 4 -> {
                SelectCountryDialog.show(fragment.childFragmentManager)
            }
            else -> {
                // An unmetered network (Wi-Fi) takes large attachments without asking; without
                // any network the report waits to be sent later.
                val network = fragment.get<NetworkMonitor>()
                // connected is true only on an unmetered active network; attachedToSpeaker is
                // NetworkMonitor's current isConnected value.
                val connected = !network.connectivityManager.isActiveNetworkMetered
                val attachedToSpeaker = network.isConnected.value
                val attachmentsSize = fragment.viewModel.getAttachmentsTotalSize()

                // Example: a 12,000,000-byte total exceeds 10,485,760, so a metered network only
                // shows the dialog and nothing is submitted, while an unmetered one runs
                // submit(false). At or under the limit, submit(true) runs. After either submit,
                // isConnected false shows SendReportLaterDialog; otherwise the screen closes.
                if (attachmentsSize > 10485760L) {
                    if (!connected) {
                        AskUserTooBigDialog.present(fragment.childFragmentManager)
                    } else {
                        fragment.viewModel.submit(false)
                        if (!attachedToSpeaker) SendReportLaterDialog.show(fragment.childFragmentManager)
                        else fragment.closeScreen()
                    }
                } else {
                    fragment.viewModel.submit(true)
                    if (!attachedToSpeaker) SendReportLaterDialog.show(fragment.childFragmentManager)
                    else fragment.closeScreen()
                }
            }
        }
    }

    override fun invoke(): Any? {
        when (this.flag) {
            1, 2, 3, 4, 6, 7, 8 -> {
                this.handleAction()
                return Unit
            }
            5 -> {
                // Missing arguments read as false.
                return this.fragment.arguments?.getBoolean("showAsModalScreen", false)
                    ?: false
            }
            9 -> {
                return PhoneNumberUtil.getInstance()
            }
            0 -> {
                // A missing value, or one that is not an EnumMap, yields a new empty EnumMap keyed
                // by SupportType.
                return (this.fragment.arguments?.getSerializable("support_forced_contact") as? EnumMap<*, *>)
                    ?: EnumMap<SupportType, Any>(SupportType::class.java)
            }
            10 -> {
                val args = this.fragment.arguments
                // An absent key gives null; a present key with a null string throws
                // IllegalStateException, and a name that matches no SupportType makes valueOf
                // throw.
                return if (args?.containsKey("support_type_name") == true) SupportType.valueOf(
                    args?.getString("support_type_name") ?: throw IllegalStateException(
                        "No value for key: support_type_name."
                    )
                ) else null
            }
            else -> {
                return if (this.fragment.arguments?.containsKey("support_types") == true) {
                    val list = ArrayList<SupportType?>()
                    // Names that match no SupportType are skipped and duplicates are kept; the !!
                    // throws when the key is present but holds no string list.
                    this.fragment.arguments?.getStringArrayList("support_types")!!
                        .forEach { item ->
                            val match =
                                SupportType.values().firstOrNull { t -> t.name == item }
                            if (match != null) {
                                list.add(match)
                            }
                        }
                    list
                } else emptyList<SupportType>()
            }
        }
    }
}
