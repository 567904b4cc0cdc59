/*
 * A Dagger 1 binding that both constructs ReadingApi and injects its inherited members. get()
 * calls the constructor with the FolioViewModel from its binding, then passes the new object to
 * injectMembers, which delegates to the FolioApiService members binding. attach must run before
 * either method, because it stores the two bindings they read.
 */
package br.com.normerio.revmhbrasilnoandroid3.jsapi;

import br.com.normerio.revmhbrasilnoandroid3.folioview.model.FolioViewModel;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A {@code Binder<br.com.normerio.revmhbrasilnoandroid3.jsapi.ReadingApi>} implementation which
 * satisfies dependencies of instances of {@link br.com.normerio.revmhbrasilnoandroid3.jsapi.ReadingApi}.
 */
public final class ReadingApi$$InjectAdapter extends Binding<br.com.normerio.revmhbrasilnoandroid3.jsapi.ReadingApi> implements MembersInjector<br.com.normerio.revmhbrasilnoandroid3.jsapi.ReadingApi>, Provider<br.com.normerio.revmhbrasilnoandroid3.jsapi.ReadingApi> {
  private Binding<br.com.normerio.revmhbrasilnoandroid3.folioview.model.FolioViewModel> folioViewModel;
  private Binding<br.com.normerio.revmhbrasilnoandroid3.jsapi.FolioApiService> supertype;

  public ReadingApi$$InjectAdapter() {
    // Both a provide key and a members key are given, so ReadingApi can be requested directly. The
    // true marks it as a singleton, matching @Singleton on the class, so the graph keeps one
    // instance.
    super("br.com.normerio.revmhbrasilnoandroid3.jsapi.ReadingApi", "members/br.com.normerio.revmhbrasilnoandroid3.jsapi.ReadingApi", true, br.com.normerio.revmhbrasilnoandroid3.jsapi.ReadingApi.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    folioViewModel = (Binding<br.com.normerio.revmhbrasilnoandroid3.folioview.model.FolioViewModel>) linker.requestBinding("br.com.normerio.revmhbrasilnoandroid3.folioview.model.FolioViewModel", br.com.normerio.revmhbrasilnoandroid3.jsapi.ReadingApi.class);
    // The superclass is requested only by its members/ key with mustHaveInjections false, because
    // FolioApiService is injected into here, never constructed.
    supertype = (Binding<br.com.normerio.revmhbrasilnoandroid3.jsapi.FolioApiService>) linker.requestBinding("members/br.com.normerio.revmhbrasilnoandroid3.jsapi.FolioApiService", br.com.normerio.revmhbrasilnoandroid3.jsapi.ReadingApi.class, false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // The view model feeds the constructor, so it is a get binding. The superclass binding only
    // injects members.
    getBindings.add(folioViewModel);
    injectMembersBindings.add(supertype);
  }

  @Override
  public br.com.normerio.revmhbrasilnoandroid3.jsapi.ReadingApi get() {
    br.com.normerio.revmhbrasilnoandroid3.jsapi.ReadingApi result = new br.com.normerio.revmhbrasilnoandroid3.jsapi.ReadingApi(folioViewModel.get());
    // Members are injected after construction, so the superclass fields are still unset while the
    // ReadingApi constructor runs.
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(br.com.normerio.revmhbrasilnoandroid3.jsapi.ReadingApi object) {
    supertype.injectMembers(object);
  }

}
