/*
 * Backs the menu screen. It loads the "more" widget list into one MenuState flow, refreshes the
 * stored user data, and turns widget taps into either a one-shot navigation action or a modal flag
 * in that state. The UI collects state and acts on navigateAction, then calls
 * onNavigationActionHandled so the action is not replayed. Modals stay visible until their dismiss
 * event is sent. Inverter-type taps first check the current user object held in preferences.
 */
package lt.solvilor.app.feature.menu.menu

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import lt.solvilor.app.core.BaseApi
import lt.solvilor.app.core.BaseViewModel
import lt.solvilor.app.data.UserData
import lt.solvilor.app.data.UserObjectData
import lt.solvilor.app.service.retrofit.RetrofitClient
import lt.solvilor.app.service.retrofit.Widget
import lt.solvilor.app.service.retrofit.WidgetActionType
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class MenuViewModel : BaseViewModel() {
    val solvilorOnUrl = "https://help.example/portal/"

    /**
     * Every change copies the current MenuState, so fields that are not touched keep their
     * previous values.
     */
    private val _state = MutableStateFlow(MenuState())
    val state: StateFlow<MenuState> = _state

    fun update() {
        viewModelScope.launch {
            // The coroutine only starts the request. enqueue runs the call asynchronously and
            // reports back through the callback below.
            val call = RetrofitClient.instance.getWidgets("more")
            call.enqueue(object : Callback<List<Widget>> {
                override fun onResponse(
                    call: Call<List<Widget>?>,
                    response: Response<List<Widget>?>
                ) {
                    // A null body is stored as an empty list, so sections is never null.
                    val body = response.body()
                    _state.value = _state.value.copy(
                        sections = body ?: listOf()
                    )
                }

                override fun onFailure(
                    call: Call<List<Widget>?>,
                    t: Throwable
                ) {
                    // On any failure the previous sections are replaced with an empty list rather
                    // than kept.
                    _state.value = _state.value.copy(sections = listOf())
                }
            })
        }
    }

    /**
     * Returns the Job so a caller can wait until the preferences hold the refreshed user data.
     */
    fun reloadUserData(): Job {
        return viewModelScope.launch {

            val response = trackBusy {
                withContext(Dispatchers.IO) {
                    mBackendService.doGetUserData()
                }
            }
            // Only a success response whose data is UserData is saved. Any other response leaves
            // mPrefs.userData as it was.
            if (response is BaseApi.ApiSuccessResponse && response.data is UserData) {
                (response.data as UserData)?.let { mPrefs.userData = it }
            }

        }
    }

    /**
     * Must be called once the screen has acted on navigateAction. Otherwise the same action would
     * be seen again on the next collection.
     */
    fun onNavigationActionHandled() {
        _state.value = _state.value.copy(navigateAction = null)
    }

    /// ROOT NAVIGATION
    fun onMenuEvent(
        event: MenuScreenEvent,
        link: String? = null
    ) {
        when (event) {
            MenuScreenEvent.DissmissAddObjectModal -> _state.update { it.copy(showAddObjectModal = false) }
            MenuScreenEvent.DissmissCantAddInverterModal -> _state.update { it.copy(showCantAddInverterModal = false) }
            is MenuScreenEvent.Widget -> {
                when (event.action) {
                    WidgetActionType.LINK -> {
                        // A LINK action with no link argument changes nothing.
                        if (link != null) _state.value = _state.value.copy(
                            navigateAction = MenuNavigateAction.Link(
                                link
                            )
                        )
                    }

                    // Example: if no UserObjectData is current, or none of its remote objects is a
                    // home power plant, canAddWidget returns false and only
                    // showCantAddInverterModal is set.
                    WidgetActionType.HOME_POWER_PLANT, WidgetActionType.ADD_INVERTER -> {
                        if (canAddWidget()) {
                            val next = nextInverterRoute()
                            if (next == null) {
                                _state.update { it.copy(showAddObjectModal = true) }
                            } else if (next == WidgetActionType.HOME_POWER_PLANT) {
                                _state.update {
                                    it.copy(navigateAction = MenuNavigateAction.HomeSolarPowerSystem)
                                }
                            } else if (next == WidgetActionType.ADD_INVERTER) {
                                _state.update {
                                    it.copy(navigateAction = MenuNavigateAction.AddInverter)
                                }
                            }
                        } else {
                            _state.update { it.copy(showCantAddInverterModal = true) }
                        }
                    }

                    // HVAC actions skip the canAddWidget check and go straight to route selection.
                    WidgetActionType.HOME_HVACS_LIST, WidgetActionType.ADD_HVAC -> {
                        val next = nextHvacRoute()
                        if (next == null) {
                            _state.update { it.copy(showAddObjectModal = true) }
                        } else if (next == WidgetActionType.HOME_HVACS_LIST) {
                            _state.update { it.copy(navigateAction = MenuNavigateAction.HvacList) }
                        } else if (next == WidgetActionType.ADD_HVAC) {
                            _state.update { it.copy(navigateAction = MenuNavigateAction.AddHvac) }
                        }
                    }

                    // Smart charging has its own route. Every action type not matched above is
                    // passed through as WidgetAction for the screen to handle.
                    WidgetActionType.SMART_CHARGING -> {
                        _state.update {
                            it.copy(
                                navigateAction = MenuNavigateAction.SmartCharging
                            )
                        }
                    }

                    else -> _state.value = _state.value.copy(
                        navigateAction = MenuNavigateAction.WidgetAction(
                            event.action
                        )
                    )
                }
            }
        }
    }

    private fun canAddWidget(): Boolean {
        // A missing value, or one that is not UserObjectData, counts as not allowed.
        val currentUserObject = (mPrefs.currentUserObject.value as? UserObjectData) ?: return false

        // tikrinimas ar esamas vartotojas turi prijungus HPP prietaisa
        return currentUserObject.remoteObjects.any { it.isHomePowerPlant() }
    }

    /**
     * Returns HOME_POWER_PLANT unconditionally, so inverter taps that pass the check navigate to
     * HomeSolarPowerSystem.
     */
    private fun nextInverterRoute(): WidgetActionType? {
        return WidgetActionType.HOME_POWER_PLANT
    }

    /**
     * Returns HOME_HVACS_LIST unconditionally, so HVAC taps navigate to HvacList.
     */
    private fun nextHvacRoute(): WidgetActionType? {
        return WidgetActionType.HOME_HVACS_LIST
    }
}
