/*
 * Composes the web banner area: a box 10 dp below the top, faded by alphaState, that stacks up to
 * three layers. The web content fades in while showProgressCondition is true. The static banner
 * placeholder fades in whenever the web content is not both shown and marked ready in
 * urlReadyState. When showWebContentCondition is true, a transparent overlay covers the box and
 * takes its taps. The two conditions are plain values fixed when the object is built, so only
 * alphaState and urlReadyState are read as state during composition.
 */
package app.home3

import android.webkit.WebView
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.unit.dp
import app.home.SectionHolder
import java.util.concurrent.atomic.AtomicReference
import app.logging.Logger3

class WebContentLambda(
    private val alphaState: androidx.compose.runtime.State<Float>,
    private val showProgressCondition: Boolean,
    private val urlReadyState: MutableState<Boolean>,
    private val showWebContentCondition: Boolean,
    private val getHtmlUrl: () -> String?,
    private val webViewHolder: SectionHolder,
    private val webViewRef: AtomicReference<WebView?>
) {

    @Composable
    operator fun invoke() {
        val modifier = Modifier
            .padding(top = 10.dp)
            .alpha(alphaState.value)
        // Box draws later children on top, so the placeholder sits over the web content and the
        // overlay sits over both.
        Box(modifier) {
            // The logs run each time this box content composes, not only when visibility changes.
            Logger3.info("show web content $showProgressCondition")
            AnimatedVisibility(
                visible = showProgressCondition,
                enter = fadeIn(),
                exit = fadeOut(),
            ) {
                SoundOfLifeWebContent(getHtmlUrl, showProgressCondition, webViewHolder, webViewRef, urlReadyState)
            }
            // Example: if progress is shown but the URL is not ready, the placeholder stays over
            // the loading web view; once both are true, it fades out.
            val showPlaceholder = !(showProgressCondition && urlReadyState.value)
            Logger3.info("show SoL web placeholder $showPlaceholder")
            AnimatedVisibility(
                visible = showPlaceholder,
                enter = fadeIn(),
                exit = fadeOut(),
                content = VisibilityContent.soundOfLife.render,
            )
            // With no indication there is no ripple, and showGeneric's callback is empty, so taps
            // are consumed with no visible effect; remember keeps one interaction source across
            // recompositions.
            if (showWebContentCondition) {
                // Overlay that swallows taps on the web content
                Box(
                    Modifier
                        .matchParentSize()
                        .background(Color.Transparent, RectangleShape)
                        .clickable(
                            interactionSource = remember { MutableInteractionSource() },
                            indication = null,
                            enabled = showWebContentCondition,
                            onClick = ShowErrorDialogAction.showGeneric.show,
                        )
                )
            }
        }
    }
}
