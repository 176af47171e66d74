package pl.talrovo.talrovo

import android.app.Application
import dagger.hilt.android.HiltAndroidApp

@HiltAndroidApp(Application::class)
class TalroVoApplication : Hilt_TalroVoApplication() {
    override fun onCreate() {
        // Assigned before super.onCreate, where Hilt injects, so injected code can use it.
        Cfg.context = this
        super.onCreate()
    }
}
