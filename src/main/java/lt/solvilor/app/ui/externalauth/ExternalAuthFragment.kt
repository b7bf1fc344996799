/*
 * Hosts an external sign-in page in a WebView and turns its redirect into either a login or an
 * account link for the app. The provider in the navigation arguments picks the start URL, and the
 * WebView client watches navigations for the view model's callback prefix. When the callback
 * arrives, its ticket goes to the view model according to the requested action. Results come back
 * through two LiveData observers. A login either opens signup completion or stores the session and
 * restarts MainActivity. A link shows a dialog that leaves the screen.
 */
package lt.solvilor.app.ui.externalauth

import android.annotation.SuppressLint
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
import lt.fenrenor.extension.gone
import lt.fenrenor.extension.visible

class ExternalAuthFragment : BaseFragment<FragmentExternalAuthBinding>() {

    /**
     * Scoped to this fragment, so the callback prefix, login URLs and status LiveData all come
     * from one view model instance.
     */
    private val externalAuthViewModel by viewModels<ExternalAuthViewModel>()

    /**
     * Carries the provider, which picks the start URL and is passed on with the ticket, and the
     * action, which decides between login and linking.
     */
    val navArgs by navArgs<ExternalAuthFragmentArgs>()

    override fun initBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentExternalAuthBinding {
        return FragmentExternalAuthBinding.inflate(inflater, container, false)
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        // The client must be in place before loadUrl at the end of this block, or the first
        // redirect would not be watched.
        with(binding.webview) {

            settings.javaScriptEnabled = true
            settings.domStorageEnabled = true
            settings.setRenderPriority(WebSettings.RenderPriority.HIGH)
            // Cached copies are used only when still valid; otherwise the page comes from the
            // network.
            settings.cacheMode = WebSettings.LOAD_DEFAULT
            settings.useWideViewPort = true
            settings.layoutAlgorithm = WebSettings.LayoutAlgorithm.SINGLE_COLUMN
            settings.setSupportMultipleWindows(false)
            settings.javaScriptCanOpenWindowsAutomatically = true
            settings.allowFileAccessFromFileURLs = true
            setPadding(0, 0, 0, 0)
            // Starts the page at 100 percent scale instead of letting the WebView pick a zoom
            // level.
            setInitialScale(100)


            webViewClient = object : WebViewClient() {

                // Only top-level navigations pass through here. Returning true stops the WebView
                // from loading the callback URL itself, and false lets every other page load
                // normally.
                override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
                    // Query is left out so the ticket does not end up in the log
                    println("shouldOverrideUrlLoading request:" + request?.url?.buildUpon()?.clearQuery()?.build())
                    // The match is a plain string prefix, so any query after the callback base
                    // still matches, for example callback plus "?ticket=abc".
                    request?.url?.let { uri ->
                        if (uri.toString().startsWith(externalAuthViewModel.callback)) {
                            uri.getQueryParameter("ticket")?.let {
                                callbackAfterTicket(it)
                            } ?: run {
                                // Reached when the callback URL has no "ticket" parameter. The
                                // callback is still consumed, so the WebView stays on the previous
                                // page.
                                Utilities.showAlertDialog(
                                    requireContext(),
                                    null,
                                    message = "Failed to get ticket from callback '$uri'"
                                )
                            }
                            return true
                        }
                    }
                    return false
                }

                // Runs for every resource, including scripts and frames. Hosts are matched by
                // substring, so subdomains of the two listed hosts are blocked as well.
                override fun shouldInterceptRequest(view: WebView?, request: WebResourceRequest?): WebResourceResponse? {
                    //Blocking live chat and survey hosts with an empty response
                    request?.url?.host?.let {
                        if (it.contains("livechatinc.com") || it.contains("qualaroo.com")) {
                            return WebResourceResponse("text/plain", "UTF-8", ByteArrayInputStream("".toByteArray()))
                        }
                    }
                    // Any request not blocked goes through the default handling and loads from the
                    // network.
                    return super.shouldInterceptRequest(view, request)
                }

                override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                    super.onPageStarted(view, url, favicon)
                    // Page callbacks can arrive after the fragment has detached. This check skips
                    // touching the binding in that case.
                    activity ?: return
                    binding.progressWrap.root.visible()
                }

                // The same progress view is also driven by showProgress, so a finished page load
                // hides a spinner that a pending request may have shown.
                override fun onPageFinished(view: WebView?, url: String?) {
                    super.onPageFinished(view, url)
                    activity ?: return
                    binding.progressWrap.root.gone()
                }

                override fun onLoadResource(view: WebView?, url: String?) {
                    super.onLoadResource(view, url)
                }

                // Errors are only logged. The page keeps showing whatever the WebView renders for
                // the failure.
                override fun onReceivedError(
                    view: WebView?,
                    request: WebResourceRequest?,
                    error: WebResourceError?
                ) {
                    super.onReceivedError(view, request, error)
                    Log.e(javaClass.simpleName, error?.description.toString())
                }
            }

            //check which provider to use
            val url = when (navArgs.provider) {
                // The when has no else branch, so a new provider value will not compile until it
                // gets a URL here.
                ExternalAuthProvider.IDENTITY -> externalAuthViewModel.getIdentityLoginUrl()
                ExternalAuthProvider.SOLVILOR -> externalAuthViewModel.getLoginUrl()
            }
            println("loadUrl: $url")
            loadUrl(url)

        }

        // The title follows the action, so it shows whether the user is signing in or linking a
        // profile.
        requireActivity().title = when (navArgs.action) {
            CallbackAction.AUTH -> getString(R.string.login_selfservice_title)
            CallbackAction.LINK -> getString(R.string.profile_link_selfservice)
        }

        observe()

    }

    private fun observe() {

        // Only ExternalLoginData payloads act. isNew sends the data on to signup completion.
        // Otherwise the token and user are saved to prefs before MainActivity starts, and this
        // activity is finished so Back cannot return to the login page.
        externalAuthViewModel.authStatus.observe(viewLifecycleOwner, object : BaseViewModel.BaseStatusObserver(this) {
            override fun onSuccess(response: BaseApi.ApiSuccessResponse) {
                super.onSuccess(response)
                if (response.data is ExternalLoginData) {
                    val isNew = response.data.isNew
                    if (isNew) {
                        val action = ExternalAuthFragmentDirections.actionExternalAuthToSignupFinishFragment(response.data)
                        findNavController().navigate(action)
                    } else {
                        externalAuthViewModel.mPrefs.userToken = (response.data).token
                        externalAuthViewModel.mPrefs.userData = response.data.user
                        MainActivity.start(requireContext())
                        requireActivity().finish()
                    }
                }
            }

            override fun onError(response: BaseApi.ApiErrorResponse) {
                super.onError(response)
            }
        })

        // Success always ends with a dialog whose OK button acts like Back and closes the screen.
        externalAuthViewModel.linkStatus.observe(viewLifecycleOwner, object : BaseViewModel.BaseStatusObserver(this) {
            override fun onSuccess(response: BaseApi.ApiSuccessResponse) {
                super.onSuccess(response)

                Utilities.showAlertDialog(
                    requireContext(),
                    null,
                    message = getString(R.string.profile_link_complete_desc),
                    positiveBtnText = getString(R.string.general_ok),
                    positiveClickListener = { _, _ ->
                        requireActivity().onBackPressedDispatcher.onBackPressed()
                    }
                )

            }

            // super is not called here. A dialog appears only when the error data is a String, and
            // in either case the progress view is hidden afterwards.
            override fun onError(response: BaseApi.ApiErrorResponse) {
                if (response.data is String) {
                    Utilities.showAlertDialog(
                        requireContext(),
                        null,
                        message = response.response,
                        positiveBtnText = getString(R.string.general_ok),
                        positiveClickListener = { _, _ ->
                            requireActivity().onBackPressedDispatcher.onBackPressed()
                        }
                    )
                }
                owner.showProgress(false)
            }
        })
    }

    /**
     * Results of either call arrive through authStatus or linkStatus in observe.
     */
    private fun callbackAfterTicket(ticket: String) {
            when(navArgs.action){
                CallbackAction.AUTH -> externalAuthViewModel.doExternalLogin(ticket, navArgs.provider)
                CallbackAction.LINK -> externalAuthViewModel.doLinkAccount(ticket, navArgs.provider)
            }
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun showProgress(show: Boolean) {
        // Shares the progress view with the page load callbacks.
        binding.progressWrap.root.visibility = if (show) View.VISIBLE else View.GONE
    }

    /**
     * Closing the error dialog leaves this screen as Back does (either host).
     */
    override fun showError(error: String, code: Int?) {
        Utilities.showAlertDialog(
            requireContext(),
            null,
            message = error,
            positiveBtnText = getString(R.string.general_ok),
            positiveClickListener = { _, _ ->
                requireActivity().onBackPressedDispatcher.onBackPressed()
            }
        )
    }
}
