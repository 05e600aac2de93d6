package app.contextmenu

import app.auth.SessionManager
import com.dravovex.connect.remotestorage.AccountRemoteStorage
import com.dravovex.connect.remotestorage.FavoritesRemoteStorage
import com.dravovex.connect.remotestorage.FirestoreOperationLambda
import com.dravovex.streamunlimitedapi.model.ApiRoles
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import login.ContextMenuBuilder
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * An item's context menu: its builder, the rows it reads from the speaker, the signed-in user's
 * radio and podcast favourites and the stations on the user's home screen it toggles (apart, so
 * the two entries are independent), and the menu's view model.
 */
object ContextMenuModule {
    /** The signed-in user's radio and podcast favourites; the unnamed store holds the home's stations. */
    val RADIO_FAVORITES = named("Favorites/RadiosAndPodcasts")

    @OptIn(ExperimentalCoroutinesApi::class)
    private fun Scope.accountFavorites(path: String): FavoritesRemoteStorage {
        val accounts = get<AccountRemoteStorage>()
        return FavoritesRemoteStorage(
            get<SessionManager>().currentUserFlow.flatMapLatest { user ->
                if (user == null) flowOf(null) else AccountRemoteStorage.accountPathRef("Accounts/${user.uid}/$path")
            },
            accounts.objectMapper, FirestoreOperationLambda.batchWriter, FirestoreOperationLambda.transactionRunner,
            accounts.remoteScope,
        )
    }

    val module: Module = module {
        single { accountFavorites("Home/RadiosAndPodcasts") }
        single(RADIO_FAVORITES) { accountFavorites("Favorites/RadiosAndPodcasts") }
        single { ContextMenuBuilder(get(RADIO_FAVORITES), get(), get(), get()) }
        single { BrowserRepository(get(), get()) }
        // The item's menu path, then its roles, as the menu's arguments give them.
        viewModel { params -> ContextMenuActionHandler(get(), get(), get(RADIO_FAVORITES), get(), get(), params.values.getOrNull(0) as String?, params.values.getOrNull(1) as ApiRoles?, get(), get()) }
    }
}
