/*
 * Screen shown when Chromecast activation is put off. Its OK button asks the parent listener to
 * hide. In ChromecastActivationHolder, hide adds the activation-completed screen.
 */
package onboarding

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.chromecast.setup.ShareUsageBaseFragment
import com.dravovex.connect.utils.onClick
import com.dravovex.connect.R

class ActivateChromecastLaterFragment : ShareUsageBaseFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_activate_chromecast_later, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The !! throws if the layout lacks ok_button. When there is no parent listener, the tap
        // does nothing.
        view.findViewById<View>(R.id.ok_button)!!.onClick {
            getParentListener()?.hide()
        }
    }
}
