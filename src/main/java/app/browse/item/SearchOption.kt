package app.browse.item

import com.dravovex.streamunlimitedapi.model.base.ApiPath

/** One of the queries a music server's search offers: where to write the query, and its name. */
data class SearchOption(
    val path: ApiPath,
    val title: String,
)
