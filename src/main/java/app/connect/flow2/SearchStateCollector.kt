/*
 * Passes each page stream from the search flow to the fragment's adapter; submitData suspends
 * until a newer stream replaces it.
 */
package app.connect.flow2

import androidx.paging.PagingData
import com.dravovex.connect.mediabrowser.customradio.model.CustomRadio

internal class SearchStateCollector(private val fragment: SearchFragment) {

    @JvmName("collect")
    suspend fun collect(pagingData: PagingData<CustomRadio>) {
        fragment.adapter.submitData(pagingData)
    }
}
