/*
 * Collector body for ScreenContent values shown in FavoritesFragment. Each value re-enables the
 * action button and hides the progress indicator. When an adapter exists, the value replaces the
 * adapter's content and the list is redrawn. The empty state is then switched on or off from the
 * content's total.
 */
package app.mediabrowser;

import com.dravovex.connect.mediabrowser.BrowseAdapter;

import com.dravovex.connect.mediabrowser.ScreenContent;

import app.crashreport.ResultChecks;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.jvm.functions.Function2;

public final class MediaBrowserLambda extends SuspendLambda implements Function2 {
   public Object value;
   public final FavoritesFragment fragment;

   public MediaBrowserLambda(FavoritesFragment $receiver, Continuation completion) {
      super(2, completion);
      this.fragment = $receiver;
   }

   @Override
   public final Continuation create(Object screenContent, Continuation $completion) {
      MediaBrowserLambda f = new MediaBrowserLambda(this.fragment, $completion);
      f.value = screenContent;
      return f;
   }

   @Override
   public final Object invoke(Object p1, Object p2) {
      MediaBrowserLambda lambda = (MediaBrowserLambda) this.create((ScreenContent) p1, (Continuation) p2);
      Unit unit = Unit.INSTANCE;
      lambda.invokeSuspend(unit);
      return unit;
   }

   @Override
   public final Object invokeSuspend(Object $result) {
      // Rethrows a failed result before any view is touched.
      ResultChecks.throwOnFailure($result);
      ScreenContent it = (ScreenContent) this.value;
      FavoritesFragment fragment = this.fragment;
      fragment.getBinding().actionButton.setEnabled(true);
      fragment.getBinding().progress.hide();
      BrowseAdapter adapter = fragment.adapter;
      // With no adapter yet the content is dropped, but the button, progress and empty state are
      // still updated.
      if (adapter != null) {
         adapter.content = it;
         // notifyDataSetChanged redraws every row, because the whole content object was replaced.
         adapter.notifyDataSetChanged();
      }

      Integer total = it.total;
      // Only an explicit total of 0 shows the empty state. Example: total 0 gives true. Total 7 or
      // a null total gives false, so an unknown count is treated as non-empty.
      if (total == null || total.intValue() != 0) {
         FavoritesFragment.updateEmptyState(fragment, false);
      } else {
         FavoritesFragment.updateEmptyState(fragment, true);
      }

      return Unit.INSTANCE;
   }
}
