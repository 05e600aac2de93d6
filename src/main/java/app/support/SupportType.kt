package app.support

/**
 * The topics a support request can be filed under.
 */
enum class SupportType {
    REPORT_ISSUES,
    LOGIN_ISSUES,
    GIVE_SUGGESTIONS,
    GENERAL_ENQUIRIES,
}
