package app.paging

import androidx.paging.PagingSource
import androidx.paging.PagingState
import customradio.CustomRadioEntity

/**
 * Paging for no user: a source that holds no stations, so the list shows empty until someone
 * signs in.
 */
object EmptyPagingSourceFactory : () -> PagingSource<Int, CustomRadioEntity> {
    override fun invoke(): PagingSource<Int, CustomRadioEntity> = object : PagingSource<Int, CustomRadioEntity>() {
        override fun getRefreshKey(state: PagingState<Int, CustomRadioEntity>): Int? = null

        override suspend fun load(params: LoadParams<Int>): LoadResult<Int, CustomRadioEntity> =
            LoadResult.Page(emptyList(), null, null)
    }
}
