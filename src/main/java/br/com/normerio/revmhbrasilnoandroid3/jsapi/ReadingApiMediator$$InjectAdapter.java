/*
 * A Dagger 1 members-injection binding for ReadingApiMediator. It injects the mediator's seven API
 * fields, then passes the object to the JsApiMediator members binding. attach resolves every
 * binding by its key and must run first. getDependencies reports those bindings to the linker, and
 * injectMembers reads each one with get(). No provide key is given, so this binding never
 * constructs a mediator; the caller creates it with its WebView and asks for injection.
 */
package br.com.normerio.revmhbrasilnoandroid3.jsapi;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A {@code Binder<br.com.normerio.revmhbrasilnoandroid3.jsapi.ReadingApiMediator>} implementation
 * which satisfies dependencies of instances of {@link
 * br.com.normerio.revmhbrasilnoandroid3.jsapi.ReadingApiMediator}.
 */
public final class ReadingApiMediator$$InjectAdapter extends Binding<br.com.normerio.revmhbrasilnoandroid3.jsapi.ReadingApiMediator> implements MembersInjector<br.com.normerio.revmhbrasilnoandroid3.jsapi.ReadingApiMediator> {
  /**
   * These hold the linked bindings for the mediator's injected fields and stay null until attach
   * runs.
   */
  private Binding<br.com.normerio.revmhbrasilnoandroid3.jsapi.TransactionApi> _transactionApi;
  private Binding<br.com.normerio.revmhbrasilnoandroid3.jsapi.DialogApi> _dialogApi;
  private Binding<br.com.normerio.revmhbrasilnoandroid3.jsapi.DeviceApi> _deviceApi;
  private Binding<br.com.normerio.revmhbrasilnoandroid3.jsapi.ConfigurationApi> _configurationApi;
  private Binding<br.com.normerio.revmhbrasilnoandroid3.jsapi.AnalyticsApi> _analyticsApi;
  /**
   * ReadingApi's own binding is marked singleton, so every mediator receives the same ReadingApi
   * instance through this field.
   */
  private Binding<br.com.normerio.revmhbrasilnoandroid3.jsapi.ReadingApi> _readingApi;
  private Binding<br.com.normerio.revmhbrasilnoandroid3.jsapi.FolioDataApi> _folioDataApi;
  private Binding<br.com.normerio.revmhbrasilnoandroid3.jsapi.JsApiMediator> supertype;

  public ReadingApiMediator$$InjectAdapter() {
    // The null provide key means injection only, and false means not a singleton. The mediator
    // class is given as the requirer.
    super(null, "members/br.com.normerio.revmhbrasilnoandroid3.jsapi.ReadingApiMediator", false, br.com.normerio.revmhbrasilnoandroid3.jsapi.ReadingApiMediator.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    // Each key is a plain type name, and the mediator class is named as requirer so link errors
    // point to it.
    _transactionApi = (Binding<br.com.normerio.revmhbrasilnoandroid3.jsapi.TransactionApi>) linker.requestBinding("br.com.normerio.revmhbrasilnoandroid3.jsapi.TransactionApi", br.com.normerio.revmhbrasilnoandroid3.jsapi.ReadingApiMediator.class);
    _dialogApi = (Binding<br.com.normerio.revmhbrasilnoandroid3.jsapi.DialogApi>) linker.requestBinding("br.com.normerio.revmhbrasilnoandroid3.jsapi.DialogApi", br.com.normerio.revmhbrasilnoandroid3.jsapi.ReadingApiMediator.class);
    _deviceApi = (Binding<br.com.normerio.revmhbrasilnoandroid3.jsapi.DeviceApi>) linker.requestBinding("br.com.normerio.revmhbrasilnoandroid3.jsapi.DeviceApi", br.com.normerio.revmhbrasilnoandroid3.jsapi.ReadingApiMediator.class);
    _configurationApi = (Binding<br.com.normerio.revmhbrasilnoandroid3.jsapi.ConfigurationApi>) linker.requestBinding("br.com.normerio.revmhbrasilnoandroid3.jsapi.ConfigurationApi", br.com.normerio.revmhbrasilnoandroid3.jsapi.ReadingApiMediator.class);
    _analyticsApi = (Binding<br.com.normerio.revmhbrasilnoandroid3.jsapi.AnalyticsApi>) linker.requestBinding("br.com.normerio.revmhbrasilnoandroid3.jsapi.AnalyticsApi", br.com.normerio.revmhbrasilnoandroid3.jsapi.ReadingApiMediator.class);
    _readingApi = (Binding<br.com.normerio.revmhbrasilnoandroid3.jsapi.ReadingApi>) linker.requestBinding("br.com.normerio.revmhbrasilnoandroid3.jsapi.ReadingApi", br.com.normerio.revmhbrasilnoandroid3.jsapi.ReadingApiMediator.class);
    _folioDataApi = (Binding<br.com.normerio.revmhbrasilnoandroid3.jsapi.FolioDataApi>) linker.requestBinding("br.com.normerio.revmhbrasilnoandroid3.jsapi.FolioDataApi", br.com.normerio.revmhbrasilnoandroid3.jsapi.ReadingApiMediator.class);
    // Requested by members/ key with mustHaveInjections false, so the superclass need not declare
    // injected fields.
    supertype = (Binding<br.com.normerio.revmhbrasilnoandroid3.jsapi.JsApiMediator>) linker.requestBinding("members/br.com.normerio.revmhbrasilnoandroid3.jsapi.JsApiMediator", br.com.normerio.revmhbrasilnoandroid3.jsapi.ReadingApiMediator.class, false, true);
  }

  /**
   * Field bindings count only as members dependencies, and getBindings stays empty because no
   * constructor parameter is injected. A field added to the mediator must be attached, listed here and
   * assigned below.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(_transactionApi);
    injectMembersBindings.add(_dialogApi);
    injectMembersBindings.add(_deviceApi);
    injectMembersBindings.add(_configurationApi);
    injectMembersBindings.add(_analyticsApi);
    injectMembersBindings.add(_readingApi);
    injectMembersBindings.add(_folioDataApi);
    injectMembersBindings.add(supertype);
  }

  @Override
  public void injectMembers(br.com.normerio.revmhbrasilnoandroid3.jsapi.ReadingApiMediator object) {
    // Direct assignment relies on the mediator's fields being package-private in this same
    // package.
    object._transactionApi = _transactionApi.get();
    object._dialogApi = _dialogApi.get();
    object._deviceApi = _deviceApi.get();
    object._configurationApi = _configurationApi.get();
    object._analyticsApi = _analyticsApi.get();
    object._readingApi = _readingApi.get();
    object._folioDataApi = _folioDataApi.get();
    // JsApiMediator's own fields are filled last, through its own members binding.
    supertype.injectMembers(object);
  }

}
