package app.support

import android.app.Application
import androidx.lifecycle.viewModelScope
import app.support.model.Country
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
import app.support2.SupportSubmitter
import app.auth.SessionManager
import app.ui4.BaseViewModel
import app.ui.helpers2.isWayOfType
import app.collections.util.modelDisplayName
import app.settings2.ModeFlowSwitch
import ui.LocationResolver
import app.crashreport.getDeviceName
import app.crashreport.getOsVersion
import nn.Logger3
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import java.io.File
import java.util.LinkedHashSet
import java.util.UUID
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Holds the draft of one support request (typed texts, chosen login methods, contact fields,
 * attachments) and builds a SupportRecordEntry from it on submit.
 */
class SupportViewModel(
    val application: Application,
    val settingsRepository: LocationResolver,
    val deviceRepository: SessionManager,
    val firmwareRepository: FirmwareRepository,
    val submitter: SupportSubmitter,
): BaseViewModel() {

    /**
     * Random per instance, so each screen session gets its own report id and its own folder under
     * filesDir.
     */
    val sessionId = UUID.randomUUID().toString()
    val tempDir = File(application.filesDir, sessionId + "/")

    val canSubmit = MutableStateFlow(false)

    val attachments = MutableStateFlow<List<SupportFile>>(listOf())
    val isSubmitting = AtomicBoolean(false)
    val isClosed = AtomicBoolean(false)

    val attachmentLimiter = ModeFlowSwitch(4, deviceRepository.currentUserFlow, this)

    /*****************
     * DATA BINDINGS *
     ****************/

    val selectedItem = MutableStateFlow<Country?>(null)
    val deviceState = MutableStateFlow<SupportSpeakerInfo?>(null)
    val appVersion = "1.20.2"
    val osVersion = getOsVersion()
    val platformName = getDeviceName()
    val supportItems = LinkedHashSet<LoginMethod>()
    var supportType: SupportType? = null
    var isFirstRun = true
    var hasAssistantAccess = false
    var hasPremiumAccess = false
    var isDefaultContact = true
    var hasConsent = false

    var assistantText: String? = null
    var reportIssuesText: String? = null
    var suggestionsText: String? = null
    var generalText: String? = null

    var orderText: String? = null
    var issueText: String? = null

    var contactPhone: String? = null
    var contactEmail: String? = null
    var deviceText: String? = null

    init {
        tempDir.mkdirs()
        viewModelScope.launch {
            // Countries load asynchronously. A null result leaves selectedItem unchanged, so
            // region is null if submit runs before loading finishes.
            Country.loadCountries(application) {
                when (it) {
                    null -> null
                    else -> { selectedItem.value = it }
                }
            }
        }
    }

    /**
     * Synchronized together with removeAttachment, so an add and a remove cannot interleave and
     * drop each other's change to the list.
     */
    @Synchronized
    fun upsertAttachment(supportFile: SupportFile) {
        val current = attachments.value
        // Entries match by id. An existing id is replaced in its place and a new id is appended.
        // Example: [a, b] with an updated b gives [a, b'].
        val idx  = current.indexOfFirst { it.id == supportFile.id }
        if (idx != -1) {
            attachments.value = current.map { if (it.id == supportFile.id) supportFile else it }
        } else {
            attachments.value = current + supportFile
        }
    }

    /**
     * Only files whose preparation finished (FileReady) count. Pending or failed entries add
     * nothing, and an empty list gives 0.
     */
    fun getAttachmentsTotalSize(): Long {
        val current = attachments.value
        return current
            .map { it.preparationState }
            .filterIsInstance<FileReady>()
            .sumOf { it.file.length() }
    }

    /**
     * canSubmit changes only when this runs, so any code that sets a text or flag must call it
     * afterwards.
     */
    fun updateSubmitEnabled() {
        val hasMandatory = when (supportType) {
            // Login issues also need at least one login method, and every chosen method must be
            // valid. A null supportType never enables submit.
            SupportType.LOGIN_ISSUES -> !assistantText.isNullOrBlank() && supportItems.isNotEmpty() && supportItems.all { it.isValid() }
            SupportType.REPORT_ISSUES -> !reportIssuesText.isNullOrBlank()
            SupportType.GIVE_SUGGESTIONS -> !suggestionsText.isNullOrBlank()
            SupportType.GENERAL_ENQUIRIES -> !generalText.isNullOrBlank()
            else -> false
        }
        // Accepts three combinations: issueText, email and phone all set; first run with no
        // issueText but email and phone set; or no phone, default contact and issueText set.
        val optionalEmail = (issueText != null && contactEmail != null && contactPhone != null)
                || (issueText == null && isFirstRun && contactEmail != null && contactPhone != null)
                || (contactPhone == null && isDefaultContact && issueText != null)
        // Without support access only the mandatory text counts. Contact fields, deviceText and
        // consent are checked only when access is present.
        canSubmit.value = hasMandatory && if (hasSupportAccess()) {
            hasSupportAccess() && !deviceText.isNullOrBlank() && optionalEmail && hasConsent
        } else {
            true
        }
    }

    /**
     * Writes the answer into the first chosen method of that type. A type that is not selected is
     * ignored.
     */
    fun setItemAnswer(type: SupportItemType, answer: String) {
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

    @Synchronized
    fun removeAttachment(supportFile: SupportFile) {
        val currentList = attachments.value
        // Removing an id that is not tracked only logs. The file is still deleted below.
        when (currentList.any {it.id == supportFile.id }) {
            true -> {
                attachments.value = currentList.filter { it.id != supportFile.id }
            }
            else -> Logger3.debug("Trying to remove not tracked file $supportFile")
        }
        // Only a FileReady state carries a file to delete here. It is deleted even when the entry
        // was not in the list.
        when (val state = supportFile.preparationState) {
            is FileReady -> {
                state.file.delete()
            }
            else -> {}
        }
    }

    /**
     * Selecting adds a method holding the answer. Deselecting removes every entry of that type.
     */
    fun updateItem(type: SupportItemType, answer: String, selected: Boolean) {
        if (selected) {
            supportItems.add(
                when (type) {
                    SupportItemType.EMAIL -> Email(answer)
                    SupportItemType.FACEBOOK -> Facebook(answer)
                    SupportItemType.GOOGLE -> Google(answer)
                }
            )
        } else {
            supportItems.removeIf { isWayOfType(type, it) }
        }
        updateSubmitEnabled()
    }

    /**
     * Any exception while building or enqueuing is logged and swallowed, and the caller gets no
     * signal.
     */
    fun submit(skipEmail: Boolean) {
        try {
            // Contact-derived fields become null without support access. Firmware, serial, model
            // and steps to reproduce are sent only for REPORT_ISSUES, and appVersion only for
            // report and login issues.
            val supportContact = SupportRecordEntry(
                appVersion = when (supportType) {
                    SupportType.REPORT_ISSUES, SupportType.LOGIN_ISSUES -> appVersion
                    else -> null
                },
                reportId = sessionId,
                countryCode = contactEmail?.takeIf { hasSupportAccess()},
                description = when (supportType) {
                    SupportType.REPORT_ISSUES -> reportIssuesText
                    SupportType.GIVE_SUGGESTIONS -> suggestionsText
                    SupportType.GENERAL_ENQUIRIES -> generalText
                    SupportType.LOGIN_ISSUES -> assistantText
                    else -> null
                },
                email = issueText?.takeIf { hasSupportAccess()},
                firmwareVersion = when (supportType) {
                    SupportType.REPORT_ISSUES -> deviceState.value?.firmware?.significantNumbers
                    else -> null
                },
                name = deviceText?.takeIf { hasSupportAccess() },
                phoneNumber = contactPhone?.takeIf { hasSupportAccess() },
                region = selectedItem.value?.code,
                serialNumber = when {
                    supportType == SupportType.REPORT_ISSUES && hasSupportAccess() -> deviceState.value?.serialNumber
                    else -> null
                },
                speakerModel = when (supportType == SupportType.REPORT_ISSUES) {
                    true -> deviceState.value?.let { device ->
                        device.speakerModel?.let {
                            modelDisplayName(it, application)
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
                useNotAuthenticatedApi = deviceRepository.currentUser == null,
                loginWaysAttempted = supportItems
            )
            Logger3.debug("Created support temp $supportContact")

            // Passes the attachment list as it stands at this moment.
            submitter.enqueueSupportReport(
                skipEmail = skipEmail,
                supportEntry = supportContact,
                attachments = attachments.value,
                context = application
            )

        } catch (err: Exception) {
            Logger3.error(err, "Something went wrong while creating support submit job")
        }
    }

    /**
     * True if either flag is set. This gates both the submit check and the contact fields in the
     * built entry.
     */
    fun hasSupportAccess(): Boolean {
        return hasAssistantAccess || hasPremiumAccess
    }

}
