// Stand-in for the unserved part of the Enode Link SDK: where an OAuth flow is captured and where it returns.
package io.enode.link.model

import io.enode.link.bridge.oauth.model.OAuthInterceptConfig

data class OAuthCaptureConfig(
    val interceptUrl: String,
    val returnUrl: String,
    val interceptConfig: OAuthInterceptConfig,
)
