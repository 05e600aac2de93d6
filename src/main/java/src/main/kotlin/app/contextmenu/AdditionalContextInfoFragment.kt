/*
 * Shows a title and a message taken from an ItemAdditionalInfo passed in the fragment arguments.
 * onCreateView inflates the layout and wraps its two text views in a binding that exists only
 * while the view does. onViewCreated then fills those views, and onDestroyView drops the binding.
 */
package app.contextmenu

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import app.browser.ItemAdditionalInfo
import app.browser.TextMessage
import app.ui.binding.OnboardingStepBinding
import app.ui4.BackHandlingFragment

class AdditionalContextInfoFragment: BackHandlingFragment() {
    /**
     * Null outside the span from onCreateView to onDestroyView; onViewCreated asserts that it is
     * set.
     */
    private var binding: OnboardingStepBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        val inflate = inflater.inflate(com.dravovex.connect.R.layout.fragment_additional_context_info, container, false)
        // Tracks which ID is being looked up, so the exception names the first view that was not
        // found.
        var missingId = com.dravovex.connect.R.id.message
        val view = inflate.findViewById<TextView>(com.dravovex.connect.R.id.message)
        if (view != null) {
            missingId = com.dravovex.connect.R.id.title
            val view2 = inflate.findViewById<TextView>(com.dravovex.connect.R.id.title)
            if (view2 != null) {
                return OnboardingStepBinding(inflate as LinearLayout, view, view2, 1).also { binding = it }.root
            }
        }
        throw NullPointerException("Missing required view with ID: " + inflate.resources.getResourceName(missingId))
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val additionalInfo = arguments?.getParcelable<ItemAdditionalInfo>("info_to_show")
        val b = binding!!

        // With no info in the arguments, the title is cleared rather than left showing the
        // layout's text.
        if (additionalInfo != null) {
            (b.secondView as TextView).setText(additionalInfo.title)
        } else {
            (b.secondView as TextView).text = null
        }

        // Only a TextMessage puts text in the message view; any other message type, or no info at
        // all, leaves it empty.
        val it = additionalInfo?.message
        (b.firstView as TextView).setText((it as? TextMessage)?.content)
    }

    companion object {
        val TAG: String = AdditionalContextInfoFragment::class.java.name
    }
}
