/*
 * Hosts a WebView that loads an external provider's login page, watches its navigations for the
 * view model's callback URL, and takes the "ticket" query parameter from it. The ticket goes to
 * the view model as either a login or an account link, chosen by the navigation action argument.
 * Results come back through two LiveData statuses observed here. A login either sends a new user
 * to signup completion, or stores the token and user and restarts MainActivity. A link success
 * shows a dialog and pops back, and the page callbacks and showProgress share one progress
 * overlay.
 */
package lt.solvilor.app.ui.general

import android.content.pm.ApplicationInfo
import android.graphics.Bitmap
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import java.io.ByteArrayInputStream
import lt.solvilor.app.R
import lt.solvilor.app.Utillies.Utilities
import lt.solvilor.app.core.BaseApi
import lt.solvilor.app.core.BaseFragment
import lt.solvilor.app.core.BaseViewModel
import lt.solvilor.app.data.ExternalLoginData
import lt.solvilor.app.databinding.FragmentExternalAuthBinding
import lt.solvilor.app.ui.MainActivity
import lt.solvilor.app.ui.general.models.ExternalAuthViewModel
import lt.fenrenor.extension.gone
import lt.fenrenor.extension.visible

class ExternalAuthFragment : BaseFragment<FragmentExternalAuthBinding>() {
    /**
     * Scoped to this fragment by viewModels(); it supplies the callback prefix, both login URLs,
     * the prefs and the two observed statuses.
     */
    private val externalAuthViewModel: ExternalAuthViewModel by viewModels()
    /**
     * provider decides which login URL is loaded; action decides the screen title and which view
     * model call receives the ticket.
     */
    val navArgs: ExternalAuthFragmentArgs by navArgs()

    override fun initBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentExternalAuthBinding {
        return FragmentExternalAuthBinding.inflate(inflater, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.webview.apply {
            // The flags bitmask is ANDed with FLAG_DEBUGGABLE, so any non-zero result means a
            // debuggable build; the setter is static and applies to every WebView in the process.
            WebView.setWebContentsDebuggingEnabled(
                0 != (requireContext().applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE)
            )

            // All settings and the client are applied before loadUrl further down, so the first
            // page load already uses them.
            settings.javaScriptEnabled = true
            settings.domStorageEnabled = true
            settings.setRenderPriority(WebSettings.RenderPriority.HIGH)
            settings.cacheMode = WebSettings.LOAD_DEFAULT
            settings.useWideViewPort = true
            settings.layoutAlgorithm = WebSettings.LayoutAlgorithm.SINGLE_COLUMN
            // With multiple windows off, a request to open a new window loads in this same WebView
            // instead of creating another one.
            settings.supportMultipleWindows = false
            settings.javaScriptCanOpenWindowsAutomatically = true
            settings.allowFileAccessFromFileURLs = false
            setPadding(0, 0, 0, 0)
            // The value is a percentage, so 100 means the page starts at its unscaled size.
            setInitialScale(100)
            webViewClient = object : WebViewClient() {
                override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
                    // Query is left out so the ticket never reaches the log
                    println("shouldOverrideUrlLoading request:" + request?.url?.buildUpon()?.clearQuery()?.build())
                    request?.url?.let { uri ->
                        if (uri.toString().startsWith(externalAuthViewModel.callback)) {
                            // A callback without a ticket shows the full URI in an alert, but true
                            // is still returned, so the WebView never loads the callback page
                            // either way.
                            uri.getQueryParameter("ticket")?.let {
                                callbackAfterTicket(it)
                            } ?: run {
                                Utilities.showAlertDialog(
                                    requireContext(),
                                    null,
                                    message = "Failed to get ticket from callback '${uri}'"
                                )
                            }
                            return true
                        }
                    }
                    // Any URL that does not start with the callback loads normally inside the
                    // WebView.
                    return false
                }

                // A non-null response replaces the network load; the host test is a substring
                // match, so subdomains and any host containing either string are blocked too.
                override fun shouldInterceptRequest(
                    view: WebView?,
                    request: WebResourceRequest?
                ): WebResourceResponse? {
                    // Third-party chat and survey widgets get an empty response
                    request?.url?.host?.let { host ->
                        if (host.contains("livechatinc.com") || host.contains("qualaroo.com")) {
                            val emptyStream = ByteArrayInputStream("".toByteArray())
                            return WebResourceResponse("text/plain", "UTF-8", emptyStream)
                        }
                    }
                    // Every other request falls through to the default, which loads from the
                    // network.
                    return super.shouldInterceptRequest(view, request)
                }

                override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                    super.onPageStarted(view, url, favicon)
                    // The activity check skips the overlay when the fragment is no longer attached
                    // by the time the page event arrives.
                    if (activity != null) binding.progressWrap.root.visible()
                }

                override fun onPageFinished(view: WebView?, url: String?) {
                    super.onPageFinished(view, url)
                    if (activity != null) binding.progressWrap.root.gone()
                }

                override fun onLoadResource(view: WebView?, url: String?) {
                    super.onLoadResource(view, url)
                }

                // Only logs; this callback can fire for sub-resources as well as the main page, so
                // no dialog is shown here.
                override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
                    super.onReceivedError(view, request, error)
                    Log.e(javaClass.simpleName, error?.description.toString())
                }
            }

            // Used as an expression without else, so the when must cover every provider value, and
            // a new one fails to compile until handled here.
            val loginUrl = when (navArgs.provider) {
                ExternalAuthProvider.IDENTITY -> externalAuthViewModel.getIdentityLoginUrl()
                ExternalAuthProvider.SOLVILOR -> externalAuthViewModel.getLoginUrl()
            }
            println("loadUrl: " + loginUrl)
            loadUrl(loginUrl)
        }

        requireActivity().title = when (navArgs.action) {
            CallbackAction.AUTH -> getString(R.string.login_selfservice_title)
            CallbackAction.LINK -> getString(R.string.profile_link_selfservice)
        }

        observe()
    }

    private fun observe() {
        // Tied to viewLifecycleOwner so updates stop when the view is destroyed; success data of
        // any type other than ExternalLoginData is ignored after the base handling.
        externalAuthViewModel.authStatus.observe(viewLifecycleOwner, object : BaseViewModel.BaseStatusObserver(this) {
            override fun onSuccess(response: BaseApi.ApiSuccessResponse) {
                super.onSuccess(response)
                if (response.data is ExternalLoginData) {
                    if ((response.data as ExternalLoginData).isNew) {
                        findNavController().navigate(
                            ExternalAuthFragmentDirections.actionExternalAuthToSignupFinishFragment(
                                response.data as ExternalLoginData
                            )
                        )
                    } else {
                        // Token and user are written to prefs before MainActivity starts and this
                        // activity finishes.
                        externalAuthViewModel.mPrefs.userToken = (response.data as ExternalLoginData).token
                        externalAuthViewModel.mPrefs.userData = (response.data as ExternalLoginData).user
                        MainActivity.start(requireContext())
                        requireActivity().finish()
                    }
                }
            }

            override fun onError(response: BaseApi.ApiErrorResponse) {
                super.onError(response)
            }
        })

        externalAuthViewModel.linkStatus.observe(viewLifecycleOwner, object : BaseViewModel.BaseStatusObserver(this) {
            override fun onSuccess(response: BaseApi.ApiSuccessResponse) {
                super.onSuccess(response)

                Utilities.showAlertDialog(requireContext(), null,
                    message = getString(R.string.profile_link_complete_desc),
                    positiveButtonText = getString(R.string.general_ok),
                    onDismiss = { findNavController().popBackStack() })
            }

            // Does not call the base onError; the dialog appears only when data is a String and
            // shows response.response, and progress is hidden in every case.
            override fun onError(response: BaseApi.ApiErrorResponse) {
                if (response.data is String) {
                    Utilities.showAlertDialog(requireContext(), null,
                        message = response.response,
                        positiveButtonText = getString(R.string.general_ok),
                        onDismiss = { findNavController().popBackStack() })
                }
                owner.showProgress(false)
            }
        })
    }

    /**
     * Runs from the WebView client once a ticket is found; the provider is passed along so the
     * view model knows which service issued the ticket.
     */
    private fun callbackAfterTicket(ticket: String) {
        when (navArgs.action) {
            CallbackAction.AUTH -> externalAuthViewModel.doExternalLogin(ticket, navArgs.provider)
            CallbackAction.LINK -> externalAuthViewModel.doLinkAccount(ticket, navArgs.provider)
        }
    }

    override fun showProgress(show: Boolean) {
        // The same overlay that onPageStarted and onPageFinished toggle, so either path can hide
        // what the other showed.
        binding.progressWrap.root.visibility = if (show) View.VISIBLE else View.GONE
    }

    /**
     * Pressing OK pops back to the previous screen, leaving this WebView flow after any reported
     * error.
     */
    override fun showError(error: String, code: Int?) {
        Utilities.showAlertDialog(
            requireContext(),
            null,
            message = error,
            positiveButtonText = getString(R.string.general_ok),
            positiveAction = { _, _ -> findNavController().popBackStack() })
    }

    override fun onDestroy() {
        super.onDestroy()
    }
}
