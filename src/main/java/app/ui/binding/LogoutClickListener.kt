/*
 * Holds the views of the user profile screen after one lookup pass, so callers reach each widget
 * through a field instead of searching the tree. The constructor is private, so bind is the only
 * way to build an instance. bind finds each required view under the given root and wraps the
 * title, the provider row and the switch row in their own nested bindings. It throws
 * NullPointerException at the first view it cannot find. The nested bindings share no state with
 * the outer one: each keeps only the views handed to it.
 */
package app.ui.binding

import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.dravovex.connect.R
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.materialswitch.MaterialSwitch

/**
 * View binding of fragment_user_profile: the toolbar, avatar and name header, the sign-in provider
 * row, the newsletter switch row and the log-out and delete-account buttons.
 */
class LogoutClickListener private constructor(
    private val rootView: LinearLayout,
    @JvmField val actionToolbar: MaterialToolbar,
    @JvmField val profileAvatar: ImageView,
    @JvmField val profileAvatarDefault: ImageView,
    @JvmField val profileName: TextView,
    @JvmField val accountTitle: TitleBinding,
    @JvmField val emailRow: ProviderRowBinding,
    @JvmField val newsletterRow: SwitchRowBinding,
    @JvmField val logoutButton: Button,
    @JvmField val deleteAccount: Button,
) : ViewBinding {

    override fun getRoot(): LinearLayout = rootView

    /** The section title above the provider row. */
    class TitleBinding(private val rootView: TextView) : ViewBinding {
        override fun getRoot(): TextView = rootView
    }

    /** The row that shows how the user signs in. */
    class ProviderRowBinding(
        private val rootView: LinearLayout,
        @JvmField val iconView: ImageView,
        @JvmField val providerTitle: TextView,
        @JvmField val providerSubtitle: TextView,
        @JvmField val forwardArrow: ImageView,
    ) : ViewBinding {
        override fun getRoot(): LinearLayout = rootView
    }

    /** A row with two lines of text and a switch. */
    class SwitchRowBinding(
        private val rootView: LinearLayout,
        @JvmField val primaryText: TextView,
        @JvmField val secondaryText: TextView,
        @JvmField val toggle: MaterialSwitch,
    ) : ViewBinding {
        override fun getRoot(): LinearLayout = rootView
    }

    companion object {
        /** Throws NullPointerException naming the first required view the layout lacks. */
        @JvmStatic
        fun bind(rootView: View): LogoutClickListener {
            // find searches the descendants of rootView but not rootView itself. It takes T from
            // the parameter its result fills, so most calls below need no explicit type.
            fun <T : View> find(id: Int): T = ViewBindings.findChildViewById(rootView, id)
                ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(id))
            // The two rows are looked up before the constructor's arguments, so a missing emailRow
            // or newsletterRow is reported ahead of a missing toolbar. After that, the lookups run
            // in argument order, left to right, from actionToolbar to deleteAccount.
            val emailRow = find<LinearLayout>(R.id.emailRow)
            val newsletterRow = find<LinearLayout>(R.id.newsletterRow)
            // The row children, such as iconView and toggle, are searched from the root and not
            // from inside emailRow or newsletterRow, so the first view with that ID anywhere under
            // the root is bound to the row. rootView as LinearLayout throws ClassCastException if
            // the root is of another type.
            return LogoutClickListener(
                rootView as LinearLayout,
                find(R.id.actionToolbar),
                find(R.id.profileAvatar),
                find(R.id.profileAvatarDefault),
                find(R.id.profileName),
                TitleBinding(find(R.id.accountTitle)),
                ProviderRowBinding(
                    emailRow,
                    find(R.id.iconView),
                    find(R.id.providerTitle),
                    find(R.id.providerSubtitle),
                    find(R.id.forwardArrow),
                ),
                SwitchRowBinding(
                    newsletterRow,
                    find(R.id.primaryText),
                    find(R.id.secondaryText),
                    find(R.id.toggle),
                ),
                find(R.id.logoutButton),
                find(R.id.deleteAccount),
            )
        }
    }
}
