/*
 * Carries the current subwoofer choice together with every model offered.
 */
package app.state

import com.dravovex.streamunlimitedapi.equalizer.model.SubwooferModel

data class SelectSubwooferEvent(
        val currentSelected: SubwooferModel,
        val allAvailable: List<SubwooferModel>
)
