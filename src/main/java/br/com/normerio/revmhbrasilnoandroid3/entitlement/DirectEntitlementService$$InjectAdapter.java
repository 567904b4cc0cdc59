/*
 * Builds the singleton DirectEntitlementService for the dependency injector by calling its
 * injectable constructor. The linker first calls attach to look up the five dependency bindings by
 * key. getDependencies then reports them so the graph can be validated. Each get call pulls a
 * fresh value from each binding and passes it in. attach must run before get or getDependencies,
 * since the binding fields stay null until then.
 */
package br.com.normerio.revmhbrasilnoandroid3.entitlement;

import br.com.normerio.revmhbrasilnoandroid3.configuration.SettingsService;
import br.com.normerio.revmhbrasilnoandroid3.signal.SignalFactory;
import br.com.normerio.revmhbrasilnoandroid3.utils.DeviceUtils;
import br.com.normerio.revmhbrasilnoandroid3.utils.HttpUtils;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A binding for {@code br.com.normerio.revmhbrasilnoandroid3.entitlement.DirectEntitlementService} that
 * constructs the instance through its injectable constructor.
 */
public final class DirectEntitlementService$$InjectAdapter extends Binding<DirectEntitlementService>
        implements Provider<DirectEntitlementService> {

  /** Binding of dependency. */
  private Binding<SignalFactory> signalFactory;

  /** Binding of dependency. */
  private Binding<HttpUtils> httpUtils;

  /** Binding of dependency. */
  private Binding<SettingsService> settingsService;

  /** Binding of dependency. */
  private Binding<DeviceUtils> deviceUtils;

  /** Binding of dependency. */
  private Binding<DirectEntitlementParser> xmlParser;

  /** Creates a new binding. */
  public DirectEntitlementService$$InjectAdapter() {
    // The provide key is the bare class name, the members key has the "members/" prefix, and true
    // marks the binding as a singleton, matching the service's @Singleton annotation.
    super("br.com.normerio.revmhbrasilnoandroid3.entitlement.DirectEntitlementService",
          "members/br.com.normerio.revmhbrasilnoandroid3.entitlement.DirectEntitlementService",
          true, DirectEntitlementService.class);
  }

  /** Links dependencies. */
  @Override @SuppressWarnings("unchecked") // No generics in fields.
  public void attach(Linker linker) {
    // Each key is a bare class name without the "members/" prefix, so the linker supplies fully
    // built instances; passing the service class names it as the requester.
    signalFactory = (Binding<SignalFactory>) linker.requestBinding("br.com.normerio.revmhbrasilnoandroid3.signal.SignalFactory", DirectEntitlementService.class);
    httpUtils = (Binding<HttpUtils>) linker.requestBinding("br.com.normerio.revmhbrasilnoandroid3.utils.HttpUtils", DirectEntitlementService.class);
    settingsService = (Binding<SettingsService>) linker.requestBinding("br.com.normerio.revmhbrasilnoandroid3.configuration.SettingsService", DirectEntitlementService.class);
    deviceUtils = (Binding<DeviceUtils>) linker.requestBinding("br.com.normerio.revmhbrasilnoandroid3.utils.DeviceUtils", DirectEntitlementService.class);
    xmlParser = (Binding<DirectEntitlementParser>) linker.requestBinding("br.com.normerio.revmhbrasilnoandroid3.entitlement.DirectEntitlementParser", DirectEntitlementService.class);
  }

  /** Adds all dependencies. */
  @Override
  public void getDependencies(
      Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // All five go into getBindings because each feeds the constructor; injectMembersBindings stays
    // empty because the service is built only through its constructor.
    getBindings.add(signalFactory);
    getBindings.add(httpUtils);
    getBindings.add(settingsService);
    getBindings.add(deviceUtils);
    getBindings.add(xmlParser);
  }

  /** Constructs the instance. */
  @Override
  public DirectEntitlementService get() {
    // The argument order must match the constructor's parameter order.
    return new DirectEntitlementService(signalFactory.get(), httpUtils.get(), settingsService.get(), deviceUtils.get(), xmlParser.get());
  }

}
