/*
 * Builds the final delete-account feedback form inside a column, or, for any index other than 0,
 * wraps that same form in a scaffold with 40 dp top padding. The form observes three values from
 * DeleteReasonViewModel. Selected reason ids drive the toggle rows and the free-text field's
 * enabled state, the other-reason text fills that field, and canSubmit gates the submit button.
 * One remembered FocusRequester is shared between the "other" toggle's action and the text field.
 * One remembered Boolean state is handed to SubmitFeedbackAction and disables the button whenever
 * it is true.
 */
package app.troubleshoot3

import android.content.Context
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.TextField
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.structuralEqualityPolicy
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import deleteaccount.DeleteReasonViewModel
import app.core.ActionRunnable
import app.ui5.DeferredAction
import app.ui.SubmitFeedbackAction
import app.ui.ViewModelAction
import kotlinx.coroutines.CoroutineScope
import com.dravovex.connect.R

/**
 * scope, userId and navigator are only passed on to the actions and to the nested index-0
 * instance; the view model supplies reasons, selection, other text and canSubmit.
 */
class TroubleshootContentLambda(
    val viewModel: DeleteReasonViewModel,
    scope: CoroutineScope,
    val userId: String,
    navigator: NavController,
    val index: Int
) : Function3<ColumnScope, Composer, Int, Unit> {
    val scope: CoroutineScope = scope
    val navigator: NavController = navigator

    fun renderContent(columnScope: ColumnScope, composer: Composer, changed: Int) {
        when (index) {
            0 -> {
                // 81 masks bits 0, 4 and 6, so the result is 16 only when bit 4 is set and bits 0
                // and 6 are clear. For example, changed 16 gives 16 and may skip, while 17 gives
                // 17 and always recomposes. Even on a match, the form skips only if the composer
                // reports skipping.
                if ((changed and 81) == 16) {
                    if (composer.skipping) {
                        composer.skipToGroupEnd()
                        return
                    }
                }
                val modifier = Modifier
                showTitle(
                    modifier.padding(horizontal = 16.dp),
                    getStringResource(R.string.delete_account_final_feedback_title, composer),
                    composer,
                    6,
                    0
                )
                Spacer(modifier.height(32.dp))
                ResourceText(
                    modifier.padding(horizontal = 16.dp),
                    R.string.delete_account_final_feedback_message,
                    composer,
                    54,
                    0
                )
                Spacer(modifier.height(7.dp))
                val reasons = viewModel.reasons
                val selectedReasons = viewModel.selectedReasons.collectAsState()
                // Fixed integer keys identify these groups, and each start must meet its matching
                // end call below, or the composer's slot positions fall out of step.
                composer.startReplaceableGroup(2021135059)
                // Renders one row per reason, checked when the reason's id is in the selected set;
                // for example, a selection of {2, 5} checks only the rows whose ids are 2 and 5.
                for (reason in reasons) {
                    val labelRes = reason.labelRes
                    val checked = selectedReasons.value.contains(reason.id)
                    ToggleRow(
                        labelRes,
                        0,
                        composer,
                        ActionRunnable(
                            16,
                            viewModel,
                            reason
                        ),
                        checked
                    )
                }
                composer.endReplaceableGroup()
                composer.startReplaceableGroup(2021135299)
                // rememberedValue returns Composer.Empty on first composition, so a FocusRequester
                // is created and stored once, and the same instance comes back on every later
                // recomposition. That single instance is both given to DeferredAction and attached
                // to the text field below.
                var focusRequester = composer.rememberedValue()
                if (focusRequester === Composer.Empty) {
                    focusRequester = FocusRequester()
                    composer.updateRememberedValue(focusRequester)
                }
                val requester = focusRequester as FocusRequester
                composer.endReplaceableGroup()
                // The current focus manager is passed to DeferredAction together with the view
                // model, scope and shared requester.
                val focusManager = composer.consume(LocalFocusManager)
                // Int.MAX_VALUE marks the free-text "other" reason
                val checkedOther = selectedReasons.value.contains(Int.MAX_VALUE)
                ToggleRow(
                    R.string.delete_reason_other,
                    6,
                    composer,
                    DeferredAction(
                        focusManager,
                        viewModel,
                        scope,
                        requester,
                        6
                    ),
                    checkedOther
                )
                Spacer(modifier.height(10.dp))
                val otherReason = viewModel.otherReason.collectAsState()
                // The chain gives the field full width, 16 dp side padding and the shared
                // requester, so focus requests made through that requester target this field.
                val otherFocus = androidx.compose.foundation.b_2.a(null, Modifier, true)
                    .fillMaxWidth(1.0f)
                    .padding(horizontal = 16.dp)
                    .focusRequester(requester)
                // Same check as checkedOther: the field is editable only while the Int.MAX_VALUE
                // entry is selected. While that entry is unselected, the field stays visible but
                // disabled and still shows whatever text otherReason holds.
                val containsOther = selectedReasons.value.contains(Int.MAX_VALUE)
                val otherText = otherReason.value
                val style = TextFieldDefaults.textFieldColors(
                    backgroundColor = Color(c1.r_2.h.toULong()),
                    focusedIndicatorColor = getColorResource(R.color.colorPrimary, composer)
                )
                // The shown text comes from the view model rather than local state, so a typed
                // character appears only after ViewModelAction's update makes otherReason emit the
                // new text.
                TextField(
                    value = otherText,
                    onValueChange = ViewModelAction(viewModel, 18),
                    modifier = otherFocus,
                    enabled = containsOther,
                    placeholder = OtherReasonPlaceholder.content,
                    keyboardOptions = KeyboardOptions(capitalization = KeyboardCapitalization.Sentences),
                    colors = style
                )
                Spacer(modifier.height(23.dp))
                ResourceText(
                    Modifier.padding(horizontal = 16.dp),
                    R.string.delete_account_final_feedback_message2,
                    composer,
                    54,
                    0
                )
                Spacer(modifier.height(32.dp))
                composer.startReplaceableGroup(2021137360)
                // Same remember pattern as the requester: a Boolean state starting at false
                // survives recompositions, so a true value persists until this group leaves
                // composition.
                var submitted = composer.rememberedValue()
                if (submitted === Composer.Empty) {
                    submitted = mutableStateOf(false, structuralEqualityPolicy())
                    composer.updateRememberedValue(submitted)
                }
                @Suppress("UNCHECKED_CAST")
                val submittedState = submitted as MutableState<Boolean>
                composer.endReplaceableGroup()
                val canSubmit = viewModel.canSubmit.collectAsState()
                val context: Context = composer.consume(LocalContext)
                // Enabled only when canSubmit is true and submittedState is false: canSubmit true
                // with submitted false enables the button, while submitted true disables it
                // whatever canSubmit says. The same state object goes to SubmitFeedbackAction with
                // the scope, context, userId and navigator.
                showSubmitButton(
                    Modifier.padding(horizontal = 16.dp),
                    R.string.support_submit,
                    canSubmit.value && !submittedState.value,
                    SubmitFeedbackAction(
                        scope,
                        viewModel,
                        context,
                        userId,
                        navigator,
                        submittedState,
                        1
                    ),
                    composer,
                    54,
                    0
                )
                Spacer(modifier.height(24.dp))
            }
            else -> {
                // Same skip check as index 0.
                if ((changed and 81) == 16) {
                    if (composer.skipping) {
                        composer.skipToGroupEnd()
                        return
                    }
                }
                // Any index other than 0, including negatives, lands here. The content is a
                // composableLambda keyed -1804574279 around a new index-0 instance that shares
                // this view model, scope, user and navigator, so the form renders inside the
                // scaffold with 40 dp top padding.
                scaffold(
                    backgroundColor = null,
                    startPadding = 0.0f,
                    hoverGestureType = null,
                    contentPadding = PaddingValues(top = 40.dp),
                    content = composableLambda(
                        composer,
                        -1804574279,
                        TroubleshootContentLambda(
                            viewModel,
                            scope,
                            userId,
                            navigator,
                            0
                        )
                    ),
                    composer = composer,
                    changed = 27648,
                    changed1 = 7
                )
            }
        }
    }

    override fun invoke(columnScope: ColumnScope, composer: Composer, changed: Int) {
        renderContent(columnScope, composer, changed)
    }
}
