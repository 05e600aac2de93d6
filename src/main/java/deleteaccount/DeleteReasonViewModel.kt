package deleteaccount

import android.content.Context
import androidx.annotation.StringRes
import androidx.lifecycle.ViewModel
import com.dravovex.connect.R
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import androidx.lifecycle.viewModelScope

/**
 * The reasons a user may give after removing the account: fixed ones to tick, and their own text
 * under "other" ([OTHER]). Something must be chosen, and "other" needs text, before it is sent.
 */
class DeleteReasonViewModel(private val deleteAccountAction: DeleteAccountAction) : ViewModel() {

    class Reason(val id: Int, @StringRes val labelRes: Int)

    val reasons = listOf(
        Reason(0, R.string.delete_reason_not_using),
        Reason(1, R.string.delete_reason_no_speaker),
        Reason(2, R.string.delete_reason_privacy),
        Reason(3, R.string.delete_reason_app_problems),
    )

    val selectedReasons = MutableStateFlow<Set<Int>>(emptySet())

    val otherReason = MutableStateFlow("")

    val canSubmit: StateFlow<Boolean> = combine(selectedReasons, otherReason) { selected, other ->
        selected.isNotEmpty() && (OTHER !in selected || other.isNotBlank())
    }.stateIn(viewModelScope, SharingStarted.Eagerly, false)

    /** Ticks or unticks [reason]. */
    fun bindPrereasonCheckboxes(reason: Reason) = toggle(reason.id)

    /** Ticks or unticks a reason by id; [OTHER] is the free-text one. */
    fun toggle(id: Int) {
        selectedReasons.value = selectedReasons.value.let { if (id in it) it - id else it + id }
    }

    /** Whether the reason [id] is ticked, so its text may be edited. */
    fun isWithinLimit(id: Int): Boolean = id in selectedReasons.value

    /** Sends the ticked reasons, in English as the service keeps them, for the removed [token] account. */
    suspend fun sendFeedback(context: Context, token: String): Boolean {
        val selected = selectedReasons.value
        val labels = reasons.filter { it.id in selected }.map { context.getString(it.labelRes) }
        val other = otherReason.value.takeIf { OTHER in selected && it.isNotBlank() }
        return deleteAccountAction.sendFeedback(token, labels, other)
    }

    companion object {
        const val OTHER = Int.MAX_VALUE
    }
}
