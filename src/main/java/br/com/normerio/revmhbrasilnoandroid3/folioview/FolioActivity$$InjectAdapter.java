/*
 * Lets the dependency-injection object graph create a FolioActivity and fill its injected fields.
 * attach asks the Linker for one Binding per dependency key and stores it in a field, and
 * getDependencies reports those same bindings so the graph can check and link them. injectMembers
 * then takes a value from each binding, assigns it to the matching activity field, and finally
 * hands the object to the DpsActivity members binding so the superclass fields are injected as
 * well. attach must run before get or injectMembers, because every binding field stays null until
 * attach assigns it.
 */
package br.com.normerio.revmhbrasilnoandroid3.folioview;

import br.com.normerio.revmhbrasilnoandroid3.content.ContentFactory;
import br.com.normerio.revmhbrasilnoandroid3.content.MediaPlaybackManager;
import br.com.normerio.revmhbrasilnoandroid3.content.RendererFactory;
import br.com.normerio.revmhbrasilnoandroid3.foliomodel.parser.FolioXmlReader;
import br.com.normerio.revmhbrasilnoandroid3.folioview.controller.NavigationController;
import br.com.normerio.revmhbrasilnoandroid3.folioview.controller.ViewControllerFactory;
import br.com.normerio.revmhbrasilnoandroid3.folioview.gesture.FolioViewGestureDetector;
import br.com.normerio.revmhbrasilnoandroid3.folioview.gesture.FolioViewGestureListener;
import br.com.normerio.revmhbrasilnoandroid3.folioview.model.FolioViewModel;
import br.com.normerio.revmhbrasilnoandroid3.image.BitmapFactory;
import br.com.normerio.revmhbrasilnoandroid3.image.BitmapPool;
import br.com.normerio.revmhbrasilnoandroid3.library.model.LibraryModel;
import br.com.normerio.revmhbrasilnoandroid3.library.operation.OperationFactory;
import br.com.normerio.revmhbrasilnoandroid3.pdf.PdfManager;
import br.com.normerio.revmhbrasilnoandroid3.persistence.PersistenceManager;
import br.com.normerio.revmhbrasilnoandroid3.utils.DeviceUtils;
import br.com.normerio.revmhbrasilnoandroid3.utils.DpsActivity;
import br.com.normerio.revmhbrasilnoandroid3.utils.concurrent.BackgroundExecutor;
import br.com.normerio.revmhbrasilnoandroid3.utils.concurrent.ThreadUtils;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A binding between {@link FolioActivity} dependencies and their
 * values.
 */
public final class FolioActivity$$InjectAdapter extends Binding<FolioActivity> implements MembersInjector<FolioActivity>, Provider<FolioActivity> {
  /**
   * One binding per injected field of FolioActivity. Each is null until attach resolves it, and is
   * read only in injectMembers.
   */
  private Binding<ContentFactory> _contentFactory;
  private Binding<BitmapFactory> _bitmapFactory;
  private Binding<BitmapPool> _bitmapPool;
  private Binding<PdfManager> _pdfManager;
  private Binding<MediaPlaybackManager> _mediaPlaybackManager;
  private Binding<FolioXmlReader> _folioXmlReader;
  private Binding<ViewControllerFactory> _controllerFactory;
  private Binding<DeviceUtils> _deviceUtils;
  private Binding<LibraryModel> _libraryModel;
  private Binding<RendererFactory> _rendererFactory;
  private Binding<NavigationController> _navigationController;
  private Binding<FolioViewGestureListener> _gestureListener;
  private Binding<FolioViewGestureDetector> _gestureDetector;
  private Binding<PersistenceManager> _persistenceManager;
  private Binding<ThreadUtils> _threadUtils;
  private Binding<FolioViewModel> _viewModel;
  private Binding<BackgroundExecutor> _executor;
  private Binding<OperationFactory> _operationFactory;
  /**
   * Members-only binding for the superclass DpsActivity. It injects the fields DpsActivity
   * declares and does not construct anything.
   */
  private Binding<DpsActivity> supertype;

  public FolioActivity$$InjectAdapter() {
    // The first key is the provide key and the second is the "members/" key used for field
    // injection only. false marks the binding as not a singleton, so each get call builds a new
    // activity, and FolioActivity.class is given as the class that requires it.
    super("br.com.normerio.revmhbrasilnoandroid3.folioview.FolioActivity", "members/br.com.normerio.revmhbrasilnoandroid3.folioview.FolioActivity", false, FolioActivity.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    // Each dependency is looked up by its fully qualified class name as a key, with
    // FolioActivity.class given as the requester. The returned Binding is cast to its type, which
    // is why the method suppresses unchecked warnings.
    _deviceUtils = (Binding<DeviceUtils>) linker.requestBinding("br.com.normerio.revmhbrasilnoandroid3.utils.DeviceUtils", FolioActivity.class);
    _navigationController = (Binding<NavigationController>) linker.requestBinding("br.com.normerio.revmhbrasilnoandroid3.folioview.controller.NavigationController", FolioActivity.class);
    _contentFactory = (Binding<ContentFactory>) linker.requestBinding("br.com.normerio.revmhbrasilnoandroid3.content.ContentFactory", FolioActivity.class);
    _folioXmlReader = (Binding<FolioXmlReader>) linker.requestBinding("br.com.normerio.revmhbrasilnoandroid3.foliomodel.parser.FolioXmlReader", FolioActivity.class);
    _controllerFactory = (Binding<ViewControllerFactory>) linker.requestBinding("br.com.normerio.revmhbrasilnoandroid3.folioview.controller.ViewControllerFactory", FolioActivity.class);
    _libraryModel = (Binding<LibraryModel>) linker.requestBinding("br.com.normerio.revmhbrasilnoandroid3.library.model.LibraryModel", FolioActivity.class);
    _operationFactory = (Binding<OperationFactory>) linker.requestBinding("br.com.normerio.revmhbrasilnoandroid3.library.operation.OperationFactory", FolioActivity.class);
    _executor = (Binding<BackgroundExecutor>) linker.requestBinding("br.com.normerio.revmhbrasilnoandroid3.utils.concurrent.BackgroundExecutor", FolioActivity.class);
    _viewModel = (Binding<FolioViewModel>) linker.requestBinding("br.com.normerio.revmhbrasilnoandroid3.folioview.model.FolioViewModel", FolioActivity.class);
    _rendererFactory = (Binding<RendererFactory>) linker.requestBinding("br.com.normerio.revmhbrasilnoandroid3.content.RendererFactory", FolioActivity.class);
    _bitmapFactory = (Binding<BitmapFactory>) linker.requestBinding("br.com.normerio.revmhbrasilnoandroid3.image.BitmapFactory", FolioActivity.class);
    _bitmapPool = (Binding<BitmapPool>) linker.requestBinding("br.com.normerio.revmhbrasilnoandroid3.image.BitmapPool", FolioActivity.class);
    _pdfManager = (Binding<PdfManager>) linker.requestBinding("br.com.normerio.revmhbrasilnoandroid3.pdf.PdfManager", FolioActivity.class);
    _mediaPlaybackManager = (Binding<MediaPlaybackManager>) linker.requestBinding("br.com.normerio.revmhbrasilnoandroid3.content.MediaPlaybackManager", FolioActivity.class);
    _persistenceManager = (Binding<PersistenceManager>) linker.requestBinding("br.com.normerio.revmhbrasilnoandroid3.persistence.PersistenceManager", FolioActivity.class);
    _threadUtils = (Binding<ThreadUtils>) linker.requestBinding("br.com.normerio.revmhbrasilnoandroid3.utils.concurrent.ThreadUtils", FolioActivity.class);
    _gestureDetector = (Binding<FolioViewGestureDetector>) linker.requestBinding("br.com.normerio.revmhbrasilnoandroid3.folioview.gesture.FolioViewGestureDetector", FolioActivity.class);
    _gestureListener = (Binding<FolioViewGestureListener>) linker.requestBinding("br.com.normerio.revmhbrasilnoandroid3.folioview.gesture.FolioViewGestureListener", FolioActivity.class);
    // The superclass is requested by its "members/" key rather than its plain class name, so the
    // binding injects DpsActivity's fields into an existing object instead of providing a new
    // DpsActivity.
    supertype = (Binding<DpsActivity>) linker.requestBinding("members/br.com.normerio.revmhbrasilnoandroid3.utils.DpsActivity", FolioActivity.class, false, true);
  }

  /**
   * Used internally to retrieve bindings to all dependencies of
   * dependencies.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Every binding goes into injectMembersBindings and none into getBindings. The activity has no
    // injected constructor, so all of its dependencies arrive through fields, including the
    // superclass members binding.
    injectMembersBindings.add(_deviceUtils);
    injectMembersBindings.add(_navigationController);
    injectMembersBindings.add(_contentFactory);
    injectMembersBindings.add(_folioXmlReader);
    injectMembersBindings.add(_controllerFactory);
    injectMembersBindings.add(_libraryModel);
    injectMembersBindings.add(_operationFactory);
    injectMembersBindings.add(_executor);
    injectMembersBindings.add(_viewModel);
    injectMembersBindings.add(_rendererFactory);
    injectMembersBindings.add(_bitmapFactory);
    injectMembersBindings.add(_bitmapPool);
    injectMembersBindings.add(_pdfManager);
    injectMembersBindings.add(_mediaPlaybackManager);
    injectMembersBindings.add(_persistenceManager);
    injectMembersBindings.add(_threadUtils);
    injectMembersBindings.add(_gestureDetector);
    injectMembersBindings.add(_gestureListener);
    injectMembersBindings.add(supertype);
  }

  @Override
  public FolioActivity get() {
    // Uses the public no-argument constructor and then runs the same field injection that
    // injectMembers performs on an existing object.
    FolioActivity result = new FolioActivity();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(FolioActivity object) {
    // Assigns the fields directly, so they must be visible to this package, which is why
    // FolioActivity declares them package-private. Each get() call returns whatever the linked
    // binding supplies for that type.
    object._deviceUtils = _deviceUtils.get();
    object._navigationController = _navigationController.get();
    object._contentFactory = _contentFactory.get();
    object._folioXmlReader = _folioXmlReader.get();
    object._controllerFactory = _controllerFactory.get();
    object._libraryModel = _libraryModel.get();
    object._operationFactory = _operationFactory.get();
    object._executor = _executor.get();
    object._viewModel = _viewModel.get();
    object._rendererFactory = _rendererFactory.get();
    object._bitmapFactory = _bitmapFactory.get();
    object._bitmapPool = _bitmapPool.get();
    object._pdfManager = _pdfManager.get();
    object._mediaPlaybackManager = _mediaPlaybackManager.get();
    object._persistenceManager = _persistenceManager.get();
    object._threadUtils = _threadUtils.get();
    object._gestureDetector = _gestureDetector.get();
    object._gestureListener = _gestureListener.get();
    // Superclass fields are injected last, after all of FolioActivity's own fields have been set.
    supertype.injectMembers(object);
  }

}
