package app.home

import com.dravovex.connect.home.model.HomeConfiguration
import app.home2.HomeConfigEntity
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.firstOrNull

class HomeConfigurationCollector(private val store: HomeConfigRepository) :
    FlowCollector<HomeConfiguration> {
    override suspend fun emit(value: HomeConfiguration) {
        saveConfiguration(value)
    }

    /**
     * Only the first value of speakerModelFlow is read. If it is null or the flow is empty, the
     * configuration is dropped without saving.
     */
    suspend fun saveConfiguration(value: HomeConfiguration) {
        val speakerId = store.speakerModelFlow.firstOrNull()
        if (speakerId != null) {
            val payload = store.mapper.writeValueAsString(value)
            val record = HomeConfigEntity(speakerId, payload)
            store.speakerStore.insert(record)
        }
    }
}
