package qa.toggles

import android.graphics.Rect
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import app.auth.SessionManager
import app.resumeComposeDispatcher
import app.settings2.openSettingsTab
import app.settings2.settle
import app.settings2.shownText
import app.settings2.swipe
import app.settings2.tapText
import app.touch
import com.dravovex.accountweb.AccountWebPages
import com.dravovex.connect.App
import com.dravovex.connect.R
import com.dravovex.connect.main.MainWithPlayerActivity
import com.google.firebase.FirebaseApp
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * From the settings tab: the QA toggles screen lists every toggle, and its buttons and row taps change what the
 * app reads through FeatureToggles.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "en-w360dp-h640dp")
class FeatureTogglesFragmentTest {
    @After
    fun tearDown() = stopKoin()

    private fun waitFor(what: String, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 15_000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            Thread.sleep(20)
        }
    }

    /** The Compose nodes under [view], each on its own. */
    private fun nodes(view: View): List<SemanticsNode> = when (view) {
        is RootForTest -> {
            fun all(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap(::all)
            all(view.semanticsOwner.unmergedRootSemanticsNode)
        }
        is ViewGroup -> (0 until view.childCount).flatMap { nodes(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun SemanticsNode.says(label: String): Boolean =
        config.getOrNull(SemanticsProperties.Text)?.any { it.text == label } == true ||
            config.getOrNull(SemanticsProperties.ContentDescription)?.contains(label) == true ||
            children.any { it.says(label) }

    @Test
    fun buttonsAndRowTapSetToggleStates() {
        resumeComposeDispatcher()
        val link = AccountWebPages.signIn(FirebaseApp.getInstance("secondary"), "toggles@example.com")
        runBlocking { App.getKoin().get<SessionManager>().signInWithToken(link.getQueryParameter("token")!!, {}, { throw it }) }
        val activity = Robolectric.buildActivity(MainWithPlayerActivity::class.java).setup().get()
        val host = openSettingsTab(activity)
        val settings = host.childFragmentManager.findFragmentByTag("GeneralSettingsFragment")!!.requireView()
        val title = activity.getString(R.string.settings_application_develop_preferences_title)
        waitFor("the toggles row") { settings.shownText(title) != null }
        tapText(activity, settings, title)
        val fragment = host.childFragmentManager.findFragmentByTag("FeatureToggleFragment") as FeatureTogglesFragment

        // FeatureToggles reads this file through a store made once per process, which an earlier test's app may hold.
        val prefs = activity.getSharedPreferences("QA_FEATURE_TOGGLE", android.content.Context.MODE_PRIVATE)
        assertEquals(FeatureToggle.entries.map { it.label }, fragment.viewModel.togglesFlow.value.map { it.name })

        // The alarms row lies below the screen's first page: swipe until it lies whole in the list.
        val list = fragment.requireView().findViewById<View>(R.id.features)!!
        val inSight = Rect().also { list.getGlobalVisibleRect(it) }
        fun row() = nodes(list).firstOrNull { SemanticsActions.OnClick in it.config && it.says(FeatureToggle.ALARMS.label) }
        for (i in 0 until 10) {
            // Its bounds in the window are cut to what shows; its own top and height are not.
            val top = row()?.positionInWindow?.y
            if (top != null && top >= inSight.top && top + row()!!.size.height <= inSight.bottom) break
            swipe(activity, inSight.height() / 3f)
        }
        settle()
        fun tap(label: String) {
            val inRow = row()!!.boundsInWindow
            val button = nodes(list).first { SemanticsActions.OnClick in it.config && it.says(label) && it.boundsInWindow != inRow && inRow.contains(it.boundsInWindow.center) }
            touch(activity, button.boundsInWindow.center.x, button.boundsInWindow.center.y)
        }
        // The row's own tap lands on the feature's name.
        fun tapRow() = nodes(list).first { it.config.getOrNull(SemanticsProperties.Text)?.any { t -> t.text == FeatureToggle.ALARMS.label } == true }
            .boundsInWindow.let { touch(activity, it.center.x, it.center.y) }

        tap("OFF")
        assertEquals(ToggleState.OFF, ToggleStore.resolveState(prefs, FeatureToggle.ALARMS))
        assertEquals(ToggleState.OFF, fragment.viewModel.togglesFlow.value.first { it.toggleKey == FeatureToggle.ALARMS }.state)

        tap("FORCED")
        assertEquals(ToggleState.FORCED, ToggleStore.resolveState(prefs, FeatureToggle.ALARMS))

        // A row tap takes FORCED to OFF, and a second one to ON.
        tapRow()
        assertEquals(ToggleState.OFF, ToggleStore.resolveState(prefs, FeatureToggle.ALARMS))
        tapRow()
        assertEquals(ToggleState.ON, ToggleStore.resolveState(prefs, FeatureToggle.ALARMS))
    }
}
