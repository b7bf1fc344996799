/*
 * Provides application-scoped Android objects, each created once per component: the App passed to
 * the constructor, its application context, the private shared preferences file, and a ViewPump
 * whose interceptor rewrites inflated view text.
 */
package lt.solvilor.app.di.module

import android.content.Context
import android.content.SharedPreferences

import dagger.Module
import dagger.Provides

import io.github.inflationx.viewpump.ViewPump

import javax.inject.Singleton

import lt.solvilor.app.App
import lt.solvilor.app.R
import lt.solvilor.app.dynamicTranslations.interceptors.TextUpdatingInterceptor

@Module
class ApplicationModule(var app: App) {

    @Provides
    @Singleton
    fun provideApp(): App {
        return app
    }

    @Provides
    @Singleton
    fun provideContext(): Context {
        return app.applicationContext
    }

    @Provides
    @Singleton
    fun provideSharedPreferences(): SharedPreferences {
        // The file name comes from a string resource, and MODE_PRIVATE keeps the file readable
        // only by this app.
        return app.applicationContext.getSharedPreferences(app.getString(R.string.pref_name), Context.MODE_PRIVATE)
    }

    @Provides
    @Singleton
    fun provideViewPump(): ViewPump {
        return ViewPump.builder()
            .addInterceptor(TextUpdatingInterceptor())
            .build()
    }

}
