/*
 * Keeps equalizer profiles in a local database through the DAO and mirrors them to a Firestore
 * collection under the signed-in account. The profiles flow follows the current user and supplies
 * the collection that uploads, remote deletes and remoteProfiles all use; while nobody is signed
 * in it holds null, so every remote step is skipped. Writes and deletes hit the DAO first and then
 * the account's collection, and inserts and deletes then log the user's profile counts to
 * analytics. A ProfileSyncRunner is given this repository and started in the scope when the object
 * is built.
 */
package app.equalizer

import android.os.Bundle
import app.auth.SessionManager
import app.common.JsonDeserializer2
import app.data.EqProfileDao
import app.data.EqProfileEntity
import app.firebase.FirebaseServices
import com.dravovex.connect.equalizer.model.EqPersistentProfile
import com.dravovex.connect.equalizer.model.EqSettings
import com.dravovex.connect.equalizer.model.ProfileMode
import com.google.firebase.firestore.CollectionReference
import com.google.firebase.firestore.SetOptions
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.launch
import kotlinx.coroutines.tasks.await

class EqProfileRepository2(
    val store: SessionManager,
    val mapper: JsonDeserializer2,
    val dao: EqProfileDao,
    scope: CoroutineScope,
) {
    val scope: CoroutineScope = scope

    /** Counts the changes to the stored profiles, so that lists of them are read again after each. */
    val revision = MutableStateFlow(0)

    // Remote profile collection of the current account, shared with a replay of one
    // and kept active for 5 s after the last subscriber leaves.
    val profiles: SharedFlow<CollectionReference?> =
      store.currentUserFlow.map { user ->
          user?.let { FirebaseServices.firestore.collection("Accounts/${it.uid}/EqualizerProfiles") }
      }.shareIn(
        scope,
        SharingStarted.WhileSubscribed(5000L),
        1
      )

    /**
     * The profiles stored in the account's cloud collection, read again on every change there;
     * empty while signed out.
     */
    @OptIn(ExperimentalCoroutinesApi::class)
    val remoteProfiles: Flow<List<EqPersistentProfile>> = profiles.flatMapLatest { collection ->
        if (collection == null) return@flatMapLatest flowOf(emptyList())
        // The listener is tied to this flow: when the account changes, flatMapLatest cancels the
        // old flow, and awaitClose then removes its listener so only the current collection is
        // watched.
        callbackFlow {
            val registration = collection.addSnapshotListener { snapshot, error ->
                if (snapshot != null && error == null) {
                    // Snapshots that come with an error are not sent, so collectors keep the last
                    // list. Documents with no data are dropped from the list.
                    trySend(snapshot.documents.mapNotNull { doc ->
                        doc.data?.let { mapper.objectMapper.convertValue(it, EqPersistentProfile::class.java) }
                    })
                }
            }
            awaitClose { registration.remove() }
        }
    }

    init {
        // Runs from construction onward. The qualified this is needed because inside launch this
        // is the coroutine scope.
        scope.launch { ProfileSyncRunner(this@EqProfileRepository2).run() }
    }

    /**
     * Flattens the nested settings into the row's columns. The mode becomes a boolean, so expert
     * gives true and normal gives false, and both frequencies are widened to Double.
     */
    fun toEntity(profile: EqPersistentProfile, id: Long, userId: String) =
        profile.settings.let {
            EqProfileEntity(
                id, profile.name, profile.speakerModel, profile.softwareVersion,
                profile.id, userId, it.balance, it.deskMode, it.deskModeSetting,
                it.wallMode, it.wallModeSetting, it.phaseCorrection, it.trebleAmount,
                it.highPassMode, it.highPassModeFreq.toDouble(), it.subwooferPolarity,
                it.subOutLPFreq.toDouble(), it.bassExtension, it.subwooferGain,
                it.subEnableStereo, profile.mode == ProfileMode.expert,
                it.audioPolarity, it.isKW1, it.subwooferCount, it.subwooferPreset,
            )
        }

    suspend fun insertProfile(entity: EqProfileEntity): EqProfileEntity? {
        // When the limit is reached nothing is written or uploaded and the caller gets null. For
        // example, a user with 100 profiles for one model cannot add a 101st.
        if (isProfileLimitReached(entity.userId, entity.speakerModel)) return null

        // Stored before it is uploaded, so the account's copy coming back finds its row by
        // speakerProfileId and is not stored again. With no remote collection the upload is skipped.
        val id = dao.insertProfile(entity)
        uploadProfile(entity)
        logProfileCounts(entity.userId)
        // Read back by the generated id so the caller gets the row as the database stored it.
        return getProfileById(id)
    }

    suspend fun saveLocal(profile: EqProfileEntity) =
        getProfileById(dao.insertProfile(profile))!!

    suspend fun deleteProfile(entity: EqProfileEntity) {
        dao.deleteProfile(entity)
        // The local row is already gone if the remote delete throws.
        deleteRemote(entity)

        val params = Bundle()
        // Boolean is sent as the text true or false.
        params.putString("is_expert", entity.isExpertMode.toString())
        FirebaseServices.analytics.logEvent("eq_profile_delete", params)
        logProfileCounts(entity.userId)
    }

    /**
     * The user's stored profiles that fit one speaker model and firmware version.
     */
    suspend fun findDeviceProfiles(speakerModel: String, firmwareVersion: String, userId: String) =
        dao.getDeviceProfiles(userId, speakerModel, firmwareVersion)

    suspend fun getProfileById(id: Long): EqProfileEntity? = dao.getById(id)

    // At most 100 profiles per user and speaker model
    suspend fun isProfileLimitReached(userId: String, speakerModel: String) =
        dao.getProfilesCount(userId, speakerModel) >= 100

    suspend fun deleteRemote(profile: EqProfileEntity) {
        // first() suspends until the shared flow has a value, then takes the current collection. A
        // null collection leaves the call chain empty, so nothing is deleted remotely.
        profiles.first()?.document(profile.speakerProfileId)?.delete()?.await()
    }

    suspend fun logProfileCounts(userId: String) {
        // Counts all of the user's stored profiles on every call, not just the one that changed.
        var normal = 0L
        var expert = 0L
        for (profile in dao.getProfilesForUser(userId)) {
            if (profile.isExpertMode) {
                expert += 1L
            } else {
                normal += 1L
            }
        }

        val params = Bundle()
        params.putLong("eq_profiles_count_normal", normal)
        params.putLong("eq_profiles_count_expert", expert)
        FirebaseServices.analytics.logEvent("eq_setting_update", params)
    }

    suspend fun uploadProfile(entity: EqProfileEntity) {
        // The document id is speakerProfileId, so uploading the same profile again writes to the
        // same document.
        val doc = profiles.first()?.document(entity.speakerProfileId)
        val profile = EqPersistentProfile(
            entity.speakerProfileId, entity.name,
            if (entity.isExpertMode) ProfileMode.expert else ProfileMode.normal,
            EqSettings(
                entity.audioPolarity, entity.balance, entity.bassExtension, entity.isDeskModeEnable,
                entity.deskModeValue, entity.isHighPassModeEnable, entity.highPassModeFreq,
                entity.isKW1, entity.isPhaseCorrectionEnable, entity.stereoSubEnable,
                entity.subOutLPFreq, entity.subwooferCount, entity.subwooferGain,
                entity.subwooferPolarity, entity.subwooferPreset, entity.trebleAmount,
                entity.isWallModeEnable, entity.wallModeValue
            ), entity.speakerModel, entity.firmwareVersion
        )
        // Merge replaces the fields given in the map and leaves any other fields already in the
        // document untouched.
        doc?.set(
            mapper.objectMapper.convertValue(profile, Map::class.java),
            SetOptions.merge()
        )?.await()
    }

    suspend fun updateProfile(entity: EqProfileEntity) {
        // The local row is updated even if the upload that follows fails.
        dao.updateProfile(entity)
        uploadProfile(entity)
    }

    suspend fun updateAndReload(entity: EqProfileEntity): EqProfileEntity {
        this.updateProfile(entity)
        // Throws if no row has this id, for example for an entity that was never inserted.
        return this.getProfileById(entity.id)!!
    }
}
