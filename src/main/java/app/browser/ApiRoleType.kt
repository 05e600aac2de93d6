package app.browser

/**
 * How an alert action is styled; an alert whose only action is DEFAULT is acted on at once.
 */
enum class ApiRoleType {
    DEFAULT,
    CANCEL,
    DESTRUCTIVE,
}
