// Built-in polyfill of the Link kit: LinkKitWebViewClient injects it when the page starts loading and
// then calls SDKCallbackHandler(channel, result, error) to settle the page's pending calls. It hands
// those calls to the page's own AndroidCallbackHandler and runs the page's AndroidSDKInit when the
// page provides them.
(function () {
  window._LINK_UI_SDK = window._LINK_UI_SDK || {};

  window.SDKCallbackHandler = function (channel, result, error) {
    if (typeof window.AndroidCallbackHandler === 'function') {
      return window.AndroidCallbackHandler.apply(window, arguments);
    }
  };

  function init() {
    if (typeof window.AndroidSDKInit === 'function') {
      window.AndroidSDKInit();
    }
  }

  if (document.readyState === 'loading') {
    document.addEventListener('DOMContentLoaded', init);
  } else {
    init();
  }
})();
