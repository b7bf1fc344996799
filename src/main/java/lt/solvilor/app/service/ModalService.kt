/*
 * Shows a stored per-user modal on the screen it belongs to, after that modal's delay.
 * checkForModals picks the first entry in prefs.userModals whose location matches the screen or
 * that has no location, then starts a delayed coroutine, either at once or on each resume through
 * a lifecycle observer. The coroutine calls showModal, which builds a toast or bottom sheet and
 * then runs logShown on the IO dispatcher. logShown reports the modal to the backend and, unless
 * it is a testing modal, removes it from prefs and records its id so later resumes skip it. One
 * companion job is shared by every screen, so starting a new delay cancels any pending one.
 */
package lt.solvilor.app.service

import androidx.appcompat.app.AppCompatActivity
import androidx.compose.runtime.Composable
import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import lt.solvilor.app.Utillies.Prefs
import lt.solvilor.app.core.BaseComposeFragment
import lt.solvilor.app.data.ModalAction
import lt.solvilor.app.data.ModalData
import lt.solvilor.app.data.ModalLocation
import lt.solvilor.app.data.ModalType
import lt.solvilor.app.feature.menu.menu.MenuFragment
import lt.solvilor.app.features.smartCharging.SmartChargingActivity
import lt.solvilor.app.ui.disag.DisagHomeFragment
import lt.solvilor.app.ui.faq.FaqFragment
import lt.solvilor.app.ui.gridio.GridioDevicesFragment
import lt.solvilor.app.ui.home.HomeFragment
import lt.solvilor.app.ui.modal.BottomSheetModal
import lt.solvilor.app.ui.modal.ToastModal
import lt.solvilor.app.ui.notification.NotificationsListFragment
import lt.solvilor.app.ui.prices.PricesChartFragment
import lt.solvilor.app.ui.prices.PricesFragment
import lt.solvilor.app.ui.prices.data.PricePeriodEnum
import lt.solvilor.app.ui.prices.data.PricePeriodTypeEnum
import lt.solvilor.app.ui.usage.UsageFragment

/**
 * As a singleton, one shownModals list is shared by every screen that uses this service.
 */
@Singleton
class ModalService @Inject constructor(
    private val prefs: Prefs,
    private val backendService: BackendService,
) {
    /**
     * Ids of non-testing modals already shown while this instance lives; onResume checks it so a
     * modal is not shown twice.
     */
    private val shownModals = mutableListOf<Int>()

    companion object {
        // The most recently launched delay, from whichever screen launched it; any observed
        // screen's pause or destroy cancels it.
        var job: Job? = null
    }


    /**
     * With useObserver false the delay starts at once, without the shownModals check and without
     * cancellation on pause.
     */
    fun checkForModals(fragment: Fragment, useObserver: Boolean = true) {
        val data =
            prefs.userModals?.firstOrNull { it.modalLocation == getFragmentLocation(fragment) || it.location == null }
        if (data != null) {
            if (useObserver) {
                fragment.lifecycle.addObserver(object : DefaultLifecycleObserver {
                    override fun onCreate(owner: LifecycleOwner) {
                        super.onCreate(owner)
                    }

                    override fun onStart(owner: LifecycleOwner) {
                        super.onStart(owner)
                    }

                    override fun onStop(owner: LifecycleOwner) {
                        super.onStop(owner)
                    }

                    override fun onPause(owner: LifecycleOwner) {
                        super.onPause(owner)
                        // Cancelling here stops a pending modal from appearing after the screen is
                        // left. On return, onResume starts the full delay again: with delayMillis
                        // 3000, leaving after 2000 ms and returning means another 3000 ms wait.
                        job?.cancel()
                    }

                    override fun onResume(owner: LifecycleOwner) {
                        super.onResume(owner)
                        job?.cancel()
                        // data was chosen when checkForModals ran, so this only skips that one
                        // modal. Testing modals are never added to shownModals, so they are
                        // scheduled on every resume.
                        if (shownModals.contains(data.id)) return
                        job = fragment.lifecycleScope.launch {
                            delay(data.delayMillis)
                            showModal(fragment, data)
                        }
                    }

                    override fun onDestroy(owner: LifecycleOwner) {
                        super.onDestroy(owner)
                        job?.cancel()
                    }
                })
            } else {
                // Replaces any pending delay, even one launched by another screen.
                job?.cancel()
                job = fragment.lifecycleScope.launch {
                    delay(data.delayMillis)
                    showModal(fragment, data)
                }
            }
        }
    }

    /**
     * Always registers the observer and does not read useObserver.
     */
    fun checkForModals(activity: AppCompatActivity, useObserver: Boolean = true) {
        val data = prefs.userModals?.firstOrNull {
            it.modalLocation == getFragmentLocation(activity) || it.location == null
        }
        if (data != null) {
            activity.lifecycle.addObserver(object : DefaultLifecycleObserver {
                override fun onCreate(owner: LifecycleOwner) {
                    super.onCreate(owner)
                }

                override fun onStart(owner: LifecycleOwner) {
                    super.onStart(owner)
                }

                override fun onStop(owner: LifecycleOwner) {
                    super.onStop(owner)
                }

                override fun onPause(owner: LifecycleOwner) {
                    super.onPause(owner)
                    job?.cancel()
                }

                override fun onResume(owner: LifecycleOwner) {
                    super.onResume(owner)
                    job?.cancel()
                    if (shownModals.contains(data.id)) return
                    job = activity.lifecycleScope.launch {
                        delay(data.delayMillis)
                        showModal(
                            activity,
                            data
                        )
                    }
                }

                override fun onDestroy(owner: LifecycleOwner) {
                    super.onDestroy(owner)
                    job?.cancel()
                }
            })
        }
    }

    @Composable
    fun checkForModals() {
    }

    fun showModal(fragment: Fragment, modal: ModalData) {
        // While this toast or any bottom sheet is open, nothing is shown or logged, so the modal
        // stays in prefs and can be picked again later.
        if (!ToastModal.isOpen(modal) && !BottomSheetModal.isOpen) {
            // logShown still runs when nothing is built here, namely for TOAST on a
            // BaseComposeFragment and for a null type.
            when (modal.modalType) {
                // A Compose screen shows its toast through CheckForModals in its own content.
                ModalType.TOAST -> if (fragment !is BaseComposeFragment) ToastModal(
                    fragment,
                    modal
                )

                ModalType.BOTTOM_SHEET -> BottomSheetModal(
                    fragment.requireActivity() as AppCompatActivity,
                    modal
                )

                null -> {}
            }
            // Launched in the fragment's scope, so logging is dropped if the fragment is destroyed
            // before it runs.
            fragment.lifecycleScope.launch(Dispatchers.IO) {
                logShown(modal)
            }
        }
    }

    /**
     * onAction is passed only to the bottom sheet; its default returns false for every action.
     */
    fun showModal(activity: AppCompatActivity, modal: ModalData, onAction: (ModalAction) -> Boolean = { false }) {
        if (!ToastModal.isOpen(modal) && !BottomSheetModal.isOpen) {
            when (modal.modalType) {
                // The activity shows its toast through CheckForModals in its Compose content.
                ModalType.TOAST -> {}

                ModalType.BOTTOM_SHEET -> BottomSheetModal(
                    activity, modal, onAction
                )

                null -> {}
            }
            activity.lifecycleScope.launch(Dispatchers.IO) {
                logShown(modal)
            }
        }
    }

    /**
     * The backend is told about every showing, testing modals included. minus removes the first
     * element equal to modal, so it relies on ModalData equality; a null userModals stays null.
     */
    fun logShown(modal: ModalData) {
        backendService.doLogModalShown(modal.id)
        if (modal.testing != true) {
            prefs.userModals = prefs.userModals?.minus(modal)
            shownModals.add(modal.id)
        }
    }

    /**
     * Only SmartChargingActivity has a location; any other activity gives null.
     */
    fun getFragmentLocation(activity: AppCompatActivity): ModalLocation? {
        return if (activity is SmartChargingActivity) {
            ModalLocation.SMART_CHARGING
        } else null
    }

    /**
     * Checks run in order and the first matching type wins; an unlisted fragment gives null.
     */
    fun getFragmentLocation(fragment: Fragment): ModalLocation? {
        return if (fragment is HomeFragment) {
            ModalLocation.HOME
        } else if (fragment is UsageFragment) {
            ModalLocation.USAGE
        } else if (fragment is DisagHomeFragment) {
            ModalLocation.DISAG
        } else if (fragment is GridioDevicesFragment) {
            ModalLocation.EV
        } else if (fragment is PricesFragment) {
            ModalLocation.PRICES
        } else if (fragment is PricesChartFragment) {
            // A REALTIME chart on DAY gives PRICES_TODAY and one on TOMORROW gives
            // PRICES_TOMORROW. Any other period or period type falls back to PRICES.
            if (fragment.periodType == PricePeriodTypeEnum.REALTIME && fragment.currentPeriod == PricePeriodEnum.DAY) {
                ModalLocation.PRICES_TODAY
            } else if (fragment.periodType == PricePeriodTypeEnum.REALTIME && fragment.currentPeriod == PricePeriodEnum.TOMORROW) {
                ModalLocation.PRICES_TOMORROW
            } else ModalLocation.PRICES
        } else if (fragment is FaqFragment) {
            ModalLocation.FAQ
        } else if (fragment is NotificationsListFragment) {
            ModalLocation.MESSAGES
        } else if (fragment is MenuFragment) {
            ModalLocation.MORE
        } else null
    }
}
