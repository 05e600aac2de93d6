package app.userprofile

import app.profile.UserProfile
import app.result2.Result
import app.ui.binding.LogoutClickListener
import com.dravovex.connect.remotestorage.model.UserAccountInfo
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/** The account document as it is read, or null until it is known. */
fun Flow<Result<UserAccountInfo?, Throwable>?>.createDeviceFlow(): Flow<UserAccountInfo?> = map { it?.valueOrNull }

/**
 * Draws the profile header from the account document: the holder's name, or the e-mail address
 * the user signed in with while the document holds no name.
 */
class HeaderItem(
    private val user: UserProfile,
    private val binding: LogoutClickListener,
) : suspend (UserAccountInfo?) -> Unit {

    override suspend fun invoke(account: UserAccountInfo?) {
        val name = listOfNotNull(account?.firstName, account?.lastName).joinToString(" ")
        binding.profileName.text = name.ifBlank { user.email.orEmpty() }
    }
}
