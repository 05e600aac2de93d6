/*
 * Shows the prompt about sharing usage with Google. It renders the view model's usage flow through
 * ShareUsageCollector and, on either button, writes the choice to the speaker and then asks the
 * parent PlaybackControls to hide the prompt.
 */
package app.chromecast.setup

import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import com.dravovex.connect.databinding.FragmentShareUsageWithGoogleBinding
import com.dravovex.connect.utils.bindUntilDestroy
import com.dravovex.connect.utils.collectOnLifecycle
import com.dravovex.connect.utils.onClick
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel

class ShareUsageWithGoogleFragment : ShareUsageBaseFragment()
{
    /**
     * Assigned in onCreateView, which runs before onViewCreated reads it.
     */
    internal var binding: FragmentShareUsageWithGoogleBinding by bindUntilDestroy()

    private val viewModel: ShareUsageViewModel by viewModel()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View?
    {
        binding = FragmentShareUsageWithGoogleBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?)
    {
        // Without this movement method, links in the explanation text would not respond to taps.
        binding.explanation.movementMethod = LinkMovementMethod.getInstance()
        collectOnLifecycle(
            viewModel.usageFlow, action = ShareUsageCollector(this)
        )
        binding.shareButton.onClick {
            // Runs in the view's lifecycle scope, so the write and the hide are cancelled if the
            // view is destroyed first; hide runs only after setShareUsage returns.
            viewLifecycleOwner.lifecycleScope.launch {
                viewModel.setShareUsage(share = true)
                getParentListener()?.hide()
            }
        }
        binding.notShareButton.onClick {
            viewLifecycleOwner.lifecycleScope.launch {
                viewModel.setShareUsage(share = false)
                getParentListener()?.hide()
            }
        }
    }

    companion object
}
