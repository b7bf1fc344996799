/*
 * Supplies one EnodeRepository per component, built with its no-argument constructor and shared
 * through the component.
 */
package lt.solvilor.app.di.module

import dagger.Module
import dagger.Provides

import javax.inject.Singleton

import lt.solvilor.app.data.repository.EnodeRepository

@Module
class RepositoriesModule {
    @Provides
    @Singleton
    fun provideEnodeRepository(): EnodeRepository {
        return EnodeRepository()
    }
}
