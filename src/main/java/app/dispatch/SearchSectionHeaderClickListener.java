/*
 * Suspend lambda that turns a List of FavoriteItem into a new list of FavoriteRow, one row per
 * item in the same order. Each row takes the item's title as text and its path, picks an image
 * from the item's thumbnails or a fixed drawable when there are none, and gets an ErrorBrowser
 * built from the same path and title. Unlike lambdas that return Unit, invoke returns the built
 * list itself.
 */
package app.dispatch;

import app.browser.ErrorBrowser;
import com.dravovex.connect.R;
import com.dravovex.connect.favorites.model.FavoriteItem;
import items.FavoriteRow;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import app.media.ImageSource;
import app.media.MultiLink;
import app.media.ResourceId;
import app.media.Text;

import java.util.ArrayList;
import java.util.List;

public final class SearchSectionHeaderClickListener extends SuspendLambda implements Function2 {
    public Object value;

    /**
     * The int goes straight to SuspendLambda as the arity; create always uses 2.
     */
    public SearchSectionHeaderClickListener(int input, Continuation continuation) {
        super(input, continuation);
    }

    @Override
    public final Continuation create(Object input, Continuation continuation) {
        SearchSectionHeaderClickListener listener = new SearchSectionHeaderClickListener(2, continuation);
        listener.value = input;
        return listener;
    }

    @Override
    public final Object invoke(Object input1, Object input2) {
        // Creates a fresh instance holding the list and returns invokeSuspend's result, the list
        // of rows.
        return ((SearchSectionHeaderClickListener) create((List) input1, (Continuation) input2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object input) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows a failed resumption input before the list is read.
        ResultKt.throwOnFailure(input);
        Iterable sections = (Iterable) (List) value;
        // Presizes to the list's size, or 10 if the input were not a Collection; an empty list
        // yields an empty result.
        ArrayList rows = new ArrayList(CollectionsKt.collectionSizeOrDefault(sections, 10));
        for (Object element : sections) {
            FavoriteItem item = (FavoriteItem) element;
            // An empty thumbnail list falls back to the ic_home_nars drawable; otherwise all
            // thumbnails go into one MultiLink.
            ImageSource image = item.getThumbnails().isEmpty()
                    ? new ResourceId(R.drawable.ic_home_nars)
                    : new MultiLink(item.getThumbnails());
            ErrorBrowser browser = new ErrorBrowser(item.getPath(), new Text(item.getTitle()));
            // Separate Text objects are built for the row and for the browser from the same title.
            rows.add(new FavoriteRow(image, new Text(item.getTitle()), item.getPath(), null, false, browser, 24));
        }
        return rows;
    }
}
