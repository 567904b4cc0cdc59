/*
 * Tells Dagger's object graph what ApplicationModule offers: the classes it may inject or return
 * as entry points, the classes whose static fields it fills, and two provides bindings, one for
 * Context and one for DownloadManager. getBindings registers one adapter per module method, keyed
 * by the method's return type, and each adapter calls back into the module instance it was given.
 * The DownloadManager adapter needs the DefaultDownloadManager binding, which the linker must
 * supply through attach before get is called.
 */
package br.com.normerio.revmhbrasilnoandroid3;

import android.content.Context;

import br.com.normerio.revmhbrasilnoandroid3.library.operation.DefaultDownloadManager;
import br.com.normerio.revmhbrasilnoandroid3.library.operation.DownloadManager;

import dagger.internal.Binding;
import dagger.internal.BindingsGroup;
import dagger.internal.Linker;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

import java.util.Set;

/**
 * Hand-written adapter for ApplicationModule: the types the graph injects or hands out, the
 * static injections, and the module's provides bindings.
 */
public final class ApplicationModule$$ModuleAdapter extends ModuleAdapter<ApplicationModule> {
  /**
   * Keys with the members/ prefix name the entry points the graph accepts in get and inject.
   * Lookups elsewhere rely on this list: OverlayTracker gets TrackerService, AssetView gets
   * ThreadUtils and BackgroundExecutor, and AudioOverlayView gets OverlayFactory.
   */
  private static final String[] INJECTS = {
    "members/br.com.normerio.revmhbrasilnoandroid3.library.operation.FolioParse",
    "members/br.com.normerio.revmhbrasilnoandroid3.library.operation.ArticleParse",
    "members/br.com.normerio.revmhbrasilnoandroid3.library.operation.FolioArchive",
    "members/br.com.normerio.revmhbrasilnoandroid3.library.operation.SignOut",
    "members/br.com.normerio.revmhbrasilnoandroid3.jsapi.LibraryApiMediator",
    "members/br.com.normerio.revmhbrasilnoandroid3.jsapi.ReadingApiMediator",
    "members/br.com.normerio.revmhbrasilnoandroid3.library.settings.SettingsActivity",
    "members/br.com.normerio.revmhbrasilnoandroid3.folioview.FolioActivity",
    "members/br.com.normerio.revmhbrasilnoandroid3.content.ContentFactory",
    "members/br.com.normerio.revmhbrasilnoandroid3.utils.concurrent.BackgroundExecutor",
    "members/br.com.normerio.revmhbrasilnoandroid3.utils.concurrent.ThreadUtils",
    "members/br.com.normerio.revmhbrasilnoandroid3.content.overlays.OverlayFactory",
    "members/br.com.normerio.revmhbrasilnoandroid3.analytics.TrackerService",
  };
  private static final Class<?>[] STATIC_INJECTIONS = {
    br.com.normerio.revmhbrasilnoandroid3.library.operation.FolioArchive.class,
    br.com.normerio.revmhbrasilnoandroid3.model.Folio.class,
  };
  private static final Class<?>[] INCLUDES = {
  };

  public ApplicationModule$$ModuleAdapter() {
    // The arguments after the lists are, in order: the module overrides no other bindings, it
    // includes no other modules, it is complete (every dependency must resolve inside the graph),
    // and it is a library (unused bindings are not reported).
    super(ApplicationModule.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, true, true);
  }

  @Override
  public void getBindings(BindingsGroup bindings, ApplicationModule module) {
    // Keys are fully qualified type names and must match what the injecting classes ask for.
    // Moving Context or DownloadManager to another package would break resolution.
    bindings.contributeProvidesBinding("android.content.Context", new ProvideContextProvidesAdapter(module));
    bindings.contributeProvidesBinding("br.com.normerio.revmhbrasilnoandroid3.library.operation.DownloadManager", new ProvideDownloadManagerProvidesAdapter(module));
  }

  public static final class ProvideContextProvidesAdapter extends ProvidesBinding<Context> {
    private final ApplicationModule module;

    public ProvideContextProvidesAdapter(ApplicationModule module) {
      // true makes the binding a singleton, so the graph keeps the first Context it gets and
      // reuses it. The last two arguments name the module method behind the binding.
      super("android.content.Context", true, "br.com.normerio.revmhbrasilnoandroid3.ApplicationModule", "provideContext");
      this.module = module;
    }

    @Override
    public Context get() {
      return module.provideContext();
    }
  }

  public static final class ProvideDownloadManagerProvidesAdapter extends ProvidesBinding<DownloadManager> {
    private final ApplicationModule module;
    /**
     * Stays null until attach runs; get dereferences it.
     */
    private Binding<DefaultDownloadManager> manager;

    public ProvideDownloadManagerProvidesAdapter(ApplicationModule module) {
      super("br.com.normerio.revmhbrasilnoandroid3.library.operation.DownloadManager", true, "br.com.normerio.revmhbrasilnoandroid3.ApplicationModule", "provideDownloadManager");
      this.module = module;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void attach(Linker linker) {
      // Asks the linker for the DefaultDownloadManager binding, with ApplicationModule as the
      // requester. The unchecked cast holds because the key names that exact class.
      manager = (Binding<DefaultDownloadManager>) linker.requestBinding("br.com.normerio.revmhbrasilnoandroid3.library.operation.DefaultDownloadManager", ApplicationModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      // Listing manager as a dependency lets the graph link and validate it together with this
      // binding.
      getBindings.add(manager);
    }

    @Override
    public DownloadManager get() {
      // Passes the linked DefaultDownloadManager through the module method. Because the binding is
      // a singleton, later requests get the first result.
      return module.provideDownloadManager(manager.get());
    }
  }
}
