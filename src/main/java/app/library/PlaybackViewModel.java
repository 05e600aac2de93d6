/*
 * View model that holds four injected collaborators and exposes two Unit event flows, reset and
 * stop. Both flows are built through StreamingExtensionsKt.createEventFlow when the object is
 * constructed. Nothing here emits on the flows or reads the collaborators. That is left to code
 * that holds a reference to this object.
 */
package app.library;

import app.auth.SessionManager;

import app.common.DayNightModePrefs;

import app.home.HomeConfigRepository;

import app.streaming.StreamingExtensionsKt;

import app.ui4.BaseViewModel;

import app.ui4.DeviceStateHolder;

import kotlin.Unit;

import kotlinx.coroutines.flow.MutableSharedFlow;

public final class PlaybackViewModel extends BaseViewModel {
   public final SessionManager sessionManager;
   public final DeviceStateHolder deviceStateHolder;
   public final DayNightModePrefs dayNightModePrefs;
   public final HomeConfigRepository homeConfigRepository;
   /**
    * The flows carry Unit, so collectors learn only that an event happened, with no data attached.
    */
   public final MutableSharedFlow<Unit> reset;
   public final MutableSharedFlow<Unit> stop;

   public PlaybackViewModel(SessionManager sessionManager, DeviceStateHolder deviceStateHolder, DayNightModePrefs dayNightModePrefs, HomeConfigRepository homeConfigRepository) {
      this.sessionManager = sessionManager;
      this.deviceStateHolder = deviceStateHolder;
      this.dayNightModePrefs = dayNightModePrefs;
      this.homeConfigRepository = homeConfigRepository;
      this.reset = StreamingExtensionsKt.createEventFlow();
      this.stop = StreamingExtensionsKt.createEventFlow();
   }
}
