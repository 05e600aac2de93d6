/*
 * Supplies the login web view's root view for type 0 and the fragment's context for any other
 * type.
 */
package login2

import android.webkit.WebView
import java.util.function.Supplier

class FragmentSupplier(
	private val fragment: LoginOrSignupWebViewFragment,
	private val type: Int,
) : Supplier<Any?> {

	override fun get(): Any? {
		return when (type) {
			0 -> fragment.binding!!.root as WebView
			else -> fragment.requireContext()
		}
	}

}
