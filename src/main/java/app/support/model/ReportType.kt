package app.support.model

/** The kind of support request, by the name the support service files it under. */
enum class ReportType {
    reportIssues,
    giveSuggestions,
    generalEnquiries,
    loginIssue,
}
