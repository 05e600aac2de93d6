/*
 * Holds the state of a support contact form and turns it into a queued report. The UI sets plain
 * form properties, and updateItem, setItemAnswer and updateSubmitEnabled recompute canSubmit from
 * them. The attachments flow is replaced, never mutated, by the synchronized upsertAttachment and
 * removeAttachment. addAttachments starts one import job per URI. submit reads every field once,
 * builds a SupportRecordEntry, and enqueues it with the current attachment list.
 */
package app.support

import android.app.Application
import android.net.Uri
import androidx.lifecycle.viewModelScope
import app.support.model.Country
import app.support.model.DownloadProgress
import app.support.model.UserAttachment
import app.support.model.Email
import app.support.model.Facebook
import app.support.model.FileReady
import app.support.model.Google
import app.support.model.LoginMethod
import app.support.model.ReportType
import app.support.model.SupportFile
import app.support.model.SupportItemType
import app.support.model.SupportRecordEntry
import app.speaker4.FirmwareRepository
import app.speaker4.SupportSpeakerInfo
import app.support2.EnqueueSupportReportCoroutine
import app.auth.SessionManager
import app.ui4.BaseViewModel
import app.ui.helpers2.isWayOfType
import app.collections.util.AppHelpers
import ui.LocationResolver
import app.crashreport.getDeviceName
import app.crashreport.getOsVersion
import nn.Logger3
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import java.io.File
import java.util.LinkedHashSet
import java.util.UUID
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.random.Random

class SupportViewModel(
    val application: Application,
    val settingsRepository: LocationResolver,
    val deviceRepository: SessionManager,
    val firmwareRepository: FirmwareRepository,
): BaseViewModel() {

    /**
     * A new random ID is made for each view model instance. It names the temporary folder and is
     * sent as the report's reportId.
     */
    val sessionId = UUID.randomUUID().toString()
    val tempDir = File(application.filesDir, sessionId + "/")

    val canSubmit = MutableStateFlow(false)

    val attachments = MutableStateFlow<List<SupportFile>>(listOf())
    val isSubmitting = AtomicBoolean(false)
    val isClosed = AtomicBoolean(false)

    /**
     * Emits true while the session manager reports a current user, and false when that user is
     * null.
     */
    val attachmentLimiter = deviceRepository.currentUserFlow.map { it != null }

    /*****************
     * DATA BINDINGS *
     ****************/

    val selectedItem = MutableStateFlow<Country?>(null)
    val deviceState = MutableStateFlow<SupportSpeakerInfo?>(null)
    val appVersion = "1.20.2"
    val osVersion = getOsVersion()
    val platformName = getDeviceName()
    /**
     * Holds the login methods the user ticked, in insertion order. updateItem adds and removes
     * them, setItemAnswer fills their answers, and submit sends the whole set.
     */
    val supportItems = LinkedHashSet<LoginMethod>()
    var supportType: SupportType? = null
    var emailEmpty = true
    var hasAssistantAccess = false
    var hasPremiumAccess = false
    var phoneEmpty = true
    var hasConsent = false

    var assistantText: String? = null
    var reportIssuesText: String? = null
    var suggestionsText: String? = null
    var generalText: String? = null

    var orderText: String? = null

    var contactPhone: String? = null
    var countryCode: String? = null
    var email: String? = null
    var name: String? = null

    init {
        tempDir.mkdirs()
        viewModelScope.launch {
            // The country loads asynchronously, so region is null if submit runs before
            // loading finishes.
            loadCountry()
        }
    }

    /**
     * Replaces an entry with the same id at its current position, or appends the file when no
     * entry matches. Both this method and removeAttachment are synchronized on the view model, so
     * their read-then-write steps on the flow value cannot interleave.
     */
    @Synchronized
    fun upsertAttachment(supportFile: SupportFile) {
        val current = attachments.value
        val idx  = current.indexOfFirst { it.id == supportFile.id }
        if (idx != -1) {
            attachments.value = current.map { if (it.id == supportFile.id) supportFile else it }
        } else {
            attachments.value = current + supportFile
        }
    }

    /**
     * Sums the on-disk lengths of attachments whose state is FileReady. Files still pending or
     * failed add nothing, and an empty list gives 0.
     */
    fun getAttachmentsTotalSize(): Long {
        val current = attachments.value
        return current
            .map { it.preparationState }
            .filterIsInstance<FileReady>()
            .sumOf { it.file.length() }
    }

    fun updateSubmitEnabled() {
        // Requires the text field for the selected type. Login issues also need at least one
        // ticked login method, and every ticked method must be valid. When no type is selected,
        // the result is false.
        val hasMandatory = when (supportType) {
            SupportType.LOGIN_ISSUES -> !assistantText.isNullOrBlank() && supportItems.isNotEmpty() && supportItems.all { it.isValid }
            SupportType.REPORT_ISSUES -> !reportIssuesText.isNullOrBlank()
            SupportType.GIVE_SUGGESTIONS -> !suggestionsText.isNullOrBlank()
            SupportType.GENERAL_ENQUIRIES -> !generalText.isNullOrBlank()
            else -> false
        }
        // Accepts three combinations: a valid e-mail and a valid phone number; an empty e-mail
        // field and a valid phone number; or an empty phone field and a valid e-mail.
        val optionalEmail = (email != null && countryCode != null && contactPhone != null)
                || (email == null && emailEmpty && countryCode != null && contactPhone != null)
                || (contactPhone == null && phoneEmpty && email != null)
        // Without support access only the mandatory text counts. Contact fields, name and
        // consent are checked only when access is present.
        canSubmit.value = hasMandatory && if (hasSupportAccess()) {
            // Example: with premium access, a name, consent, and e-mail, country code and phone
            // all set, canSubmit becomes true once the type's text is present. A blank name alone
            // makes it false.
            hasSupportAccess() && !name.isNullOrBlank() && optionalEmail && hasConsent
        } else {
            true
        }
    }

    /**
     * Stores the answer on the first ticked login method that matches the type. If no matching
     * method is ticked, the answer is dropped, but canSubmit is still recomputed.
     */
    fun setItemAnswer(type: SupportItemType, answer: String?) {
        val found = supportItems.find {
            isWayOfType(type, it)
        }
        when (found) {
            is Email -> found.email = answer
            is Google -> found.emailOrPhone = answer
            is Facebook -> found.emailOrPhone = answer
            else -> {}
        }
        updateSubmitEnabled()
    }

    /** Copies each picked file into this request's folder, each as its own attachment. */
    fun addAttachments(uris: List<Uri>) {
        // For each URI, builds a placeholder SupportFile from a random int, a UserAttachment and a
        // DownloadProgress with null arguments. Each import then runs in its own coroutine, with
        // the URI's last path segment, or an empty name, as the file name.
        uris.forEach { uri ->
            val pending = SupportFile(Random.nextInt(), UserAttachment(""), DownloadProgress(null, null), false)
            viewModelScope.launch { AttachmentImportJob(uri, this@SupportViewModel, pending, uri.lastPathSegment ?: "").invoke() }
        }
    }

    /**
     * Removes the entry with a matching id, or logs at debug level if the file is not tracked. In
     * both cases, a FileReady file is deleted from disk, using the state of the passed object
     * rather than the stored one.
     */
    @Synchronized
    fun removeAttachment(supportFile: SupportFile) {
        val currentList = attachments.value
        when (currentList.any {it.id == supportFile.id }) {
            true -> {
                attachments.value = currentList.filter { it.id != supportFile.id }
            }
            else -> Logger3.debug("Trying to remove not tracked file $supportFile")
        }
        when (val state = supportFile.preparationState) {
            is FileReady -> {
                state.file.delete()
            }
            else -> {}
        }
    }

    /**
     * Ticking adds a new login-method object that carries the answer. Unticking removes every
     * entry matching the type. Both paths end by recomputing canSubmit.
     */
    fun updateItem(type: SupportItemType, answer: String?, selected: Boolean) {
        if (selected) {
            supportItems.add(
                when (type) {
                    SupportItemType.Email -> Email(answer)
                    SupportItemType.Facebook -> Facebook(answer)
                    SupportItemType.Google -> Google(answer)
                }
            )
        } else {
            supportItems.removeIf { isWayOfType(type, it) }
        }
        updateSubmitEnabled()
    }

    /**
     * Builds the report from the current fields and enqueues it. Any exception thrown while
     * building or enqueuing is logged and not rethrown.
     */
    fun submit(skipEmail: Boolean) {
        try {
            // Some fields depend on supportType. appVersion is sent only for report and login
            // issues. Firmware, model, serial number and steps to reproduce are sent only for
            // report issues, and the serial number also needs support access. Contact fields are
            // sent only with support access.
            val supportContact = SupportRecordEntry(
                appVersion = when (supportType) {
                    SupportType.REPORT_ISSUES, SupportType.LOGIN_ISSUES -> appVersion
                    else -> null
                },
                reportId = sessionId,
                countryCode = countryCode?.takeIf { hasSupportAccess()},
                description = when (supportType) {
                    SupportType.REPORT_ISSUES -> reportIssuesText
                    SupportType.GIVE_SUGGESTIONS -> suggestionsText
                    SupportType.GENERAL_ENQUIRIES -> generalText
                    SupportType.LOGIN_ISSUES -> assistantText
                    else -> null
                },
                email = email?.takeIf { hasSupportAccess()},
                firmwareVersion = when (supportType) {
                    SupportType.REPORT_ISSUES -> deviceState.value?.firmware?.significantNumbers
                    else -> null
                },
                name = name?.takeIf { hasSupportAccess() },
                phoneNumber = contactPhone?.takeIf { hasSupportAccess() },
                region = selectedItem.value?.code,
                serialNumber = when {
                    supportType == SupportType.REPORT_ISSUES && hasSupportAccess() -> deviceState.value?.serialNumber
                    else -> null
                },
                speakerModel = when (supportType == SupportType.REPORT_ISSUES) {
                    // The model string is looked up only when both the device state and its
                    // speakerModel are present; otherwise it is null.
                    true -> deviceState.value?.let { device ->
                        device.speakerModel?.let {
                            AppHelpers.getModelString(it, application)
                        }
                    }
                    else -> null
                },
                stepToReproduce = orderText?.takeIf { supportType == SupportType.REPORT_ISSUES },
                type = when (supportType) {
                    SupportType.REPORT_ISSUES -> ReportType.reportIssues
                    SupportType.GIVE_SUGGESTIONS -> ReportType.giveSuggestions
                    SupportType.GENERAL_ENQUIRIES -> ReportType.generalEnquiries
                    SupportType.LOGIN_ISSUES -> ReportType.loginIssue
                    null -> null
                },
                wantToCommunicate = hasSupportAccess(),
                osVersion = osVersion,
                deviceName = platformName,
                useNotAuthenticatedApi = deviceRepository.getCurrentUser() == null,
                loginWaysAttempted = supportItems
            )
            Logger3.debug("Created support temp $supportContact")

            // Reads attachments.value at this moment. Files still importing are sent in whatever
            // preparation state they have now.
            EnqueueSupportReportCoroutine(skipEmail, supportContact, attachments.value, application).enqueue()

        } catch (err: Exception) {
            Logger3.error(err, "Something went wrong while creating support submit job")
        }
    }

    /**
     * True when either the assistant or the premium access flag is set. It controls the contact
     * checks in validation and the contact fields in submit.
     */
    fun hasSupportAccess(): Boolean {
        return hasAssistantAccess || hasPremiumAccess
    }

}
