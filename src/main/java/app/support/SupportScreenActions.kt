package app.support

import app.feedback.AskUserTooBigDialog
import app.feedback.SelectCountryDialog
import app.feedback.SendReportLaterDialog
import com.dravovex.connect.renbetia.RenbetiaActivity
import kotlinx.coroutines.runBlocking
import java.util.EnumMap
import kotlin.coroutines.EmptyCoroutineContext

/**
 * The flag picks the work: a UI action that returns Unit, or a value read from the fragment's
 * arguments or assets.
 */
class SupportScreenActions(val fragment: SupportFragment, val flag: Int) :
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
                // This blocks the calling thread until the connected speakers are fetched.
                val connected =
                    runBlocking(EmptyCoroutineContext) {
                        fragment.getConnectedSpeakers().isNotEmpty()
                    }
                val attachedToSpeaker = fragment.argsLazy.value.isConnected.value
                val attachmentsSize = fragment.viewModel.getAttachmentsTotalSize()

                // Above 10485760 bytes, the user is asked first when no speaker is connected;
                // otherwise the report is submitted without contacting the speaker.
                if (attachmentsSize > 10485760L) {
                    if (!connected) {
                        AskUserTooBigDialog.present(fragment.childFragmentManager)
                    } else {
                        fragment.viewModel.submit(contactSpeaker = false)
                        // When not attached to a speaker, offer to send later; otherwise leave the
                        // screen.
                        if (!attachedToSpeaker) SendReportLaterDialog.show(fragment.childFragmentManager)
                        else fragment.handleBackPress()
                    }
                } else {
                    fragment.viewModel.submit(contactSpeaker = true)
                    if (!attachedToSpeaker) SendReportLaterDialog.show(fragment.childFragmentManager)
                    else fragment.handleBackPress()
                }
            }
        }
    }

    override fun invoke(): Any? {
        when (this.flag) {
            // Flag 8 reaches the submit branch of handleAction.
            1, 2, 3, 4, 6, 7, 8 -> {
                this.handleAction()
                return Unit
            }
            5 -> {
                // No arguments or no key gives false.
                return this.fragment.arguments?.getBoolean("showAsModalScreen", false)
                    ?: false
            }
            9 -> {
                val context = this.fragment.requireContext()
                val assets = context.assets
                val loader = rj.b_2(assets, 1)
                val config = sj.a_2(loader)
                val store = uj.e_2(config.b, loader, config.a, 0)
                return qj.b_2(store, ni.e_2.i0())
            }
            0 -> {
                // A missing value, or one that is not an EnumMap, gives an empty map keyed by
                // SupportType.
                return (this.fragment.arguments?.getSerializable("support_forced_contact") as? EnumMap<*, *>)
                    ?: EnumMap<SupportType, Any>(SupportType::class.java)
            }
            10 -> {
                val args = this.fragment.arguments
                // An absent key gives null; a present key with a null value, or a name no
                // SupportType has, throws.
                return if (args?.containsKey("support_type_name") == true) SupportType.valueOf(
                    args?.getString("support_type_name") ?: throw IllegalStateException(
                        "No value for key: support_type_name."
                    )
                ) else null
            }
            else -> {
                // Names matching no SupportType are dropped; order and duplicates are kept.
                return if (this.fragment.arguments?.containsKey("support_types") == true) {
                    val list = ArrayList<SupportType?>()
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
