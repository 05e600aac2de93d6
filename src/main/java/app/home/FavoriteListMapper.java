/*
 * Suspend lambda that turns a List of HomeFavoriteEntity into a List of FavoriteItem using the
 * repository's mapper; unlike the other lambdas here, it returns the mapped list instead of Unit.
 */
package app.home;

import app.home2.HomeFavoriteEntity;
import app.util.CollectionUtils;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public final class FavoriteListMapper extends SuspendLambda implements Function2 {
    public final FavoriteSyncRepository owner;
    public Object list;

    public FavoriteListMapper(FavoriteSyncRepository favoriteSyncRepository, Continuation continuation) {
        super(2, continuation);
        this.owner = favoriteSyncRepository;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        // A fresh instance per call holds that call's list, so two mappings running at once do not
        // overwrite each other's input.
        FavoriteListMapper coro = new FavoriteListMapper(owner, continuation);
        coro.list = value;
        return coro;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        // The mapped list from invokeSuspend is returned directly; p1 must be a List or the cast
        // throws.
        return ((FavoriteListMapper) this.create((List) p1, (Continuation) p2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object state) {
        CoroutineSingletons coroState = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(state);
        Iterable orderedList = (List) this.list;
        // The initial capacity comes from CollectionUtils.capacityFor, with 10 as its second
        // argument; the list still grows if more entries arrive.
        Collection mapped = new ArrayList(CollectionUtils.capacityFor((Iterable) orderedList, 10));
        // Entries are added in iteration order, so the output keeps the input order: for example,
        // [a, b] becomes [map(a), map(b)], and an empty list gives an empty list.
        for (HomeFavoriteEntity entity : (Iterable<HomeFavoriteEntity>) orderedList) {
            mapped.add(this.owner.mapper.toFavoriteItem(entity));
        }
        return (List) mapped;
    }
}
