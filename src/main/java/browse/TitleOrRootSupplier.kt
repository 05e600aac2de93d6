/*
 * Returns one of three values from the fragment, depending on kind. Kind 0 passes whether V().G()
 * exceeds 1 to backPressedCallback. Kind 1 yields the parent title. Other kinds yield Koin
 * parameters holding the root MusicService.
 */
package browse

import android.os.Build
import com.dravovex.connect.R
import model.MusicService
import org.koin.core.parameter.parametersOf

internal class TitleOrRootSupplier(private val browser: ServiceRootFragment, private val kind: Int) :
    () -> Any {
    override fun invoke(): Any = when (kind) {
        0 -> browser.backPressedCallback.c(browser.V().G() > 1)
        // Falls back to the landing title when there are no arguments or no EXTRA_PARENT_TITLE.
        1 -> browser.arguments?.getString("EXTRA_PARENT_TITLE")
            ?: browser.getString(R.string.media_browser_landing_title)
        else -> parametersOf(
            browser.arguments?.let {
                // Arguments with EXTRA_ROOT_SERVICE are required. The typed lookup is used from
                // API 33.
                if (Build.VERSION.SDK_INT >= 33) {
                    it.getParcelable("EXTRA_ROOT_SERVICE", MusicService::class.java)
                } else {
                    it.getParcelable<MusicService>("EXTRA_ROOT_SERVICE")
                }
            }!!
        )
    }
}
