/*
 * Builds and fills SignOut instances for a Dagger object graph. attach asks the Linker for one
 * binding per injected SignOut field, plus the members-only binding of Operation. getDependencies
 * reports those same bindings for graph checks. get and injectMembers then read from them, so
 * attach must run first; until then every binding field is null.
 */
package br.com.normerio.revmhbrasilnoandroid3.library.operation;

import br.com.normerio.revmhbrasilnoandroid3.auth.AuthenticationProvider;
import br.com.normerio.revmhbrasilnoandroid3.configuration.SettingsService;
import br.com.normerio.revmhbrasilnoandroid3.entitlement.EntitlementService;
import br.com.normerio.revmhbrasilnoandroid3.library.model.LibraryModel;
import br.com.normerio.revmhbrasilnoandroid3.persistence.PersistenceManager;
import br.com.normerio.revmhbrasilnoandroid3.utils.NetworkUtils;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A {@code Binding<SignOut>} implementation which satisfies JIT
 * bindings discovered by the Injector as well as providing
 * Linker access to {@literal @}{@code Inject}-annotated constructors.
 * <p>
 * No method-level {@literal @}Inject annotated methods found.
 * <p>
 * Field injections: 
 *  * {@link br.com.normerio.revmhbrasilnoandroid3.library.operation.SignOut#_authenticationProvider}
 *  * {@link br.com.normerio.revmhbrasilnoandroid3.library.operation.SignOut#_entitlementService}
 *  * {@link br.com.normerio.revmhbrasilnoandroid3.library.operation.SignOut#_libraryModel}
 *  * {@link br.com.normerio.revmhbrasilnoandroid3.library.operation.SignOut#_networkUtils}
 *  * {@link br.com.normerio.revmhbrasilnoandroid3.library.operation.SignOut#_persistenceManager}
 *  * {@link br.com.normerio.revmhbrasilnoandroid3.library.operation.SignOut#_settingsService}
 *
 * @see javax.inject.Inject
 */
public final class SignOut$$InjectAdapter extends Binding<SignOut> implements MembersInjector<SignOut>, Provider<SignOut> {
  /**
   * Each of these six bindings supplies the matching package-visible field on SignOut. They are
   * set only in attach.
   */
  private Binding<AuthenticationProvider> _authenticationProvider;
  private Binding<EntitlementService> _entitlementService;
  private Binding<LibraryModel> _libraryModel;
  private Binding<NetworkUtils> _networkUtils;
  private Binding<PersistenceManager> _persistenceManager;
  private Binding<SettingsService> _settingsService;
  /**
   * Members-only binding for Operation, the superclass. It fills Operation's own injected fields
   * on an existing object and never builds a new Operation.
   */
  private Binding<Operation> supertype;

  /**
   * The provide key is the class name and the members key adds the "members/" prefix. The false
   * flag marks the binding as not a singleton, so each get() builds a new SignOut.
   */
  public SignOut$$InjectAdapter() {
    super("br.com.normerio.revmhbrasilnoandroid3.library.operation.SignOut", "members/br.com.normerio.revmhbrasilnoandroid3.library.operation.SignOut", false, SignOut.class);
  }

  /**
   * Used internally to link bindings/provides together.
   */
  @Override
  public void attach(Linker linker) {
    _authenticationProvider = (Binding<AuthenticationProvider>) linker.requestBinding("br.com.normerio.revmhbrasilnoandroid3.auth.AuthenticationProvider", SignOut.class);
    _entitlementService = (Binding<EntitlementService>) linker.requestBinding("br.com.normerio.revmhbrasilnoandroid3.entitlement.EntitlementService", SignOut.class);
    _libraryModel = (Binding<LibraryModel>) linker.requestBinding("br.com.normerio.revmhbrasilnoandroid3.library.model.LibraryModel", SignOut.class);
    _networkUtils = (Binding<NetworkUtils>) linker.requestBinding("br.com.normerio.revmhbrasilnoandroid3.utils.NetworkUtils", SignOut.class);
    _persistenceManager = (Binding<PersistenceManager>) linker.requestBinding("br.com.normerio.revmhbrasilnoandroid3.persistence.PersistenceManager", SignOut.class);
    _settingsService = (Binding<SettingsService>) linker.requestBinding("br.com.normerio.revmhbrasilnoandroid3.configuration.SettingsService", SignOut.class);
    // This binding is requested by its "members/" key, so it injects fields into the given object
    // rather than providing an instance.
    supertype = (Binding<Operation>) linker.requestBinding("members/br.com.normerio.revmhbrasilnoandroid3.library.operation.Operation", SignOut.class, false, true);
  }

  /**
   * Used internally obtain dependency information, such as for cyclical
   * graph detection.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Every binding goes into injectMembersBindings and none into getBindings. SignOut is built
    // with its no-argument constructor, so all of its dependencies arrive through fields.
    injectMembersBindings.add(_authenticationProvider);
    injectMembersBindings.add(_entitlementService);
    injectMembersBindings.add(_libraryModel);
    injectMembersBindings.add(_networkUtils);
    injectMembersBindings.add(_persistenceManager);
    injectMembersBindings.add(_settingsService);
    injectMembersBindings.add(supertype);
  }

  @Override
  public SignOut get() {
    // The constructor takes nothing, so a new SignOut has no dependencies until injectMembers runs
    // on the next line.
    SignOut result = new SignOut();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(SignOut object) {
    object._authenticationProvider = _authenticationProvider.get();
    object._entitlementService = _entitlementService.get();
    object._libraryModel = _libraryModel.get();
    object._networkUtils = _networkUtils.get();
    object._persistenceManager = _persistenceManager.get();
    object._settingsService = _settingsService.get();
    // Superclass members are injected after SignOut's own six fields. Both are complete by the
    // time injectMembers returns.
    supertype.injectMembers(object);
  }

}
