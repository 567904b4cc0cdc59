/*
 * A bridge mediator for the reading web view. It registers seven services in the inherited
 * _services map under each service's name, including readingService and the folio data service,
 * and names ReadingAPIReady and ReadingAPIActions as its event types.
 */
package br.com.normerio.revmhbrasilnoandroid3.jsapi;

import android.webkit.WebView;

import javax.inject.Inject;

public class ReadingApiMediator extends JsApiMediator {

    @Inject
    TransactionApi _transactionApi;

    @Inject
    DialogApi _dialogApi;

    @Inject
    DeviceApi _deviceApi;

    @Inject
    ConfigurationApi _configurationApi;

    @Inject
    AnalyticsApi _analyticsApi;

    @Inject
    ReadingApi _readingApi;

    @Inject
    FolioDataApi _folioDataApi;


    public ReadingApiMediator(WebView webView) {

        super(webView);

        // Each injected field is dereferenced here, so injection must be complete by the time
        // super(webView) returns. If two services shared a name, the later put would win.
        _services.put(_readingApi.getName(), _readingApi);
        _services.put(_transactionApi.getName(),_transactionApi);
        _services.put(_dialogApi.getName(), _dialogApi);
        _services.put(_deviceApi.getName(), _deviceApi);
        _services.put(_configurationApi.getName(), _configurationApi);
        _services.put(_analyticsApi.getName(), _analyticsApi);
        _services.put(_folioDataApi.getName(),_folioDataApi);
    }

    @Override
    protected String getJsApiReadyEventType() {
        return "ReadingAPIReady";
    }

    @Override
    protected String getJsApiActionsEventType() {
        return "ReadingAPIActions";
    }


}
