/*
 * Single-argument function that takes a continuation and starts one of two HomeScreenQueries
 * loaders with the stored repository and item list. Kind 0 loads airable items, and any other kind
 * loads media-server items.
 */
package app.home2;

import app.coro.Continuation2;

import functions.Function1;

import homescreen.HomeScreenQueries;

import java.util.ArrayList;
import java.util.List;

public final class ReplaceLambda implements Function1 {

  public final int kind;

  public final HomeScreenDao2 repository;

  public final List items;

  public ReplaceLambda(HomeScreenDao2 repository, ArrayList items, int kind) {
    super();
    this.kind = kind;
    this.repository = repository;
    // Stores the caller's list reference, so later changes to that list are seen by invoke.
    this.items = items;
  }

  @Override
  public final Object invoke(Object continuation) {
    switch(this.kind) {
      case 0: {
        // An argument that is not a Continuation2 fails here with ClassCastException before the
        // loader starts.
        Continuation2 continuation2 = (Continuation2) continuation;
        HomeScreenDao2 homeScreenDao2 = this.repository;
        return HomeScreenQueries.loadAirableItems$homescreen(homeScreenDao2, this.items, continuation2);
      }
      default: {
        Continuation2 continuation2 = (Continuation2) continuation;
        HomeScreenDao2 homeScreenDao2 = this.repository;
        return HomeScreenQueries.loadMediaServerItems$homescreen(homeScreenDao2, this.items, continuation2);
      }
    }
  }
}
