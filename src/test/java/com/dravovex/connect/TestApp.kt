package com.dravovex.connect

import android.view.WindowManagerGlobal
import androidx.appcompat.app.AppCompatDelegate
import androidx.work.impl.WorkManagerImpl
import com.google.firebase.FirebaseApp
import org.koin.core.context.stopKoin
import timber.log.Timber

/**
 * The app as Robolectric runs it in tests (it picks a class named Test + the application's name): each test gets a
 * new application, so what [App.onCreate] set up process-wide ends with the test.
 */
class TestApp : App() {

    override fun onTerminate() {
        // Windows left open are removed at once: their views detach (a Slider's labels stop following layout), so no
        // late traversal of them runs once this application is gone.
        val windows = WindowManagerGlobal.getInstance()
        windows.viewRootNames.mapNotNull(windows::getRootView).forEach { windows.removeView(it, true) }
        stopKoin()
        Timber.uprootAll()
        FirebaseApp.clearInstancesForTest()
        // WorkManager keeps its instance, bound to this application, in two statics.
        for (name in listOf("sDelegatedInstance", "sDefaultInstance")) {
            WorkManagerImpl::class.java.getDeclaredField(name).apply { isAccessible = true }.set(null, null)
        }
        // AppCompat keeps the delegates of live activities in a static set and recreates each on a night-mode change.
        AppCompatDelegate::class.java.getDeclaredField("sActivityDelegates").apply { isAccessible = true }
            .let { (it.get(null) as MutableCollection<*>).clear() }
        super.onTerminate()
    }
}
