/*
 * Lets Dagger's runtime linker create ContentFactory instances and fill their seven injected
 * fields. The linker first calls attach to look up a binding for each dependency by its key.
 * getDependencies then reports those bindings, and only after that do get or injectMembers read
 * them, so calling either before attach would dereference null binding fields. get builds the
 * object with the no-argument constructor and hands it to injectMembers.
 */
package br.com.normerio.revmhbrasilnoandroid3.content;

import br.com.normerio.revmhbrasilnoandroid3.folioview.controller.FolioViewUtils;
import br.com.normerio.revmhbrasilnoandroid3.folioview.model.FolioViewModel;
import br.com.normerio.revmhbrasilnoandroid3.image.BitmapFactory;
import br.com.normerio.revmhbrasilnoandroid3.pdf.PdfManager;
import br.com.normerio.revmhbrasilnoandroid3.signal.SignalFactory;
import br.com.normerio.revmhbrasilnoandroid3.utils.ActivityLifecycleService;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * Dagger binding that creates ContentFactory and injects its fields.
 */
public final class ContentFactory$$InjectAdapter extends Binding<ContentFactory> implements Provider<ContentFactory>, MembersInjector<ContentFactory> {
  private Binding<RendererFactory> _rendererFactory;
  private Binding<FolioViewUtils> _folioViewUtils;
  private Binding<BitmapFactory> _bitmapFactory;
  private Binding<PdfManager> _pdfManager;
  private Binding<FolioViewModel> _folioViewModel;
  private Binding<SignalFactory> _signalFactory;
  private Binding<ActivityLifecycleService> _activityLifecycleService;

  public ContentFactory$$InjectAdapter() {
    // The first two keys are the provide key (the class name) and the members key (the same name
    // prefixed with "members/"); the true flag marks the binding as a singleton, matching the
    // @Singleton annotation on ContentFactory.
    super("br.com.normerio.revmhbrasilnoandroid3.content.ContentFactory", "members/br.com.normerio.revmhbrasilnoandroid3.content.ContentFactory", true, ContentFactory.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    // Each key is the fully qualified name of the field's type, and ContentFactory.class is passed
    // as the requester so that a missing binding is reported against it.
    _rendererFactory = (Binding<RendererFactory>) linker.requestBinding("br.com.normerio.revmhbrasilnoandroid3.content.RendererFactory", ContentFactory.class);
    _folioViewUtils = (Binding<FolioViewUtils>) linker.requestBinding("br.com.normerio.revmhbrasilnoandroid3.folioview.controller.FolioViewUtils", ContentFactory.class);
    _bitmapFactory = (Binding<BitmapFactory>) linker.requestBinding("br.com.normerio.revmhbrasilnoandroid3.image.BitmapFactory", ContentFactory.class);
    _pdfManager = (Binding<PdfManager>) linker.requestBinding("br.com.normerio.revmhbrasilnoandroid3.pdf.PdfManager", ContentFactory.class);
    _folioViewModel = (Binding<FolioViewModel>) linker.requestBinding("br.com.normerio.revmhbrasilnoandroid3.folioview.model.FolioViewModel", ContentFactory.class);
    _signalFactory = (Binding<SignalFactory>) linker.requestBinding("br.com.normerio.revmhbrasilnoandroid3.signal.SignalFactory", ContentFactory.class);
    _activityLifecycleService = (Binding<ActivityLifecycleService>) linker.requestBinding("br.com.normerio.revmhbrasilnoandroid3.utils.ActivityLifecycleService", ContentFactory.class);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // All seven bindings go into the members-injection set and none into getBindings, because the
    // constructor takes no arguments and every dependency is assigned after construction.
    injectMembersBindings.add(_rendererFactory);
    injectMembersBindings.add(_folioViewUtils);
    injectMembersBindings.add(_bitmapFactory);
    injectMembersBindings.add(_pdfManager);
    injectMembersBindings.add(_folioViewModel);
    injectMembersBindings.add(_signalFactory);
    injectMembersBindings.add(_activityLifecycleService);
  }

  @Override
  public ContentFactory get() {
    ContentFactory result = new ContentFactory();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(ContentFactory object) {
    // Each get() asks the dependency's own binding for an instance, so whether it is shared
    // depends on that binding's scope; direct assignment works because the fields are
    // package-private and this adapter is in the same package.
    object._rendererFactory = _rendererFactory.get();
    object._folioViewUtils = _folioViewUtils.get();
    object._bitmapFactory = _bitmapFactory.get();
    object._pdfManager = _pdfManager.get();
    object._folioViewModel = _folioViewModel.get();
    object._signalFactory = _signalFactory.get();
    object._activityLifecycleService = _activityLifecycleService.get();
  }

}
