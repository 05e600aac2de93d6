/*
 * Flow adapter that collects its upstream through a SessionFlowCollector wrapped around the
 * caller's collector, with the wrapper's mode picked from index. Each branch returns the
 * upstream's suspension marker unchanged so the caller can suspend, and returns Unit once
 * collection finishes.
 */
package app.auth;

import app.coro.Continuation2;

import base.Unit;

import flow.Flow2;
import flow.FlowCollector;

import intrinsics.CoroutineSingletons;

public final class IndexedCollector implements Flow2 {

  /**
   * Selects the wrapper mode in collect: values 0 to 3 map to modes 1 to 4, and every other value,
   * negative ones included, maps to mode 5.
   */
  public final int index;

  public final Flow2 upstream;

  public IndexedCollector(Flow2 upstream, int index) {
    super();
    this.index = index;
    this.upstream = upstream;
  }

  @Override
  public final Object collect(FlowCollector flowCollector, Continuation2 continuation2) {
    Unit unit = Unit.INSTANCE;
    // Example: index 2 builds SessionFlowCollector(flowCollector, 3), while index 4 and index 9
    // both fall to the default branch and build mode 5, so they behave the same.
    switch(this.index) {
    case 0: {
      SessionFlowCollector sessionFlowCollector = new SessionFlowCollector(flowCollector, 1);
      Object obj = this.upstream.collect(sessionFlowCollector, continuation2);
      // Returning Unit here instead of the marker would tell the caller that collection had
      // already finished.
      if (obj == CoroutineSingletons.COROUTINE_SUSPENDED) {
          return obj;
      } else {
        Object obj2 = Unit.INSTANCE;
        return obj2;
      }
    }
    case 1: {
      SessionFlowCollector sessionFlowCollector2 = new SessionFlowCollector(flowCollector, 2);
      Object objU = this.upstream.collect(sessionFlowCollector2, continuation2);
      if (objU == CoroutineSingletons.COROUTINE_SUSPENDED) {
          return objU;
      } else {
        Object obj2 = Unit.INSTANCE;
        return obj2;
      }
    }
    case 2: {
      SessionFlowCollector sessionFlowCollector3 = new SessionFlowCollector(flowCollector, 3);
      Object obj3 = this.upstream.collect(sessionFlowCollector3, continuation2);
      if (obj3 == CoroutineSingletons.COROUTINE_SUSPENDED) {
          return obj3;
      } else {
        Unit unit5 = Unit.INSTANCE;
        return unit5;
      }
    }
    case 3: {
      SessionFlowCollector sessionFlowCollector4 = new SessionFlowCollector(flowCollector, 4);
      Object obj4 = upstream.collect(sessionFlowCollector4, continuation2);
      if (obj4 == CoroutineSingletons.COROUTINE_SUSPENDED) {
          return obj4;
      } else {
        Unit unit5 = Unit.INSTANCE;
        return unit5;
      }
    }
    default: {
      SessionFlowCollector sessionFlowCollector5 = new SessionFlowCollector(flowCollector, 5);
      Object obj5 = upstream.collect(sessionFlowCollector5, continuation2);
      if (obj5 == CoroutineSingletons.COROUTINE_SUSPENDED) {
          return obj5;
      } else {
        Unit unit5 = Unit.INSTANCE;
        return unit5;
      }
    }
    }
  }
}
