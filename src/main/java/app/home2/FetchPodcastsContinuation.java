/*
 * Resumption frame for HomeScreenQueries.loadMediaServerItems$homescreen. Each resume records the
 * value, sets the top bit of state without clearing its lower bits, and re-enters that method with
 * null arguments and itself.
 */
package app.home2;

import app.coro.Continuation2;

import coroutines.ContinuationImpl;

import homescreen.HomeScreenQueries;

import java.util.List;

public final class FetchPodcastsContinuation extends ContinuationImpl {

  public Object result;

  public int state;

  public HomeScreenDao2 repository;

  public List items;

  public FetchPodcastsContinuation(Continuation2 continuation) {
    super(continuation);
  }

  @Override
  public final Object invokeSuspend(Object obj) {
    this.result = obj;
    this.state |= Integer.MIN_VALUE;
    return HomeScreenQueries.loadMediaServerItems$homescreen(null, null, this);
  }
}
