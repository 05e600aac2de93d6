package app.speaker5

import app.result2.Result
import com.dravovex.streamunlimitedapi.model.browser.ApiResponseGetRows
import com.dravovex.streamunlimitedapi.model.ApiRoles

/** One page of rows as the speaker API returns it. */
typealias GetRowsResult = Result<ApiResponseGetRows, Throwable>

/** All roles of one path as the speaker API returns them. */
typealias GetDataAllResult = Result<ApiRoles, Throwable>
