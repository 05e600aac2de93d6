/*
 * Reads the equalizer format table from the device API and turns each row into an EqDescriptor,
 * silently dropping any row it cannot fully interpret. Rows 0 to 100 are requested in a single
 * getRows call. The Result is mapped, so a failed request passes its Throwable through unchanged
 * and only a successful response is converted. A row survives only if its name resolves to an Id,
 * it carries a descriptor, and its default value has the type that the declared format needs.
 */
package app.equalizer3

import app.result2.map
import app.api.ApiClient
import app.result2.Result
import com.dravovex.streamunlimitedapi.equalizer.model.ApiEqFormat
import com.dravovex.streamunlimitedapi.equalizer.model.EqDescriptor
import com.dravovex.streamunlimitedapi.model.ApiEqDescriptor
import com.dravovex.streamunlimitedapi.model.base.ApiPath
import com.dravovex.streamunlimitedapi.model.base.bool_
import com.dravovex.streamunlimitedapi.model.base.double_
import com.dravovex.streamunlimitedapi.model.base.int32_
import com.dravovex.streamunlimitedapi.model.base.string_
import com.dravovex.streamunlimitedapi.model.browser.ApiResponseGetRows
import kotlin.math.roundToInt

/**
 * Rows whose name is null or not accepted by safeValueOf are skipped before the descriptor is
 * examined.
 */
internal suspend fun fetchEqFormat(client: ApiClient): Result<ApiEqFormat, Throwable> =
	client.getRows(ApiPath.eqFormat, from = 0, to = 100).map { rowsResponse: ApiResponseGetRows ->
		ApiEqFormat(rowsResponse.rows.mapNotNull { roles ->
			val id = roles.name?.let { EqDescriptor.Id.safeValueOf(it) } ?: return@mapNotNull null
			// A row with no descriptor is dropped in the same way as a row with no usable Id.
			val descriptor = roles.descriptor ?: return@mapNotNull null
			val format = when(descriptor.format) {
				// The type of the default value selects the variant. A double_ keeps the range
				// bounds as given. An int32_ rounds min, max and step, so a step of 2.5 becomes 3.
				// Either case needs a range, and any other default type drops the row.
				ApiEqDescriptor.Format.range -> when(val defaultValue = roles.defaultValue) {
					is double_ -> descriptor.range?.let { range -> EqDescriptor.Format.DoubleRange(defaultValue.value, range.min, range.max, range.step) } ?: return@mapNotNull null
					is int32_ -> descriptor.range?.let { range -> EqDescriptor.Format.IntRange(defaultValue.value, range.min.roundToInt(), range.max.roundToInt(), range.step.roundToInt()) } ?: return@mapNotNull null
					else -> return@mapNotNull null
				}
				ApiEqDescriptor.Format.boolean_ -> EqDescriptor.Format.BooleanFormat((roles.defaultValue as? bool_)?.value ?: return@mapNotNull null)
				// The explicit type on let makes the lambda yield the Format supertype. A missing
				// string default or a missing stringList drops the row.
				ApiEqDescriptor.Format.stringList -> (roles.defaultValue as? string_)
					?.value
					?.let<String, EqDescriptor.Format> { default ->
						EqDescriptor.Format.StringList(default, descriptor.stringList ?: return@mapNotNull null)
					}
					?: return@mapNotNull null
				// The when is used as a value, so it must cover every format. UNKNOWN rows produce
				// nothing.
				ApiEqDescriptor.Format.UNKNOWN -> return@mapNotNull null
			}
			EqDescriptor(id, format = format)
		})
	}
