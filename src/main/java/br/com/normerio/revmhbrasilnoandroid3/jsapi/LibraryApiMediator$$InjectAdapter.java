/*
 * A Dagger 1 members-injection binding for LibraryApiMediator. It fills the mediator's eight
 * injected API fields, then hands the object to the binding for the JsApiMediator superclass. The
 * linker calls attach first, which resolves each field's binding by its type key. It then calls
 * getDependencies to learn what must be linked. Only after both may injectMembers run, because it
 * calls get() on the bindings that attach stored. There is no provider here: the mediator needs a
 * WebView, so it is constructed elsewhere and passed in to be injected.
 */
package br.com.normerio.revmhbrasilnoandroid3.jsapi;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A {@code Binder<br.com.normerio.revmhbrasilnoandroid3.jsapi.LibraryApiMediator>} implementation
 * which satisfies dependencies of instances of {@link
 * br.com.normerio.revmhbrasilnoandroid3.jsapi.LibraryApiMediator}.
 */
public final class LibraryApiMediator$$InjectAdapter extends Binding<br.com.normerio.revmhbrasilnoandroid3.jsapi.LibraryApiMediator> implements MembersInjector<br.com.normerio.revmhbrasilnoandroid3.jsapi.LibraryApiMediator> {
  /**
   * Each of these fields holds the linked binding for one injected field of the mediator, and all
   * of them stay null until attach runs.
   */
  private Binding<br.com.normerio.revmhbrasilnoandroid3.jsapi.AuthenticationApi> _authenticationApi;
  private Binding<br.com.normerio.revmhbrasilnoandroid3.jsapi.LibraryApi> _libraryApi;
  private Binding<br.com.normerio.revmhbrasilnoandroid3.jsapi.TransactionApi> _transactionApi;
  private Binding<br.com.normerio.revmhbrasilnoandroid3.jsapi.DialogApi> _dialogApi;
  private Binding<br.com.normerio.revmhbrasilnoandroid3.jsapi.DeviceApi> _deviceApi;
  private Binding<br.com.normerio.revmhbrasilnoandroid3.jsapi.SettingsApi> _settingsApi;
  private Binding<br.com.normerio.revmhbrasilnoandroid3.jsapi.ConfigurationApi> _configurationApi;
  private Binding<br.com.normerio.revmhbrasilnoandroid3.jsapi.AnalyticsApi> _analyticsApi;
  /**
   * This binding injects JsApiMediator's own fields, so the superclass is filled through its own
   * members binding rather than here.
   */
  private Binding<br.com.normerio.revmhbrasilnoandroid3.jsapi.JsApiMediator> supertype;

  /**
   * The null provide key means this binding can only inject members and never creates an instance.
   * The false marks it as not a singleton, and the mediator class is given as the requirer.
   */
  public LibraryApiMediator$$InjectAdapter() {
    super(null, "members/br.com.normerio.revmhbrasilnoandroid3.jsapi.LibraryApiMediator", false, br.com.normerio.revmhbrasilnoandroid3.jsapi.LibraryApiMediator.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    // The keys are plain fully qualified type names with no qualifier, so each field receives
    // whatever the object graph binds to that type. The mediator class is passed so that link
    // errors name it.
    _authenticationApi = (Binding<br.com.normerio.revmhbrasilnoandroid3.jsapi.AuthenticationApi>) linker.requestBinding("br.com.normerio.revmhbrasilnoandroid3.jsapi.AuthenticationApi", br.com.normerio.revmhbrasilnoandroid3.jsapi.LibraryApiMediator.class);
    _libraryApi = (Binding<br.com.normerio.revmhbrasilnoandroid3.jsapi.LibraryApi>) linker.requestBinding("br.com.normerio.revmhbrasilnoandroid3.jsapi.LibraryApi", br.com.normerio.revmhbrasilnoandroid3.jsapi.LibraryApiMediator.class);
    _transactionApi = (Binding<br.com.normerio.revmhbrasilnoandroid3.jsapi.TransactionApi>) linker.requestBinding("br.com.normerio.revmhbrasilnoandroid3.jsapi.TransactionApi", br.com.normerio.revmhbrasilnoandroid3.jsapi.LibraryApiMediator.class);
    _dialogApi = (Binding<br.com.normerio.revmhbrasilnoandroid3.jsapi.DialogApi>) linker.requestBinding("br.com.normerio.revmhbrasilnoandroid3.jsapi.DialogApi", br.com.normerio.revmhbrasilnoandroid3.jsapi.LibraryApiMediator.class);
    _deviceApi = (Binding<br.com.normerio.revmhbrasilnoandroid3.jsapi.DeviceApi>) linker.requestBinding("br.com.normerio.revmhbrasilnoandroid3.jsapi.DeviceApi", br.com.normerio.revmhbrasilnoandroid3.jsapi.LibraryApiMediator.class);
    _settingsApi = (Binding<br.com.normerio.revmhbrasilnoandroid3.jsapi.SettingsApi>) linker.requestBinding("br.com.normerio.revmhbrasilnoandroid3.jsapi.SettingsApi", br.com.normerio.revmhbrasilnoandroid3.jsapi.LibraryApiMediator.class);
    _configurationApi = (Binding<br.com.normerio.revmhbrasilnoandroid3.jsapi.ConfigurationApi>) linker.requestBinding("br.com.normerio.revmhbrasilnoandroid3.jsapi.ConfigurationApi", br.com.normerio.revmhbrasilnoandroid3.jsapi.LibraryApiMediator.class);
    _analyticsApi = (Binding<br.com.normerio.revmhbrasilnoandroid3.jsapi.AnalyticsApi>) linker.requestBinding("br.com.normerio.revmhbrasilnoandroid3.jsapi.AnalyticsApi", br.com.normerio.revmhbrasilnoandroid3.jsapi.LibraryApiMediator.class);
    // The superclass is requested by its members/ key with mustHaveInjections false, so linking
    // still succeeds if JsApiMediator declares no injected fields.
    supertype = (Binding<br.com.normerio.revmhbrasilnoandroid3.jsapi.JsApiMediator>) linker.requestBinding("members/br.com.normerio.revmhbrasilnoandroid3.jsapi.JsApiMediator", br.com.normerio.revmhbrasilnoandroid3.jsapi.LibraryApiMediator.class, false, true);
  }

  /**
   * All nine bindings count only as members dependencies. The get set stays empty because no
   * constructor parameter is injected. Adding an injected field to the mediator means attaching
   * it, listing it here and assigning it below.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(_authenticationApi);
    injectMembersBindings.add(_libraryApi);
    injectMembersBindings.add(_transactionApi);
    injectMembersBindings.add(_dialogApi);
    injectMembersBindings.add(_deviceApi);
    injectMembersBindings.add(_settingsApi);
    injectMembersBindings.add(_configurationApi);
    injectMembersBindings.add(_analyticsApi);
    injectMembersBindings.add(supertype);
  }

  @Override
  public void injectMembers(br.com.normerio.revmhbrasilnoandroid3.jsapi.LibraryApiMediator object) {
    // Direct assignment works only because the mediator's fields are package-private and this
    // class shares their package.
    object._authenticationApi = _authenticationApi.get();
    object._libraryApi = _libraryApi.get();
    object._transactionApi = _transactionApi.get();
    object._dialogApi = _dialogApi.get();
    object._deviceApi = _deviceApi.get();
    object._settingsApi = _settingsApi.get();
    object._configurationApi = _configurationApi.get();
    object._analyticsApi = _analyticsApi.get();
    // JsApiMediator's own fields are injected last, after every subclass field has been set.
    supertype.injectMembers(object);
  }

}
