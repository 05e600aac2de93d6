/*
 * Turns a stored home-configuration row into a HomeConfiguration and hands exactly one result to
 * the next collector per emit. A null row yields the default configuration. A row whose JSON fails
 * to parse also yields the default, which is first serialized and saved under cacheKey so the
 * stored row parses on later reads.
 */
package app.home

import com.dravovex.connect.home.model.HomeConfiguration
import app.home2.HomeConfigEntity
import kotlinx.coroutines.flow.FlowCollector
import androidx.room.withTransaction

/** Parses the stored HomeConfigEntity into a HomeConfiguration, falling back to the default (and storing it) on parse failure, then forwards the result to [next]. */
class HomeConfigurationLoader(
    private val next: FlowCollector<HomeConfiguration>,
    private val defaultConfiguration: HomeConfiguration,
    private val store: ConfigurationStore,
    private val cacheKey: String
) : FlowCollector<HomeConfigEntity?> {
    override suspend fun emit(value: HomeConfigEntity?) {
        val configuration = if (value != null) {
            try {
                store.mapper.readValue(
                    value.homeConfig, HomeConfiguration::class.java
                )
            } catch (e: Exception) {
                Logger3.error(e, "Error reading home configuration")

                val configJson = store.mapper.writeValueAsString(defaultConfiguration)
                val configEntity = HomeConfigEntity(cacheKey, configJson)

                // The save runs in a Room transaction and completes before the default is
                // forwarded, so next only receives it after it is stored.
                store.dao.database.withTransaction {
                    store.dao.saveConfig(configEntity)
                }

                defaultConfiguration
            }
        } else defaultConfiguration

        next.emit(configuration)
    }
}
