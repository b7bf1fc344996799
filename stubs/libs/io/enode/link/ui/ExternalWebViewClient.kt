// Stand-in for the unserved part of the Enode Link SDK: keeps external content inside the external web view.
package io.enode.link.ui

import android.webkit.WebViewClient
import io.enode.link.util.KitContext

internal class ExternalWebViewClient(private val kitContext: KitContext) : WebViewClient()
