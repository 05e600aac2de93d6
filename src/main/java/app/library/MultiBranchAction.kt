package app.library

import android.content.Intent
import android.net.Uri
import kotlin.jvm.internal.Ref

/**
 * Two small actions of the app preferences screen: [kind] 3 hands out the next key of the list's
 * spacer and separator rows from a shared counter, 0 opens Google's privacy policy from the link of
 * the share-with-Google row.
 */
class MultiBranchAction(private val target: Any, private val kind: Int) : () -> Any? {
    override fun invoke(): Any? = when (kind) {
        3 -> {
            val counter = target as Ref.CharRef
            (counter.element++).toString()
        }
        else -> {
            val fragment = (target as Holder).state
            fragment.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(GOOGLE_PRIVACY_POLICY)))
        }
    }

    private companion object {
        const val GOOGLE_PRIVACY_POLICY = "https://policies.google.com/privacy"
    }
}
