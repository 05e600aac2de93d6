package authflow

/**
 * How a user gets into the app: with a Firebase account through the web sign-in pages, or, in
 * regions without accounts, anonymously after accepting the terms.
 */
enum class AuthFlowType {
    FIREBASE_AUTHORIZATION_FLOW,
    ANONYMOUS_FLOW,
}
