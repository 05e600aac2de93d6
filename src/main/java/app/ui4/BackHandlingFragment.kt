package app.ui4

import android.os.Bundle
import androidx.fragment.app.Fragment

abstract class BackHandlingFragment: Fragment() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Ties a PromptState observer to this fragment's lifecycle from creation onwards.
        lifecycle.addObserver(PromptState())
    }
}
