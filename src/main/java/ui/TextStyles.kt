package ui

import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.TextStyle

/** The style of a troubleshooting page's leading lines, such as the models it is about. */
@Composable
fun primaryTextStyle(): TextStyle = MaterialTheme.typography.bodyLarge

/** The style of a troubleshooting page's explanations and steps. */
@Composable
fun secondaryTextStyle(): TextStyle = MaterialTheme.typography.bodyMedium
