package bindings

import android.view.View
import androidx.viewbinding.ViewBindings

/** The view of [id] at or below [root], or null; the id comes first, as the screens call it. */
fun findChildView(id: Int, root: View): View? = ViewBindings.findChildViewById(root, id)
