/*
 * Coroutine body that turns a list of FavoriteItem into FavoriteRow entries, one row per item in
 * the same order. Each row gets the item's title as text, its path, the item itself, and an image
 * chosen from its thumbnails or from a built-in icon.
 */
package app.home;

import app.crashreport.ResultKt;
import app.coro.Continuation;
import cloud.zalneren.FavoriteItemType;
import collections.CollectionsKt;
import com.dravovex.connect.R;
import com.dravovex.connect.favorites.model.FavoriteItem;
import coroutines.SuspendLambda;
import app.media.ImageSource;
import app.media.MultiLink;
import app.media.ResourceId;
import app.media.Text;
import functions.Function2;
import intrinsics.CoroutineSingletons;
import kotlin.Unit;
import sections.FavoriteRow;

import java.util.ArrayList;
import java.util.List;

public final class FavoriteSectionsMapper extends SuspendLambda implements Function2 {
        /**
         * Holds the input list handed to create until invokeSuspend reads it.
         */
        public Object result;
        
        @Override
        public final Object invokeSuspend(final Object o) {
            final CoroutineSingletons coroutine_SUSPENDED = CoroutineSingletons.COROUTINE_SUSPENDED;
            ResultKt.throwOnFailure(o);
            final Iterable $this$map$iv = (Iterable)(List)this.result;
            // collectionSizeOrDefault presizes the output to the input's size, falling back to 10
            // only for iterables that are not collections.
            final ArrayList c = new ArrayList<>(CollectionsKt.collectionSizeOrDefault($this$map$iv, 10));
            for (final FavoriteItem favoriteItem : (Iterable<FavoriteItem>)$this$map$iv) {
                // Empty thumbnails pick a drawable: the radio icon for airableRadio and
                // customRadio items, the podcasts icon for every other type; otherwise all
                // thumbnails go into a MultiLink.
                final ImageSource imageSource = favoriteItem.getThumbnails().isEmpty() ? new ResourceId(favoriteItem.getType() == FavoriteItemType.airableRadio || favoriteItem.getType() == FavoriteItemType.customRadio ? R.drawable.ic_home_radio : R.drawable.ic_home_podcasts) : new MultiLink(favoriteItem.getThumbnails());
                c.add(new FavoriteRow(imageSource, new Text(favoriteItem.getTitle()), favoriteItem.getPath(), null, false, favoriteItem, 24));
            }
            return c;
        }
        
        @Override
        public final Continuation create(final Object result, final Continuation continuation) {
            final FavoriteSectionsMapper favoriteSectionsMapper = new FavoriteSectionsMapper(2, continuation);
            favoriteSectionsMapper.result = result;
            return favoriteSectionsMapper;
        }
        
        @Override
        public final Object invoke(final Object list, final Object continuation) {
            // Runs the new instance at once and returns the mapped list directly, since the body
            // never suspends.
            return ((FavoriteSectionsMapper)this.create((List)list, (Continuation)continuation)).invokeSuspend(Unit.INSTANCE);
        }

        public FavoriteSectionsMapper(final int arity, final Continuation continuation) {
            super(arity, continuation);
        }
    }
