/*
 * Makes one user's stored radios match the station list from the backend. Both sides are keyed by
 * station id, keeping the first entry for each id. Local stations missing from the backend are
 * deleted, changed ones are overwritten, and stations found only on the backend are inserted.
 */
package app.customradio.ui

import app.customradio.ui.CustomRadioRepository.Companion.toEntity
import com.dravovex.connect.mediabrowser.customradio.model.CustomRadio

class SyncCustomRadios(private val radioStore: CustomRadioRepository) {

    suspend operator fun invoke(pair: Pair<String, List<CustomRadio>>) =
        pair.syncCustomRadios()

    private suspend fun Pair<String, List<CustomRadio>>.syncCustomRadios() = with(radioStore) {
        val (userId, backendRadios) = this@syncCustomRadios
        // Stored rows hold JSON, which the store's serializer decodes back into stations.
        val localRadios = dao.getRadios(userId)
            .map {
                serializer.fromJson(it.customRadio, CustomRadio::class.java)
            }
            .groupBy { it.id }
            .mapValues { entry -> entry.value.first() }
        backendRadios
            .groupBy { it.id }
            .mapValues { entry -> entry.value.first() }
            .toMutableMap()
            .let { guid2BackendRadios ->
                localRadios.forEach { (guid, localRadio) ->
                    guid2BackendRadios.remove(guid)
                        ?.let {
                            // Equal stations are skipped, so an unchanged list causes no writes.
                            // For example, local A and B against backend B' and C gives: delete A,
                            // upsert B', insert C.
                            if (localRadio != it) {
                                dao.upsert(it.toEntity(userId, serializer))
                            }
                        }
                        ?: dao.deleteRadio(guid)
                }

                // Whatever is left exists only on the backend
                guid2BackendRadios
                    .values
                    .forEach {
                        dao.upsert(it.toEntity(userId, serializer))
                    }
            }
    }

}
