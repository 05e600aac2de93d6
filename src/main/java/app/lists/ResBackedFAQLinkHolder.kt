package app.lists

import android.content.Context
import com.dravovex.connect.R

/** The FAQ page's address, kept in the resources so each language can point at its own page. */
object ResBackedFAQLinkHolder {
    fun url(context: Context): String = context.getString(R.string.faq_link)
}
