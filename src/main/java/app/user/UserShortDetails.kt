/*
 * Holds a user's full name and an optional profile image URL.
 */
package app.user

data class UserShortDetails(
    val profileImageUrl: String?,
    val fullName: String
)
