package app.views

import android.view.View
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.CoroutineScope

/**
 * The scope of the lifecycle that holds [view]; work in it ends with the screen.
 */
fun viewScope(view: View): CoroutineScope = view.findViewTreeLifecycleOwner()!!.lifecycleScope
