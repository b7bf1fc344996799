/*
 * Declares the application-wide Dagger component that builds one object graph from the
 * application, network, push notification and repository modules. Its provision methods hand
 * shared objects, such as preferences, the backend and modal services and the Enode repository, to
 * graphs that depend on this one. Each inject method fills the @Inject fields of an object created
 * outside Dagger, such as an activity, fragment, view model or service. The component must be
 * built with an ApplicationModule instance before any inject call, because that module takes the
 * App in its constructor.
 */
package lt.solvilor.app.di.component

import android.content.Context
import android.content.SharedPreferences

import dagger.Component

import javax.inject.Singleton

import lt.solvilor.app.App
import lt.solvilor.app.Utillies.Prefs
import lt.solvilor.app.analytics.FirebaseAnalytics
import lt.solvilor.app.core.BaseActivity
import lt.solvilor.app.core.BaseApi
import lt.solvilor.app.core.BaseViewModel
import lt.solvilor.app.data.repository.EnodeRepository
import lt.solvilor.app.di.module.ApplicationModule
import lt.solvilor.app.di.module.NetModule
import lt.solvilor.app.di.module.PushNotificationModule
import lt.solvilor.app.di.module.RepositoriesModule
import lt.solvilor.app.dynamicTranslations.CustomResources
import lt.solvilor.app.feature.menu.menu.MenuFragment
import lt.solvilor.app.features.hvac.list.HvacListActivity
import lt.solvilor.app.features.inverter.homesolarpowersystem.statistics.HomePowerPlantSystemUsageFragment
import lt.solvilor.app.features.smartCharging.SmartChargingActivity
import lt.solvilor.app.service.BackendService
import lt.solvilor.app.service.MessagingService
import lt.solvilor.app.service.ModalService
import lt.solvilor.app.ui.MainActivity
import lt.solvilor.app.ui.MainViewModel
import lt.solvilor.app.ui.addObject.AddObjectFragment
import lt.solvilor.app.ui.agreements.AgreementsActivity
import lt.solvilor.app.ui.disag.DisagActivity
import lt.solvilor.app.ui.disag.DisagHomeFragment
import lt.solvilor.app.ui.faq.FaqFragment
import lt.solvilor.app.ui.faq.FaqViewFragment
import lt.solvilor.app.ui.general.MaintenanceActivity
import lt.solvilor.app.ui.gridio.GridioDevicesFragment
import lt.solvilor.app.ui.home.HomeFragment
import lt.solvilor.app.ui.notification.NotificationsListFragment
import lt.solvilor.app.ui.notification.NotificationsViewFragment
import lt.solvilor.app.ui.prices.PricesChartFragment
import lt.solvilor.app.ui.prices.PricesFragment
import lt.solvilor.app.ui.signup.RegisterViewModel
import lt.solvilor.app.ui.signup.SignupActivity
import lt.solvilor.app.ui.signup.SignupCompleteFragment
import lt.solvilor.app.ui.signup.SignupLoginFragment
import lt.solvilor.app.ui.signup.SignupRegisterFragment
import lt.solvilor.app.ui.splash.SplashActivity
import lt.solvilor.app.ui.splash.SplashViewModel
import lt.solvilor.app.ui.usage.UsageFragment

@Singleton
@Component(modules = arrayOf(ApplicationModule::class, NetModule::class, PushNotificationModule::class, RepositoriesModule::class))
interface ApplicationComponent {

    //Expose to subgraphs
    fun app(): App
    fun analytics(): FirebaseAnalytics
    /**
     * This is the single instance built in ApplicationModule from the file named by the pref_name
     * string resource.
     */
    fun preferences(): SharedPreferences
    fun backendService(): BackendService
    fun modalService(): ModalService
    fun prefs(): Prefs
    fun context(): Context
    fun enodeRepository(): EnodeRepository

    fun inject(app: App)
    /**
     * Injects into instances of the nested BaseApi response type, which are created outside
     * Dagger.
     */
    fun inject(target: BaseApi.ApiSuccessResponse)
    /**
     * Members injection works on the declared parameter type, so passing a subclass to a base-type
     * method like this one fills only the fields declared on the base class.
     */
    fun inject(activity: BaseActivity)
    fun inject(baseViewModel: BaseViewModel)

    /**
     * Called from the CustomResources constructor, so each new CustomResources triggers an
     * injection of its Prefs field.
     */
    fun inject(resource: CustomResources)

    fun inject(mainActivity: MainActivity)
    fun inject(agreementsActivity: AgreementsActivity)
    fun inject(messageService: MessagingService)
    fun inject(homeFragment: HomeFragment)

    fun inject(viewModel: MainViewModel)
    fun inject(viewModel: SplashViewModel)
    fun inject(viewModel: RegisterViewModel)

    fun inject(homePowerPlantSystemUsageFragment: HomePowerPlantSystemUsageFragment)
    fun inject(activity: DisagActivity)
    fun inject(fragment: DisagHomeFragment)
    fun inject(notificationsViewFragment: NotificationsViewFragment)
    fun inject(notificationsListFragment: NotificationsListFragment)
    fun inject(splashActivity: SplashActivity)
    fun inject(signupActivity: SignupActivity)
    fun inject(signupRegisterFragment: SignupRegisterFragment)
    fun inject(signupLoginFragment: SignupLoginFragment)
    fun inject(signupCompleteFragment: SignupCompleteFragment)
    fun inject(pricesFragment: PricesFragment)
    fun inject(pricesChartFragment: PricesChartFragment)
    fun inject(gridioDevicesFragment: GridioDevicesFragment)
    fun inject(faqFragment: FaqFragment)
    fun inject(faqViewFragment: FaqViewFragment)
    fun inject(usageFragment: UsageFragment)
    fun inject(addObjectFragment: AddObjectFragment)
    fun inject(menuFragment: MenuFragment)
    fun inject(smartChargingActivity: SmartChargingActivity)
    fun inject(hvacListActivity: HvacListActivity)
    fun inject(maintenanceActivity: MaintenanceActivity)

}
