// Stand-in for the unserved part of the Enode Link SDK: told when an OAuth flow reached its intercept URL.
package io.enode.link.ui

interface OAuthCaptureListener {
    fun onOAuthCaptureFinished(returnUrl: String)
}
