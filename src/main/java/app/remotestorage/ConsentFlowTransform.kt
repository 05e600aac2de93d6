package app.remotestorage

import app.result2.Result
import com.dravovex.connect.remotestorage.model.UserAccountInfo

/** Reads the newsletter (marketing) consent out of the account document; null until it is known. */
object ConsentFlowTransform : suspend (Result<UserAccountInfo?, Throwable>?) -> Boolean? {

    override suspend fun invoke(account: Result<UserAccountInfo?, Throwable>?): Boolean? =
        account?.valueOrNull?.marketingConsent
}
