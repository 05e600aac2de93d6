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
import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * An item's context menu: its builder, the rows it reads from the speaker, the signed-in user's
 * radio and podcast favourites it toggles, and the menu's view model.
 */
object ContextMenuModule {
    @OptIn(ExperimentalCoroutinesApi::class)
    val module: Module = module {
        single {
            val accounts = get<AccountRemoteStorage>()
            FavoritesRemoteStorage(
                get<SessionManager>().currentUserFlow.flatMapLatest { user ->
                    if (user == null) flowOf(null) else AccountRemoteStorage.accountPathRef("Accounts/${user.uid}/Home/RadiosAndPodcasts")
                },
                accounts.objectMapper, FirestoreOperationLambda.batchWriter, FirestoreOperationLambda.transactionRunner,
                accounts.remoteScope,
            )
        }
        single { ContextMenuBuilder(get(), get(), get(), get()) }
        single { BrowserRepository(get(), get()) }
        // The item's menu path, then its roles, as the menu's arguments give them.
        viewModel { params -> ContextMenuActionHandler(get(), get(), get(), get(), params.values.getOrNull(0) as String?, params.values.getOrNull(1) as ApiRoles?, get(), get()) }
    }
}
