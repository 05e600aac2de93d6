package app.compose2

import android.widget.EditText
import app.common.observeTextChanges
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

/**
 * The field's whole text after each change, for as long as the flow is collected.
 */
fun EditText.textChanges(): Flow<String> = callbackFlow { observeTextChanges(this@textChanges) }
