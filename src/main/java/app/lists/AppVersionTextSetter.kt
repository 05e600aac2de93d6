/*
 * Writes a fixed version string into the version row's value line.
 */
package app.lists

import android.widget.TextView

object AppVersionTextSetter : (TextView) -> Unit {

    override fun invoke(textView: TextView) {
        textView.text = "1.20.2"
    }
}
