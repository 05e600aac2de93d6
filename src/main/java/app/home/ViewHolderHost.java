/*
 * Keeps a reference to the FavoritesRepository passed at construction, nothing more.
 */
package app.home;

public final class ViewHolderHost {
        public final FavoritesRepository this$0;

        public ViewHolderHost(final FavoritesRepository this$0) {
            this.this$0 = this$0;
        }
    }
