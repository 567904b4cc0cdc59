package br.com.normerio.revmhbrasilnoandroid3.entitlement;

import br.com.normerio.revmhbrasilnoandroid3.utils.BaseXmlParser;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A binding for {@code br.com.normerio.revmhbrasilnoandroid3.entitlement.DirectEntitlementParser} that
 * constructs the instance and injects its supertype members.
 */
public final class DirectEntitlementParser$$InjectAdapter extends Binding<DirectEntitlementParser>
        implements MembersInjector<DirectEntitlementParser>, Provider<DirectEntitlementParser> {

  /** Supertype binding, injectMembers called on this. */
  private Binding<BaseXmlParser> supertype;

  /** Creates a new binding. */
  public DirectEntitlementParser$$InjectAdapter() {
    super("br.com.normerio.revmhbrasilnoandroid3.entitlement.DirectEntitlementParser",
          "members/br.com.normerio.revmhbrasilnoandroid3.entitlement.DirectEntitlementParser",
          true, DirectEntitlementParser.class);
  }

  /** Links dependencies. */
  @Override @SuppressWarnings("unchecked") // No generics in fields.
  public void attach(Linker linker) {
    supertype = (Binding<BaseXmlParser>) linker.requestBinding("members/br.com.normerio.revmhbrasilnoandroid3.utils.BaseXmlParser",
        DirectEntitlementParser.class, false, true);
  }

  /** Adds all dependencies. */
  @Override
  public void getDependencies(
      Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(supertype);
  }

  /** Constructs the instance. */
  @Override
  public DirectEntitlementParser get() {
    DirectEntitlementParser result = new DirectEntitlementParser();
    injectMembers(result);
    return result;
  }

  /** Handles {@code @Inject} annotations. */
  @Override public void injectMembers(DirectEntitlementParser object) {
    supertype.injectMembers(object);
  }

}
