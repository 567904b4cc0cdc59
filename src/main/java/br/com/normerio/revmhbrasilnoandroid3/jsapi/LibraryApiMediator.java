/*
 * A bridge mediator for the library web view. It registers eight JavaScript-facing services in the
 * inherited _services map, each under its own getName(), and names LibraryAPIReady and
 * LibraryAPIActions as the ready and actions event types.
 */
package br.com.normerio.revmhbrasilnoandroid3.jsapi;

import android.webkit.WebView;

import javax.inject.Inject;

public class LibraryApiMediator extends JsApiMediator {

    @Inject
    AuthenticationApi _authenticationApi;

    @Inject
    LibraryApi _libraryApi;

    @Inject
    TransactionApi _transactionApi;

    @Inject
    DialogApi _dialogApi;

    @Inject
    DeviceApi _deviceApi;

    @Inject
    SettingsApi _settingsApi;

    @Inject
    ConfigurationApi _configurationApi;

    @Inject
    AnalyticsApi _analyticsApi;

    public LibraryApiMediator(WebView webView) {

        super(webView);

        // Every injected field is dereferenced as soon as super(webView) returns, so injection
        // must already be done by then. If two services shared a name, the later put would replace
        // the earlier one.
        _services.put(_authenticationApi.getName(),_authenticationApi);
        _services.put(_libraryApi.getName(), _libraryApi);
        _services.put(_transactionApi.getName(),_transactionApi);
        _services.put(_dialogApi.getName(), _dialogApi);
        _services.put(_deviceApi.getName(), _deviceApi);
        _services.put(_configurationApi.getName(), _configurationApi);
        _services.put(_analyticsApi.getName(), _analyticsApi);
        _services.put(_settingsApi.getName(), _settingsApi);
    }

    @Override
    protected String getJsApiReadyEventType() {
        return "LibraryAPIReady";
    }

    @Override
    protected String getJsApiActionsEventType() {
        return "LibraryAPIActions";
    }
}
