package app.userprofile

import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.auth.SessionManager
import app.common.EventBus
import app.compose2.*
import app.firebase.FirebaseServices
import app.profile.StyleEnum
import app.profile.UserProfile
import app.remotestorage.ConsentFlowTransform
import app.ui.binding.LogoutClickListener
import app.ui4.BackHandlingFragment
import com.dravovex.connect.R
import com.dravovex.connect.remotestorage.AccountRemoteStorage
import androidx.lifecycle.lifecycleScope
import com.dravovex.connect.utils.collectWhenStarted
import com.dravovex.connect.utils.setOnClick
import com.google.android.material.materialswitch.MaterialSwitch
import com.google.android.material.transition.MaterialSharedAxis
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject

/**
 * Shows the signed-in account's provider, avatar and newsletter consent, with logout and account
 * deletion.
 */
class UserProfileFragment : BackHandlingFragment() {
    val authService: SessionManager by inject()
    val remoteStorage: AccountRemoteStorage by inject()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enterTransition = MaterialSharedAxis(MaterialSharedAxis.X, true)
        returnTransition = MaterialSharedAxis(MaterialSharedAxis.X, false)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_user_profile, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val binding = LogoutClickListener.bind(view)

        binding.actionToolbar.setNavigationOnClickListener { ProfileAction(this, 0)() }

        val currentUser = authService.getCurrentUser()
        when {
            // Guests and missing users get no profile; the screen closes itself through a posted
            // back action.
            currentUser == null || currentUser.isGuest -> {
                FirebaseServices.crashlytics.log("Non firebase user got into user profile.")
                EventBus.post(ProfileAction(this, 0))
            }

            currentUser is UserProfile -> {
                val devicesFlow = remoteStorage
                    .createAccountStorage()
                    .storageFlow
                    .createDeviceFlow()

                // The header is redrawn on every device-list emission.
                collectWhenStarted(devicesFlow, HeaderItem(currentUser, binding))

                binding.accountTitle.root.setText(R.string.user_profile_screen_accounts_title)

                // When no provider is found the email row keeps its layout defaults; a missing
                // email shows as empty text.
                currentUser.findProvider()?.let { provider ->
                    val email = currentUser.email ?: ""
                    with(binding.emailRow) {
                        when (provider) {
                            StyleEnum.FACEBOOK -> {
                                iconView.visibility = View.VISIBLE
                                iconView.setImageResource(R.drawable.ic_logo_facebook_48)
                                // No provider row has a forward arrow.
                                forwardArrow.visibility = View.GONE
                                providerTitle.setText(R.string.facebook)
                                providerSubtitle.text = email
                            }

                            StyleEnum.GOOGLE -> {
                                iconView.visibility = View.VISIBLE
                                iconView.setImageResource(R.drawable.ic_logo_google_48)
                                forwardArrow.visibility = View.GONE
                                providerTitle.setText(R.string.google)
                                providerSubtitle.text = email
                            }

                            StyleEnum.EMAIL -> {
                                // Email sign-in shows no provider icon.
                                iconView.visibility = View.GONE
                                forwardArrow.visibility = View.GONE
                                providerTitle.setText(R.string.email)
                                providerSubtitle.text = email
                            }
                        }
                    }
                }

                // Exactly one of the two avatar views is visible: the loaded photo or the default.
                currentUser.photoUrl?.let { photoUrl ->
                    loadImage(binding.profileAvatar, photoUrl)
                    binding.profileAvatar.visibility = View.VISIBLE
                    binding.profileAvatarDefault.visibility = View.GONE
                } ?: run {
                    binding.profileAvatar.visibility = View.GONE
                    binding.profileAvatarDefault.visibility = View.VISIBLE
                }

                binding.newsletterRow.primaryText.setText(R.string.profile_newsletter_subscription)
                binding.newsletterRow.secondaryText.apply {
                    setText(R.string.profile_newsletter_subscription_subtitle)
                    // Without this movement method, links in the subtitle text would not respond
                    // to taps.
                    movementMethod = LinkMovementMethod.getInstance()
                }

                // The switch position follows the consent value from the accounts flow rather than
                // only local taps.
                collectWhenStarted(
                    remoteStorage.createAccountStorage().storageFlow.map(ConsentFlowTransform),
                    ListItem2(binding.newsletterRow.toggle),
                )
                binding.newsletterRow.toggle.setOnClickListener { toggle ->
                    // The state is read at click time, so later switch changes don't alter the
                    // value sent.
                    val checked = (toggle as MaterialSwitch).isChecked
                    viewLifecycleOwner.lifecycleScope.launch { startMarketingConsentUpdate(toggle, checked) }
                }
                // Codes 1 and 2 map to logout and account deletion in ProfileAction.
                binding.logoutButton.setOnClick(ProfileAction(this, 1))
                binding.deleteAccount.setOnClick(ProfileAction(this, 2))
            }

            else -> {
                FirebaseServices.crashlytics.log("No firebase user found.")
                // Code 3 hits ProfileAction's else branch and behaves like 0.
                EventBus.post(ProfileAction(this, 3))
            }
        }
    }

    /** Writes the newsletter consent the switch was set to, keeping the switch locked meanwhile. */
    suspend fun startMarketingConsentUpdate(toggle: MaterialSwitch, consent: Boolean) =
        MarketingConsentUpdater(toggle, consent, this)()

    companion object {
        /**
         * The fully qualified class name.
         */
        val TAG = UserProfileFragment::class.java.name
    }
}
