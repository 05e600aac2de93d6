/*
 * Creates the Yes and No label lambdas for dialog buttons once, at top level; each looks up its
 * string resource and upper-cases it with Locale.ROOT whenever it composes.
 */
package app.dispatch

import androidx.annotation.StringRes
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.dravovex.connect.R
import java.util.Locale

/** Upper-cased "Yes" / "No" labels for dialog text buttons. */
private fun DialogButtonLabel(@StringRes textRes: Int): @Composable RowScope.() -> Unit =
    { Text(stringResource(textRes).uppercase(Locale.ROOT)) }

/**
 * The lambda is created once, but the string lookup runs on every composition, so a changed app
 * language shows up in the label.
 */
internal val YesButtonLabel: @Composable RowScope.() -> Unit = DialogButtonLabel(R.string.yes_dialog_action)

internal val NoButtonLabel: @Composable RowScope.() -> Unit = DialogButtonLabel(R.string.no_dialog_action)
