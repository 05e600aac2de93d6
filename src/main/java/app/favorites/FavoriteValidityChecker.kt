package app.favorites

import app.result2.Result
import app.result2.Ok
import app.result2.Err
import app.result2.ResultUnwrapper
import com.dravovex.connect.favorites.model.FavoriteItem
import com.dravovex.streamunlimitedapi.model.ApiRoles
import com.dravovex.streamunlimitedapi.model.base.ApiId
import com.dravovex.streamunlimitedapi.model.base.ApiPath
import connection.SpeakerConnectionService
import favoritemodel.FavoriteType
import favoritemodel.FavoriteValidity
import app.crashreport.m1_2
import kotlin.NoWhenBranchMatchedException
import speakerapi.SpeakerApiClient
import app.speaker5.SpeakerConnection

/**
 * Checks whether radio and podcast favorites are still valid on the speaker, caching the outcome.
 */
class FavoriteValidityChecker(@JvmField val connectionService: SpeakerConnectionService) {
    @JvmField
    val cache: q.n_2<FavoriteItem, Result<*, *>> = q.n_2(40)

    /**
     * Only airableRadio and airablePodcast items are sent to the speaker. WRONG_TYPE and the
     * no-client NO_CONNECTION are returned before the cache is written, so neither is ever cached.
     */
    fun checkValidity(item: FavoriteItem, e_: bk.e_2): Any? {
        val continuation: CheckValidityContinuation = run resolve@{
            // A CheckValidityContinuation is reused only when its label has the sign bit set. The
            // bit is cleared so the saved label picks the branch. Otherwise a new continuation
            // wraps e_ and starts at label 0.
            if (e_ is CheckValidityContinuation) {
                val label = e_.label
                if ((label and Int.MIN_VALUE) != 0) {
                    e_.label = label - Int.MIN_VALUE
                    return@resolve e_
                }
            }
            CheckValidityContinuation(this, e_)
        }
        var result = continuation.result
        val suspended = ck.a_2.COROUTINE_SUSPENDED
        var checkedItem = item
        val checker: FavoriteValidityChecker
        when (continuation.label) {
            0 -> {
                m1_2.N1(result)
                if (checkedItem.type != FavoriteType.airableRadio && checkedItem.type != FavoriteType.airablePodcast) {
                    nn.d_2.a.a("Check validity for wrong type of item $checkedItem")
                    return Err(FavoriteValidity.WRONG_TYPE)
                }
                val cached = cache.get(checkedItem)
                // Valid results and confirmed invalid items are served from the cache
                if (cached != null && (ResultUnwrapper.unwrap(cached) != null || ResultUnwrapper.errorOrNull(cached) == FavoriteValidity.INVALID)) {
                    return cached
                }
                val connection = connectionService.connection.state.value as SpeakerConnection?
                val client: SpeakerApiClient? = connection?.client()
                if (client == null) {
                    nn.d_2.a.f("Cannot check validity of item [$checkedItem] because there are no connection to speaker")
                    return Err(FavoriteValidity.NO_CONNECTION)
                }
                val path = ApiPath(checkedItem.path)
                // The checker and the item are kept on the continuation because locals do not
                // survive the suspension. Label 1 reads them back.
                continuation.checker = this
                continuation.item = checkedItem
                continuation.label = 1
                result = SpeakerApiClient.getRoles(client, path, continuation)
                if (result === suspended) {
                    return suspended
                }
                checker = this
            }
            1 -> {
                checkedItem = continuation.item
                checker = continuation.checker
                m1_2.N1(result)
            }
            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
        var outcome = result as Result<*, *>
        // If the outcome is an Err, its value is logged as a Throwable and the stored outcome
        // becomes NO_CONNECTION.
        if (outcome is Err<*>) {
            nn.d_2.a.g(outcome.a as Throwable, "Cannot check validity of item [$checkedItem] because of error")
            outcome = Err(FavoriteValidity.NO_CONNECTION)
        } else {
            if (outcome !is Ok<*>) {
                throw NoWhenBranchMatchedException()
            }
            val id = (outcome.a as ApiRoles).id
            // A non-Airable id, or an Airable id that is not isValid, turns the outcome into
            // INVALID. Otherwise the roles outcome itself is cached and returned.
            if (id !is ApiId.Airable || !id.isValid) {
                outcome = Err(FavoriteValidity.INVALID)
            }
        }
        // Every outcome that reaches this point is cached, including the NO_CONNECTION produced
        // from an error.
        checker.cache.put(checkedItem, outcome)
        return outcome
    }
}
