/*
 * Feeds one loader result to the list. A non-null value is cast to paging data of CustomRadio and
 * submitted on the view lifecycle, while null only changes the list's visibility.
 */
package app.customradio.ui

import androidx.paging.PagingData
import com.dravovex.connect.mediabrowser.customradio.model.CustomRadio

internal class VisibilityCoroutine(
    private val fragment: CustomRadiosFragment,
    private val adapter: CustomRadioAdapter
) {
    suspend operator fun invoke(value: Any?) {
        if (value != null) {
            fragment.binding.mediaRows.visibility = 0
            @Suppress("UNCHECKED_CAST")
            adapter.submitData(fragment.viewLifecycleOwner.lifecycle, value as PagingData<CustomRadio>)
        } else {
            fragment.binding.mediaRows.visibility = 4
        }
    }
}
