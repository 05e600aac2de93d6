package app.home

import com.dravovex.connect.home.model.HomeSection
import kotlinx.coroutines.flow.first

/**
 * Reads one speaker model's stored section list once, as it is at the time of the call.
 */
class SourceFlowCollector(private val repository: HomeConfigRepository, private val modelCode: String) {
    suspend operator fun invoke(): List<HomeSection> = repository.speakerConfigFlow(modelCode).first().sections
}
