/*
 * Supplies a single PushNotificationRepository per component, built with its no-argument
 * constructor, for injection.
 */
package lt.solvilor.app.di.module

import dagger.Module
import dagger.Provides

import javax.inject.Singleton

import lt.solvilor.app.data.repository.PushNotificationRepository

@Module
class PushNotificationModule {
    @Provides
    @Singleton
    fun providePushNotificationRepository(): PushNotificationRepository {
        return PushNotificationRepository()
    }
}
