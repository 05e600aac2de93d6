package app.support

import com.dravovex.connect.R

/**
 * The topics a support request can be filed under.
 */
enum class SupportType {
    REPORT_ISSUES,
    LOGIN_ISSUES,
    GIVE_SUGGESTIONS,
    GENERAL_ENQUIRIES,
}

/** The name the form's type chooser shows for this topic. */
val SupportType.label: Int
    get() = when (this) {
        SupportType.REPORT_ISSUES -> R.string.support_type_report_issues
        SupportType.LOGIN_ISSUES -> R.string.support_type_login_issues
        SupportType.GIVE_SUGGESTIONS -> R.string.support_type_give_suggestions
        SupportType.GENERAL_ENQUIRIES -> R.string.support_type_general_enquiries
    }
