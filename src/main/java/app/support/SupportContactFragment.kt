/*
 * Presents a support request form that runs either as a dialog or as a full navigation screen,
 * chosen by whether the previous back-stack entry's destination differs from this fragment's
 * destination. The user picks a support type in a spinner, and that choice switches which section
 * of the inflated layout is visible. Each section wires its text fields to watchers and focus
 * listeners that feed the shared SupportViewModel. View-model flows for device state, attachments,
 * submit enablement, attachment limit and selected region are collected only while the fragment is
 * at least RESUMED. The toolbar, the dialog's back key and the system back dispatcher all route to
 * one callback, which asks for confirmation when the form holds input; submitting starts the view
 * model's submit and closes the screen the same way.
 */
package app.support

import adapters.SpinnerHintAdapter
import android.animation.LayoutTransition
import android.content.Context
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ImageSpan
import android.util.TypedValue
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.Lifecycle
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dravovex.connect.utils.setOnClick
import com.google.i18n.phonenumbers.PhoneNumberUtil
import com.dravovex.connect.R
import com.dravovex.connect.databinding.ContactInfoBinding
import com.dravovex.connect.databinding.FilterFormBinding
import app.settings2.ResultDialogFragment
import app.settings2.UnsavedChangesRequest
import com.dravovex.connect.utils.doOnClick
import app.compose2.hideKeyboard
import com.dravovex.connect.utils.collectOnLifecycle
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import logging.Logger
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.common.EventBus
import app.common.TextValidators
import androidx.activity.result.contract.ActivityResultContracts
import app.feedback.CountryItem
import app.speaker4.SupportSpeakerInfo
import app.support.model.Country
import com.google.android.material.transition.MaterialSharedAxis
import kotlinx.coroutines.Dispatchers

class SupportContactFragment : DialogFragment() {
    companion object {
        const val NO_FLAGS = 0
    }

    /**
     * Supplies the ContextDialog style that DialogFragment uses when it builds the dialog.
     */
    override fun getTheme(): Int {
        return R.style.ContextDialog
    }

    /**
     * Provided through Koin's viewModel delegate; every watcher, listener and collector below
     * reads and writes this same instance.
     */
    val viewModel: SupportViewModel by viewModel()
    /**
     * True when the previous back-stack entry's destination is not supportContactFragment. This
     * includes having no previous entry, or findNavController throwing: runCatching turns either
     * into null, and null != id is true. Computed once on first read without synchronisation, then
     * fixed for the fragment's lifetime.
     */
    private val isDialogMode: Boolean by lazy(LazyThreadSafetyMode.NONE) {
        kotlin.runCatching { findNavController().previousBackStackEntry }
            .getOrNull()?.destination?.id != R.id.supportContactFragment
    }

    /**
     * True only when a NavController is found and its current entry is supportContactFragment. Any
     * failure or missing entry yields null, and null == id is false.
     */
    private val isInitialScreen: Boolean by lazy(LazyThreadSafetyMode.NONE) {
        return@lazy kotlin.runCatching { findNavController() }
            .getOrNull()?.currentBackStackEntry?.destination?.id == R.id.supportContactFragment
    }

    /**
     * Null when the fragment is both in dialog mode and the current destination. Otherwise it is
     * the "support_type" argument, and the nullable cast makes a missing key null as well. Read
     * once at the end of onViewCreated to preselect the spinner.
     */
    private val initialSupportType: SupportType? by lazy(LazyThreadSafetyMode.NONE) { if (isDialogMode && isInitialScreen) null else arguments?.getSerializable("support_type") as SupportType? }

    /**
     * Spinner entries in display order, so list indices equal spinner positions and indexOf or
     * getOrNull translate between a type and a position. Empty in the same case that nulls
     * initialSupportType, and onViewCreated then submits at once.
     */
    val supportTypes: List<SupportType> by lazy(LazyThreadSafetyMode.NONE) {
        if (isDialogMode && isInitialScreen) emptyList() else arrayOf(
            SupportType.REPORT_ISSUES,
            SupportType.GIVE_SUGGESTIONS,
            SupportType.GENERAL_ENQUIRIES,
            SupportType.LOGIN_ISSUES
        ).toList()
    }

    /**
     * Non-null only between onCreateView and onDestroyView; every binding!! read in this class
     * assumes it runs inside that window.
     */
    var binding: FilterFormBinding? = null

    /**
     * Registered as a property initialiser because the Activity Result API needs registration
     * before the fragment is created. The picked content URIs go to the view model as a list,
     * which is empty when the picker returns nothing.
     */
    private val attachmentPicker = registerForActivityResult(ActivityResultContracts.GetMultipleContents()) { result ->
        viewModel.addAttachments(result)
    }

    /**
     * Enabled from construction, so system back reaches it instead of popping the stack.
     * closeScreen and submitSupportRequest disable it before calling onBackPressed themselves.
     */
    private val backPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            if (hasUnsavedChanges()) updateUnsavedChangesDialog() else closeScreen()
        }
    }

    /**
     * Asks for confirmation through a ResultDialogFragment on the child fragment manager. The
     * listener is registered before the dialog is shown and is tied to this fragment's lifecycle.
     * Any result delivered under matchKey closes the screen, and the bundle's contents are
     * ignored.
     */
    fun updateUnsavedChangesDialog() {
        val matchKey = "SUPPORT_UNSAVED_CHANGES"

        childFragmentManager.setFragmentResultListener(
            matchKey,
            this
        ) { resultKey: String, _: Bundle ->
            if (resultKey == matchKey) {
                closeScreen()
            }
        }

        val fragmentManager = childFragmentManager
        // Carries the key the dialog answers under, then the title, the message and the two button
        // labels as string resources.
        val request =
            UnsavedChangesRequest(
                matchKey,
                R.string.support_unsaved_changes_title,
                R.string.support_unsaved_changes_message,
                R.string.leave_label,
                R.string.cancel_label
            )

        // The tag lookup keeps repeated back presses from stacking a second confirmation dialog
        // while one is already showing.
        if (fragmentManager.findFragmentByTag("UnsavedChangesDialog") == null) {
            ResultDialogFragment().apply {
                arguments = bundleOf("request" to request)
            }.show(fragmentManager, "UnsavedChangesDialog")
        }
    }

    /**
     * In dialog mode, dismiss is enough. Otherwise the callback is disabled first so the
     * dispatcher skips it and falls through to the next handler instead of re-entering
     * handleOnBackPressed. The callback stays disabled afterwards.
     */
    fun closeScreen() {
        if (isDialogMode) {
            dismiss()
        } else {
            backPressedCallback.isEnabled = false
            activity?.onBackPressed()
        }
    }

    /**
     * The topics whose contact details are required, as the opener passed them; contact back is
     * then not optional.
     */
    @Suppress("UNCHECKED_CAST")
    val preselectedSupportTypes: Map<SupportType, Boolean> by lazy(LazyThreadSafetyMode.NONE) {
        // The safe cast plus elvis turn a missing argument, or one of another type, into an empty
        // map. The key and value types are not checked, hence the suppression.
        arguments?.getSerializable("preselected_support_types") as? Map<SupportType, Boolean> ?: emptyMap()
    }

    /** Picks files of the kind chosen in the attach dialog: 0 images, any other videos. */
    fun onAttachFile(position: Int) {
        attachmentPicker.launch(if (position == 0) "image/*" else "video/*")
    }

    /** The country chosen in the country dialog becomes the request's region. */
    fun onCountrySelected(country: CountryItem) {
        // Writing selectedItem reaches the RegionDetailsBinder collector registered in
        // onViewCreated. It also changes the default region that isValidPhoneNumber parses with.
        viewModel.selectedItem.value = Country(country.countryCode, country.localizedName)
    }

    /**
     * Closes the screen the same way closeScreen does, without waiting for the submission started
     * below to finish. onViewCreated also calls it when no support types exist.
     */
    fun submitSupportRequest() {
        // focusedChild is null when nothing under the root holds focus, and the safe call then
        // skips hiding the keyboard.
        binding!!.root.focusedChild?.hideKeyboard()
        // Runs outside the fragment's scope so the request outlives the closed screen
        CoroutineScope(Dispatchers.Default).launch { viewModel.submit(true) }
        if (isDialogMode) {
            dismiss()
        } else {
            backPressedCallback.isEnabled = false
            activity?.onBackPressed()
        }
    }

    override fun onAttach(context: Context) {
        // Resources are reachable once attached; the logged values record the screen size, font
        // scale and density this form is laid out with.
        super.onAttach(context)

        Logger.debug("SupportContactFragment Screen width ${resources.displayMetrics.widthPixels}")
        Logger.debug("SupportContactFragment Screen height ${resources.displayMetrics.heightPixels}")
        Logger.debug("SupportContactFragment Font scale ${resources.configuration.fontScale}")
        Logger.debug("SupportContactFragment Display size ${resources.displayMetrics.density}")
    }

    /**
     * True as soon as any listed text field is non-empty or any attachment is deletable, whichever
     * section is showing, so hidden sections count too. An empty attachment list passes all{} as
     * true. The phone code field is not among the checks, so text there alone counts as no change.
     * Example: only userPhoneEt holding "5" makes the inner conjunction false, the negation
     * returns true, and back opens the confirmation dialog.
     */
    fun hasUnsavedChanges(): Boolean {
        val b = binding!!

        return !(b.issuesEncountered.input.text.isNullOrEmpty()
            && b.supportGeneralEnquiryDescription.input.text.isNullOrEmpty()
            && b.supportGiveSuggestionDescription.input.text.isNullOrEmpty()
            && b.issuesEncounteredLogin.input.text.isNullOrEmpty()
            && b.loginTypeEmailEnter.input.text.isNullOrEmpty()
            && b.loginTypeGoogleEnter.input.text.isNullOrEmpty()
            && b.loginTypeFacebookEnter.input.text.isNullOrEmpty()
            && b.stepsToReproduce.input.text.isNullOrEmpty()
            && viewModel.attachments.value.all { !it.deletable }
            && b.supportContactInfo.userNameEt.text.isNullOrEmpty()
            && b.supportContactInfo.userEmailEt.text.isNullOrEmpty()
            && b.supportContactInfo.userPhoneEt.text.isNullOrEmpty())
    }

    /**
     * Prefixes "! " and covers the '!' at index 0 up to 1 with the error drawable, so "Invalid"
     * renders as icon, space, "Invalid". INCLUSIVE_EXCLUSIVE extends the span to text inserted at
     * its start but not after its end.
     */
    fun withErrorIcon(message: String): SpannableString {
        val context = requireContext()
        val text = SpannableString("! $message")
        text.setSpan(
            ImageSpan(context, R.drawable.ic_error_copy, ImageSpan.ALIGN_BOTTOM),
            0,
            1,
            Spanned.SPAN_INCLUSIVE_EXCLUSIVE
        )
        return text
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The shared-axis Z transitions animate this fragment entering and leaving when it is used
        // as a navigation screen.
        enterTransition = MaterialSharedAxis(MaterialSharedAxis.Z, true)
        exitTransition = MaterialSharedAxis(MaterialSharedAxis.Z, false)
        // Added with this fragment as lifecycle owner, so the dispatcher honours the callback only
        // while the fragment is at least STARTED and removes it on destroy.
        activity?.onBackPressedDispatcher?.addCallback(this, backPressedCallback)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToParent is false because the fragment machinery adds the returned root to the
        // container itself.
        binding = FilterFormBinding.inflate(inflater, container, false)
        return requireNotNull(binding).root
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // Drops the view references, since the fragment instance can outlive its view, for example
        // while on the back stack.
        binding = null
    }

    override fun onStart() {
        super.onStart()

        // A shown dialog receives key events before the activity dispatcher, so this listener
        // reroutes the back key's ACTION_UP to the same callback and consumes it by returning
        // true. Other keys and other actions return false. dialog is null when nothing is shown as
        // a dialog, and no listener is set then.
        dialog?.setOnKeyListener { _, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP) {
                backPressedCallback.handleOnBackPressed()
                true
            } else {
                false
            }
        }

        // Posted on every onStart, so it repeats each time the fragment returns to STARTED.
        EventBus.post(SupportScreenActions(this, 6))
    }

    /**
     * Builds the whole form once per view: toolbar, type spinner, each section's rows and fields,
     * both attachment lists, the contact block and the flow collectors. Every collector registered
     * here acts only while RESUMED.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val b = binding!!

        b.supportToolbar.collapsingToolbar.title =
            getString(R.string.settings_support_preferences_title)

        // Uses the caller's "parent_screen_name" argument when given; otherwise it falls back to
        // the settings title.
        b.supportToolbar.titleToolbar.title = arguments?.getString("parent_screen_name")
            ?: getString(R.string.screen_title_settings)

        b.supportToolbar.toolbar.setNavigationOnClickListener { backPressedCallback.handleOnBackPressed() }

        val types = supportTypes

        // With no types to choose from, the request is submitted straight away and the screen
        // closes; the setup below still runs on the view.
        if (types.isEmpty()) {
            submitSupportRequest()
        }

        // Dialog mode shows a down arrow. Otherwise the theme's homeAsUpIndicator attribute is
        // resolved into a resource id.
        b.supportToolbar.toolbar.setNavigationIcon(if (isDialogMode) R.drawable.ic_navdown_arrow else
            TypedValue().apply {
                requireContext().theme.resolveAttribute(
                    R.attr.homeAsUpIndicator,
                    this,
                    true
                )
            }.resourceId)

        (b.supportTypeChooser).also { spinner ->
            val adapter =
                SpinnerHintAdapter(requireContext()).apply {
                    // Type labels come first in supportTypes order and the hint is added last.
                    // With four types, positions 0 to 3 are types and position 4 is the hint.
                    types.map { type -> getString(type.label) }.forEach { add(it) }

                    add(getString(R.string.support_type_chooser_hint))
                }

            val selectedItemPosition = spinner.selectedItemPosition

            Logger.debug("Selected position 1 $selectedItemPosition")

            // RecyclerView.NO_POSITION is -1, the same value AdapterView reports for having no
            // selection. The adapter is attached and the selection set only when the spinner has
            // no selection yet.
            if (selectedItemPosition == RecyclerView.NO_POSITION) {
                spinner.adapter = adapter
                Logger.debug("Selected position $selectedItemPosition")

                spinner.setSelection(adapter.count)
            }

            // getOrNull maps -1 or the hint position to null, which shows the choose-type message.
            // Example: with four types, position 4 gives null, while position 1 gives
            // GIVE_SUGGESTIONS.
            updateSupportTypeViews(b, types.getOrNull(selectedItemPosition))

            // Runs on every layout pass, so the dropdown opens just below the spinner even after
            // the spinner's height changes.
            spinner.viewTreeObserver.addOnGlobalLayoutListener {
                spinner.dropDownVerticalOffset = spinner.height
            }
        }.onItemSelectedListener = SpinnerItemSelectedListener(
            this,
            b,
            b.supportContactInfo.contactInfoTitle,
            b.supportContactInfo.allowContactBack
        )

        // These containers must already carry a LayoutTransition from the layout, since it is read
        // without a null check. CHANGING makes the type switch and toggles animate their size
        // changes.
        b.supportVariants.layoutTransition.enableTransitionType(LayoutTransition.CHANGING)

        b.supportReportIssue.layoutTransition.enableTransitionType(LayoutTransition.CHANGING)

        b.supportLoginIssue.layoutTransition.enableTransitionType(LayoutTransition.CHANGING)

        b.loginType.layoutTransition.enableTransitionType(LayoutTransition.CHANGING)

        // The read-only detail rows hide their icon and arrow and only receive a title; their
        // values are filled further down or by the device-state collector.
        b.speakerModel.also {
            it.icon.visibility = View.GONE
            it.arrow.visibility = View.GONE
            it.title.setText(R.string.support_speaker_model)
        }

        b.speakerSerialNumber.also {
            // The serial number row and its divider start hidden; updateContactInfoVisible then
            // shows or hides them together with the contact fields.
            b.divider2.root.visibility = View.GONE
            it.root.visibility = View.GONE
            it.icon.visibility = View.GONE
            it.arrow.visibility = View.GONE
            it.title.setText(R.string.support_speaker_serial_number)
        }

        b.firmwareVersion.also {
            it.icon.visibility = View.GONE
            it.arrow.visibility = View.GONE
            it.title.setText(R.string.support_firmware_version)
        }

        b.applicationVersion.also {
            it.icon.visibility = View.GONE
            it.arrow.visibility = View.GONE
            it.title.setText(R.string.support_application_version)
        }

        b.osVersion.also {
            it.icon.visibility = View.GONE
            it.arrow.visibility = View.GONE
            it.title.setText(R.string.support_os_version)
        }

        b.deviceName.also {
            it.icon.visibility = View.GONE
            it.arrow.visibility = View.GONE
            it.title.setText(R.string.support_device_name)
        }

        b.countryRegion.also {
            it.icon.visibility = View.GONE
            it.arrow.visibility = View.VISIBLE
            it.title.setText(R.string.support_country_region)
            // The country rows keep their arrow and are clickable. Each section's row posts a
            // SupportScreenActions with its own number.
            it.root.setOnClick(this) { SupportScreenActions(this, 4)() }
        }

        b.issuesEncountered.also {
            it.title.setText(R.string.support_issues_encountered_title)
            it.input.also { et ->
                et.setHint(R.string.support_issues_encountered_hint)
                // The numbers given to the shared focus listener and watcher classes tell fields
                // apart inside those classes. For the same field, the focus index and the watcher
                // index differ, so each pairing set here has to be kept as it is.
                et.onFocusChangeListener =
                    SupportFieldFocusListener(it, this, 0)

                et.addTextChangedListener(
                    SocialFieldWatcher(
                        this,
                        it,
                        4
                    )
                )
            }
        }

        b.stepsToReproduce.also {
            it.title.setText(R.string.support_steps_to_reproduce_title)
            it.input.also { et ->
                et.setHint(R.string.support_steps_to_reproduce_hint)
                et.addTextChangedListener(
                    FormTextWatcher(
                        this,
                        2
                    )
                )
            }
        }

        // Each device-state value, possibly null, goes to DeviceInfoLoader together with the
        // speaker model, serial number and firmware rows. The cast gives collectOnLifecycle the
        // suspend function type its action parameter expects.
        collectOnLifecycle(
            viewModel.deviceState,
            minActiveState = Lifecycle.State.RESUMED,
            action = DeviceInfoLoader(b.speakerModel, this, b.speakerSerialNumber, b.firmwareVersion, null) as suspend (SupportSpeakerInfo?) -> Unit
        )

        // Set once per view from plain view-model properties rather than collected, so they do not
        // update while the view exists.
        b.applicationVersion.value.text = viewModel.appVersion
        b.osVersion.value.text = viewModel.osVersion
        b.deviceName.value.text = viewModel.platformName

        // This list and the login section's list both collect viewModel.attachments, each with its
        // own adapter, so both show the same files. A null itemAnimator makes flow-driven updates
        // redraw rows without animation.
        SupportFileAdapter(SupportFileRemovedHandler(this, 1)).also {
            b.filesAttachment.also { adapterView ->
                adapterView.files.layoutManager =
                    LinearLayoutManager(adapterView.files.context)
                adapterView.files.adapter = it
                adapterView.files.itemAnimator = null

                collectOnLifecycle(
                    viewModel.attachments,
                    minActiveState = Lifecycle.State.RESUMED,
                    action = AttachmentsUpdateCollector(it, this)::update
                )

                adapterView.addAttachment.setOnClick(this, AddAttachmentAction(b, this, 1))
            }
        }

        b.applicationVersionLogin.also {
            it.icon.visibility = View.GONE
            it.arrow.visibility = View.GONE
            it.title.setText(R.string.support_application_version)
        }

        b.osVersionLogin.also {
            it.icon.visibility = View.GONE
            it.arrow.visibility = View.GONE
            it.title.setText(R.string.support_os_version)
        }

        b.deviceNameLogin.also {
            it.icon.visibility = View.GONE
            it.arrow.visibility = View.GONE
            it.title.setText(R.string.support_device_name)
        }

        b.countryRegionLogin.also {
            it.icon.visibility = View.GONE
            it.arrow.visibility = View.VISIBLE
            it.title.setText(R.string.support_country_region)
            it.root.setOnClick(this) { SupportScreenActions(this, 3)() }
        }

        // Each sign-in method checkbox is paired with its own entry field and index 0, 1 or 2.
        b.loginTypeEmail.setOnCheckedChangeListener(LoginTypeCheckedListener(this, b.loginTypeEmailEnter, 0))

        b.loginTypeEmailEnter.also {
            it.title.setText(R.string.support_login_type_email_used)
            it.input.also { et ->
                et.setHint(R.string.support_login_type_email_hint)
                et.onFocusChangeListener = SupportFieldFocusListener(it, this, 1)
                et.addTextChangedListener(SocialFieldWatcher(this, it, 2))
            }
        }

        b.loginTypeGoogle.setOnCheckedChangeListener(LoginTypeCheckedListener(this, b.loginTypeGoogleEnter, 1))

        b.loginTypeGoogleEnter.also {
            it.title.setText(R.string.support_login_type_google_used)
            it.input.also { et ->
                et.setHint(R.string.support_login_type_google_hint)
                et.onFocusChangeListener = SupportFieldFocusListener(it, this, 2)
                et.addTextChangedListener(SocialFieldWatcher(this, it, 3))
            }
        }

        b.loginTypeFacebook.setOnCheckedChangeListener(LoginTypeCheckedListener(this, b.loginTypeFacebookEnter, 2))

        b.loginTypeFacebookEnter.also {
            it.title.setText(R.string.support_login_type_facebook_used)
            it.input.also { et ->
                et.setHint(R.string.support_login_type_facebook_hint)
                et.onFocusChangeListener = SupportFieldFocusListener(it, this, 3)
                et.addTextChangedListener(SocialFieldWatcher(this, it, 0))
            }
        }

        b.issuesEncounteredLogin.also {
            it.title.setText(R.string.support_issues_encountered_title)
            it.input.also { et ->
                et.setHint(R.string.support_issues_encountered_hint)
                et.onFocusChangeListener = SupportFieldFocusListener(it, this, 4)
                et.addTextChangedListener(SocialFieldWatcher(this, it, 1))
            }
        }

        // The login section repeats the version and device values in its own rows, set once just
        // like the rows above.
        b.applicationVersionLogin.value.text = viewModel.appVersion
        b.osVersionLogin.value.text = viewModel.osVersion
        b.deviceNameLogin.value.text = viewModel.platformName

        // The second attachment list uses a different handler number and collector class than the
        // first, but it reads the same attachments flow.
        SupportFileAdapter(SupportFileRemovedHandler(this, 0)).also {
            b.filesAttachmentLogin.also { adapterView ->
                adapterView.files.layoutManager =
                    LinearLayoutManager(adapterView.files.context)
                adapterView.files.adapter = it
                adapterView.files.itemAnimator = null

                collectOnLifecycle(
                    viewModel.attachments,
                    minActiveState = Lifecycle.State.RESUMED,
                    action = AttachmentsRefreshCollector(it, this)::update
                )

                adapterView.addAttachment.setOnClick(this, AddAttachmentAction(b, this, 0))
            }
        }

        b.supportGiveSuggestionCountryRegion.also {
            it.icon.visibility = View.GONE
            it.arrow.visibility = View.VISIBLE
            it.title.setText(R.string.support_country_region)
            // Each section's country row posts a different number, so a row click can be told
            // apart from the others.
            it.root.setOnClick(this) { SupportScreenActions(this, 2)() }
        }

        b.supportGiveSuggestionDescription.also {
            it.title.setText(R.string.support_suggestion_description_title)
            it.input.also { et ->
                et.setHint(R.string.support_suggestion_description_hint)
                et.addTextChangedListener(FormTextWatcher(this, 1))
            }
        }

        b.supportGeneralEnquiryCountry.also {
            it.icon.visibility = View.GONE
            it.arrow.visibility = View.VISIBLE
            it.title.setText(R.string.support_country_region)
            it.root.setOnClick(this) { SupportScreenActions(this, 1)() }
        }

        b.supportGeneralEnquiryDescription.also {
            it.title.setText(R.string.support_general_enquiry_description_title)
            it.input.also { et ->
                et.setHint(R.string.support_general_enquiry_description_hint)
                et.addTextChangedListener(FormTextWatcher(this, 0))
            }
        }

        (b.supportContactInfo).also { contactLayoutBinding ->
            contactLayoutBinding.root.layoutTransition.enableTransitionType(LayoutTransition.CHANGING)
            contactLayoutBinding.allowContactBack.also {
                // Applied once up front so the contact fields match the checkbox's current state
                // before any click happens.
                updateContactInfoVisible(b, it.isChecked)
                it.doOnClick {
                    // The contact fields go with the case only while contact back is allowed.
                    viewModel.hasAssistantAccess = it.isChecked
                    viewModel.updateSubmitEnabled()
                    updateContactInfoVisible(b, it.isChecked)
                }
            }
            // The name and email watchers share one class and are told apart by index 0 or 1.
            contactLayoutBinding.userNameEt.addTextChangedListener(NameTextWatcher(contactLayoutBinding, this, 0))
            contactLayoutBinding.userNameEt.onFocusChangeListener = SupportFieldFocusListener(contactLayoutBinding, this, 5)

            val userEmailEt = contactLayoutBinding.userEmailEt
            val userPhoneCodeEt = contactLayoutBinding.userPhoneCodeEt
            val userPhoneEt = contactLayoutBinding.userPhoneEt
            userEmailEt.addTextChangedListener(NameTextWatcher(contactLayoutBinding, this, 1))
            userEmailEt.onFocusChangeListener =
                EmailPhoneFocusListener(userEmailEt, contactLayoutBinding, userPhoneEt, userPhoneCodeEt, this)
            // The phone code and number fields each get the other field in their watcher and focus
            // listener, because a phone number is only judged as code plus number.
            userPhoneCodeEt.addTextChangedListener(FieldTextWatcher(userPhoneEt, this, contactLayoutBinding, 0))
            userPhoneCodeEt.onFocusChangeListener = FocusListener(userPhoneEt, this, contactLayoutBinding, 0)
            userPhoneEt.addTextChangedListener(FieldTextWatcher(userPhoneCodeEt, this, contactLayoutBinding, 1))
            userPhoneEt.onFocusChangeListener = FocusListener(userPhoneCodeEt, this, contactLayoutBinding, 1)

            // Toggling consent records it and recomputes; the enablement rule itself lives in the
            // view model.
            contactLayoutBinding.privacyConsent.setOnCheckedChangeListener { _, isChecked ->
                viewModel.hasConsent = isChecked
                viewModel.updateSubmitEnabled()
            }
            // LinkMovementMethod lets taps on links inside the consent text be handled as clicks
            // on those links.
            contactLayoutBinding.privacyConsent.movementMethod = LinkMovementMethod.getInstance()
        }

        // Submit enablement comes only from canSubmit; the fragment never enables the button
        // directly.
        collectOnLifecycle(
            viewModel.canSubmit,
            minActiveState = Lifecycle.State.RESUMED,
            action = ToggleEnabledCollector(this)::collect
        )

        b.submitSupport.setOnClick(this) { SupportScreenActions(this, 8)() }

        collectOnLifecycle(
            viewModel.attachmentLimiter,
            minActiveState = Lifecycle.State.RESUMED,
            action = SupportTypeHintCollector(this)::update
        )

        collectOnLifecycle(
            viewModel.selectedItem,
            minActiveState = Lifecycle.State.RESUMED,
            action = RegionDetailsBinder(this)::bind
        )

        // Preselects only on a fresh creation, so after recreation the spinner keeps the selection
        // it restored.
        initialSupportType?.also {
            if (savedInstanceState == null)
                binding!!.supportTypeChooser.setSelection(supportTypes.indexOf(it))
        }
    }

    /**
     * For a type, exactly one of the four sections is VISIBLE, together with supportVariants; null
     * shows only chooseTypeMessage. Every branch sets all six views, so the result never depends
     * on the previous state.
     */
    fun updateSupportTypeViews(b: FilterFormBinding, type: SupportType?) {
        Logger.debug("Update UI for the $type")

        when (type) {
            null -> {
                b.chooseTypeMessage.visibility = View.VISIBLE
                b.supportVariants.visibility = View.GONE
                b.supportReportIssue.visibility = View.GONE
                b.supportGiveSuggestion.visibility = View.GONE
                b.supportGeneralEnquiry.visibility = View.GONE
                b.supportLoginIssue.visibility = View.GONE
            }
            SupportType.REPORT_ISSUES -> {
                b.chooseTypeMessage.visibility = View.GONE
                b.supportVariants.visibility = View.VISIBLE
                b.supportReportIssue.visibility = View.VISIBLE
                b.supportGiveSuggestion.visibility = View.GONE
                b.supportGeneralEnquiry.visibility = View.GONE
                b.supportLoginIssue.visibility = View.GONE
            }
            SupportType.GIVE_SUGGESTIONS -> {
                b.chooseTypeMessage.visibility = View.GONE
                b.supportVariants.visibility = View.VISIBLE
                b.supportReportIssue.visibility = View.GONE
                b.supportGiveSuggestion.visibility = View.VISIBLE
                b.supportGeneralEnquiry.visibility = View.GONE
                b.supportLoginIssue.visibility = View.GONE
            }
            SupportType.GENERAL_ENQUIRIES -> {
                b.chooseTypeMessage.visibility = View.GONE
                b.supportVariants.visibility = View.VISIBLE
                b.supportReportIssue.visibility = View.GONE
                b.supportGiveSuggestion.visibility = View.GONE
                b.supportGeneralEnquiry.visibility = View.VISIBLE
                b.supportLoginIssue.visibility = View.GONE
            }
            SupportType.LOGIN_ISSUES -> {
                b.chooseTypeMessage.visibility = View.GONE
                b.supportVariants.visibility = View.VISIBLE
                b.supportReportIssue.visibility = View.GONE
                b.supportGiveSuggestion.visibility = View.GONE
                b.supportGeneralEnquiry.visibility = View.GONE
                b.supportLoginIssue.visibility = View.VISIBLE
            }
        }
    }

    /**
     * One flag drives three views: the contact fields, plus the speaker serial number row and its
     * divider, which sit outside the contact block.
     */
    fun updateContactInfoVisible(b: FilterFormBinding, isChecked: Boolean) {
        (b.supportContactInfo).also { contactLayoutBinding ->
            contactLayoutBinding.userContactInto.also {
                b.speakerSerialNumber.root.visibility =
                    if (isChecked) View.VISIBLE else View.GONE

                b.divider2.root.also {
                    it.visibility =
                        if (isChecked) View.VISIBLE else View.GONE
                }

                it.visibility =
                    if (isChecked) View.VISIBLE else View.GONE
            }
        }
    }

    /**
     * The default lazy is synchronised; the library's shared instance is fetched on the first
     * phone check.
     */
    val phoneNumberUtil: PhoneNumberUtil by lazy { PhoneNumberUtil.getInstance() }

    /***
     * Validates the phone number standard
     *
     * @param phoneNumber Phone number as string
     */
    fun isValidPhoneNumber(phoneNumber: String?): Boolean {
        // Parses with the selected country's code as the default region, which only matters when
        // the text has no leading '+'. Callers pass code and number joined, for example "+12" and
        // "345" as "+12345". Null or empty input, or any exception from parsing, gives false, and
        // the exception is only logged.
        var valid = false
        if (!phoneNumber.isNullOrEmpty()) {
            try {
                if (phoneNumberUtil.isValidNumber(
                        phoneNumberUtil.parse(
                            phoneNumber,
                            viewModel.selectedItem.value?.code
                        )
                    )
                ) {
                    valid = true
                }
            } catch (e: Exception) {
                Logger.warn("Failed to parse number ${e.message}")
            }
        }
        return valid
    }

    // Stores the phone number in the view model only while code and number form a valid number
    fun updatePhoneWarning(
        userPhoneCodeText: CharSequence?,
        userPhoneText: CharSequence?,
        contactInfo: ContactInfoBinding
    ) {
        // A blank phone with a valid email hides the warning and clears the stored phone values.
        if (userPhoneText.isNullOrBlank()) {
            val email = contactInfo.userEmailEt.text
            if (email != null && TextValidators.isValidEmail(email)) {
                viewModel.countryCode = null
                viewModel.contactPhone = null
                viewModel.updateSubmitEnabled()
                contactInfo.phoneNumberWarning.visibility = View.GONE
                return
            }
        }

        // The code must start with '+' and be 1 to 5 characters long, '+' included. For example,
        // "+353" passes the length test and "+12345", at 6 characters, does not.
        if (!userPhoneCodeText.isNullOrEmpty() && userPhoneCodeText.startsWith("+")) {
            val length = userPhoneCodeText.length
            if (length in 1..5
                && !userPhoneText.isNullOrBlank()
                && !userPhoneCodeText.isBlank()
                && isValidPhoneNumber("$userPhoneCodeText$userPhoneText")
            ) {
                // The dial code goes into countryCode and the number into contactPhone, and
                // submit enablement is recomputed after each assignment.
                viewModel.countryCode = userPhoneCodeText.toString()
                viewModel.updateSubmitEnabled()
                viewModel.contactPhone = userPhoneText.toString()
                viewModel.updateSubmitEnabled()
                contactInfo.phoneNumberWarning.visibility = View.GONE
                return
            }
        }

        // Every case not accepted above clears both stored values; this path does not change the
        // warning's visibility.
        viewModel.countryCode = null
        viewModel.updateSubmitEnabled()
        viewModel.contactPhone = null
        viewModel.updateSubmitEnabled()
    }

    /**
     * Only sets the warning's text and visibility, never view-model state. The checks run in
     * order: a non-empty email with an empty phone hides the warning; both empty shows the
     * required message; otherwise the code-plus-number pair must validate. The email is only
     * checked for being non-empty here, not for its format.
     */
    fun showContactWarning(contactInfo: ContactInfoBinding) {
        val userPhoneCodeText = contactInfo.userPhoneCodeEt.text
        val userPhoneText = contactInfo.userPhoneEt.text
        val userEmailEt = contactInfo.userEmailEt
        val phoneWarning = contactInfo.phoneNumberWarning

        if (userPhoneText.isNullOrEmpty() && !userEmailEt.text.isNullOrEmpty()) {
            phoneWarning.visibility = View.GONE
            return
        }

        if (userPhoneText.isNullOrEmpty() && userEmailEt.text.isNullOrEmpty()) {
            phoneWarning.visibility = View.VISIBLE
            phoneWarning.text = withErrorIcon(getString(R.string.support_field_email_or_phone_required))
            return
        }

        // Example: a blank code with the number "123" fails the first condition and shows the
        // invalid-number message without parsing.
        if (!userPhoneCodeText.isNullOrBlank()
            && !userPhoneText.isNullOrBlank()
            && isValidPhoneNumber("$userPhoneCodeText$userPhoneText")
        ) {
            phoneWarning.visibility = View.GONE
        } else {
            phoneWarning.visibility = View.VISIBLE
            phoneWarning.text = withErrorIcon(getString(R.string.support_phone_number_invalid))
        }
    }
}
