/*
 * A Dagger 1 binding that builds SettingsApi with the TrackerService from its binding. It then
 * injects the fields inherited from JsApiService through that class's members binding. attach must
 * run before get or injectMembers, since both read the bindings it stores.
 */
package br.com.normerio.revmhbrasilnoandroid3.jsapi;

import br.com.normerio.revmhbrasilnoandroid3.analytics.TrackerService;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A {@code Binder<br.com.normerio.revmhbrasilnoandroid3.jsapi.SettingsApi>} implementation which
 * satisfies dependencies of instances of {@link br.com.normerio.revmhbrasilnoandroid3.jsapi.SettingsApi}.
 */
public final class SettingsApi$$InjectAdapter extends Binding<br.com.normerio.revmhbrasilnoandroid3.jsapi.SettingsApi> implements MembersInjector<br.com.normerio.revmhbrasilnoandroid3.jsapi.SettingsApi>, Provider<br.com.normerio.revmhbrasilnoandroid3.jsapi.SettingsApi> {
  private Binding<br.com.normerio.revmhbrasilnoandroid3.analytics.TrackerService> trackerService;
  private Binding<br.com.normerio.revmhbrasilnoandroid3.jsapi.JsApiService> supertype;

  public SettingsApi$$InjectAdapter() {
    // The false marks this as not a singleton, so each get() builds a new SettingsApi with its own
    // change handler field.
    super("br.com.normerio.revmhbrasilnoandroid3.jsapi.SettingsApi", "members/br.com.normerio.revmhbrasilnoandroid3.jsapi.SettingsApi", false, br.com.normerio.revmhbrasilnoandroid3.jsapi.SettingsApi.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    trackerService = (Binding<br.com.normerio.revmhbrasilnoandroid3.analytics.TrackerService>) linker.requestBinding("br.com.normerio.revmhbrasilnoandroid3.analytics.TrackerService", br.com.normerio.revmhbrasilnoandroid3.jsapi.SettingsApi.class);
    // Requested by members/ key with mustHaveInjections false, because JsApiService is only
    // injected into and need not declare injected fields.
    supertype = (Binding<br.com.normerio.revmhbrasilnoandroid3.jsapi.JsApiService>) linker.requestBinding("members/br.com.normerio.revmhbrasilnoandroid3.jsapi.JsApiService", br.com.normerio.revmhbrasilnoandroid3.jsapi.SettingsApi.class, false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // The tracker service feeds the constructor, so it is a get binding. The supertype binding
    // fills JsApiService's fields.
    getBindings.add(trackerService);
    injectMembersBindings.add(supertype);
  }

  @Override
  public br.com.normerio.revmhbrasilnoandroid3.jsapi.SettingsApi get() {
    br.com.normerio.revmhbrasilnoandroid3.jsapi.SettingsApi result = new br.com.normerio.revmhbrasilnoandroid3.jsapi.SettingsApi(trackerService.get());
    // The constructor runs first and the superclass members are injected afterwards, so
    // JsApiService fields are unset during construction.
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(br.com.normerio.revmhbrasilnoandroid3.jsapi.SettingsApi object) {
    supertype.injectMembers(object);
  }

}
