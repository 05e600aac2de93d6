package app.brarivia

import androidx.core.view.isVisible
import app.ui.binding.BrariViaBinding
import java.util.Optional
import kotlinx.coroutines.flow.FlowCollector

internal class ContentVisibilityCollector(
    private val binding: BrariViaBinding
) : FlowCollector<Optional<ContentStatus>> {

    /**
     * A present status hides the content layout and shows one overlay. An empty Optional shows
     * only the content.
     */
    override suspend fun emit(value: Optional<ContentStatus>) {
        when (value.isPresent) {
            true -> {
                binding.contentLayout.isVisible = false
                when (value.get()) {
                    // LIST and PROGRESS both show the status layout and hide the error layout.
                    ContentStatus.LIST -> {
                        binding.statusLayout.root.isVisible = true
                        binding.errorLayout.root.isVisible = false
                    }
                    ContentStatus.PROGRESS -> {
                        binding.statusLayout.root.isVisible = true
                        binding.errorLayout.root.isVisible = false
                    }
                    ContentStatus.PHONE_CONNECTION_ERROR -> {
                        binding.statusLayout.root.isVisible = false
                        binding.errorLayout.root.isVisible = true
                    }
                    else -> {}
                }
            }
            false -> {
                binding.statusLayout.root.isVisible = false
                binding.errorLayout.root.isVisible = false
                binding.contentLayout.isVisible = true
            }
        }
    }
}
