/*
 * Builds and fills OverlayFactory instances for a Dagger 1 object graph. The linker first calls
 * attach, which looks up one binding for each injected field by its type's fully qualified class
 * name. getDependencies then reports all of those bindings as members-injection dependencies so
 * the graph links them too. get creates an instance with the no-argument constructor, and
 * injectMembers copies each binding's value into the matching package-private field. attach must
 * run before getDependencies, get or injectMembers, because every binding field is null until it
 * does.
 */
package br.com.normerio.revmhbrasilnoandroid3.content.overlays;

import br.com.normerio.revmhbrasilnoandroid3.content.MediaPlaybackManager;
import br.com.normerio.revmhbrasilnoandroid3.content.RendererFactory;
import br.com.normerio.revmhbrasilnoandroid3.content.overlays.binding.OverlayBindingActionService;
import br.com.normerio.revmhbrasilnoandroid3.folioview.controller.FolioViewUtils;
import br.com.normerio.revmhbrasilnoandroid3.folioview.model.FolioViewModel;
import br.com.normerio.revmhbrasilnoandroid3.image.BitmapFactory;
import br.com.normerio.revmhbrasilnoandroid3.instantviewing.InstantViewingUtils;
import br.com.normerio.revmhbrasilnoandroid3.pdf.PdfManager;
import br.com.normerio.revmhbrasilnoandroid3.signal.SignalFactory;
import br.com.normerio.revmhbrasilnoandroid3.utils.ActivityLifecycleService;
import br.com.normerio.revmhbrasilnoandroid3.utils.BitmapUtils;
import br.com.normerio.revmhbrasilnoandroid3.utils.MediaUtils;
import br.com.normerio.revmhbrasilnoandroid3.utils.concurrent.BackgroundExecutor;
import br.com.normerio.revmhbrasilnoandroid3.utils.concurrent.ThreadUtils;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * InjectAdapter for the {@code OverlayFactory} class.
 *
 */
public final class OverlayFactory$$InjectAdapter extends Binding<OverlayFactory> implements
        MembersInjector<OverlayFactory>, Provider<OverlayFactory> {

    /**
     * One binding for each injected field of OverlayFactory, fourteen in all. Each is set only in
     * attach and read in getDependencies and injectMembers, so a new injected field in
     * OverlayFactory needs a field here plus a line in each of those three methods.
     */
    private Binding<RendererFactory> _rendererFactory;
    private Binding<FolioViewUtils> _folioViewUtils;
    private Binding<BitmapFactory> _bitmapFactory;
    private Binding<PdfManager> _pdfManager;
    private Binding<FolioViewModel> _folioViewModel;
    private Binding<ThreadUtils> _threadUtils;
    private Binding<SignalFactory> _signalFactory;
    private Binding<ActivityLifecycleService> _activityLifecycleService;
    private Binding<OverlayBindingActionService> _bindingService;
    private Binding<BitmapUtils> _bitmapUtils;
    private Binding<BackgroundExecutor> _executor;
    private Binding<MediaPlaybackManager> _mediaManager;
    private Binding<MediaUtils> _mediaUtils;
    private Binding<InstantViewingUtils> _instantViewingUtils;

	@SuppressWarnings("WeakerAccess")
    public OverlayFactory$$InjectAdapter() {
        // The first key is the provider key and the second the members-injection key, both built
        // from the class's full name. The true flag marks the binding as a singleton, matching
        // @Singleton on the class.
        super("br.com.normerio.revmhbrasilnoandroid3.content.overlays.OverlayFactory", "members/br.com.normerio"
                + ".revmhbrasilnoandroid3.content.overlays.OverlayFactory", true, OverlayFactory.class);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    @SuppressWarnings("unchecked")
    public void attach(Linker linker) {
        // Each request names the dependency by its type's full class name, the same kind of key
        // this adapter registers for itself in its constructor. OverlayFactory.class is passed as
        // the object that needs it. No values are read here; they are fetched later, in
        // injectMembers.
        _rendererFactory = (Binding<RendererFactory>) linker.requestBinding("br.com.normerio.revmhbrasilnoandroid3.content.RendererFactory",
                                                 OverlayFactory.class);

        _folioViewUtils = (Binding<FolioViewUtils>) linker.requestBinding("br.com.normerio.revmhbrasilnoandroid3.folioview.controller" +
                                                        ".FolioViewUtils", OverlayFactory.class);

        _bitmapFactory = (Binding<BitmapFactory>) linker.requestBinding("br.com.normerio.revmhbrasilnoandroid3.image.BitmapFactory",
                                               OverlayFactory.class);

        _pdfManager = (Binding<PdfManager>) linker.requestBinding("br.com.normerio.revmhbrasilnoandroid3.pdf.PdfManager", OverlayFactory.class);

        _folioViewModel = (Binding<FolioViewModel>) linker.requestBinding("br.com.normerio.revmhbrasilnoandroid3.folioview.model.FolioViewModel",
                                                OverlayFactory.class);

        _threadUtils = (Binding<ThreadUtils>) linker.requestBinding("br.com.normerio.revmhbrasilnoandroid3.utils.concurrent.ThreadUtils",
                                             OverlayFactory.class);

        _signalFactory = (Binding<SignalFactory>) linker.requestBinding("br.com.normerio.revmhbrasilnoandroid3.signal.SignalFactory",
                                               OverlayFactory.class);

        _activityLifecycleService = (Binding<ActivityLifecycleService>) linker.requestBinding("br.com.normerio.revmhbrasilnoandroid3.utils" +
                                                                  ".ActivityLifecycleService", OverlayFactory.class);

        // The key is split across two literals, and only the joined string counts. It must equal
        // the bound type's full name exactly, so a missing or extra dot at the join makes the
        // lookup miss.
        _bindingService = (Binding<OverlayBindingActionService>) linker.requestBinding("br.com.normerio.revmhbrasilnoandroid3.content.overlays.binding" +
                ".OverlayBindingActionService", OverlayFactory.class);

        _bitmapUtils = (Binding<BitmapUtils>) linker.requestBinding("br.com.normerio.revmhbrasilnoandroid3.utils.BitmapUtils", OverlayFactory
                .class);

        _executor = (Binding<BackgroundExecutor>) linker.requestBinding("br.com.normerio.revmhbrasilnoandroid3.utils.concurrent.BackgroundExecutor",
                OverlayFactory.class);

        _mediaManager = (Binding<MediaPlaybackManager>) linker.requestBinding("br.com.normerio.revmhbrasilnoandroid3.content.MediaPlaybackManager",
                OverlayFactory.class);

        _mediaUtils = (Binding<MediaUtils>) linker.requestBinding("br.com.normerio.revmhbrasilnoandroid3.utils.MediaUtils",
                OverlayFactory.class);
        
        // Last of the fourteen lookups. Its order here does not have to match the field order, but
        // the key must name the same type as the field's generic parameter, because the unchecked
        // cast will not catch a mismatch.
        _instantViewingUtils = (Binding<InstantViewingUtils>) linker.requestBinding("br.com.normerio.revmhbrasilnoandroid3.instantviewing.InstantViewingUtils",
        		OverlayFactory.class);      
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        // All fourteen bindings go into the members-injection set and none into the get set,
        // because get uses a no-argument constructor and sets everything through injectMembers. A
        // binding left out here would not be reported to the graph before injectMembers calls get
        // on it.
        injectMembersBindings.add(_rendererFactory);
        injectMembersBindings.add(_folioViewUtils);
        injectMembersBindings.add(_bitmapFactory);
        injectMembersBindings.add(_pdfManager);
        injectMembersBindings.add(_folioViewModel);
        injectMembersBindings.add(_threadUtils);
        injectMembersBindings.add(_signalFactory);
        injectMembersBindings.add(_activityLifecycleService);
        injectMembersBindings.add(_bindingService);
        injectMembersBindings.add(_bitmapUtils);
        injectMembersBindings.add(_executor);
        injectMembersBindings.add(_mediaManager);
        injectMembersBindings.add(_mediaUtils);
        injectMembersBindings.add(_instantViewingUtils);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public OverlayFactory get() {
        // The new instance is only usable after injectMembers returns, because every service field
        // of OverlayFactory is null before that.
        OverlayFactory result = new OverlayFactory();
        injectMembers(result);
        return result;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void injectMembers(OverlayFactory object) {
        // Fields are assigned directly, which works because they are package-private in
        // OverlayFactory and this adapter is in the same package. Renaming a field or making it
        // private there breaks these lines. Each right-hand side asks the graph for that
        // dependency's instance.
        object._rendererFactory = _rendererFactory.get();
        object._folioViewUtils = _folioViewUtils.get();
        object._bitmapFactory = _bitmapFactory.get();
        object._pdfManager = _pdfManager.get();
        object._folioViewModel = _folioViewModel.get();
        object._threadUtils = _threadUtils.get();
        object._signalFactory = _signalFactory.get();
        object._activityLifecycleService = _activityLifecycleService.get();
        object._bindingService = _bindingService.get();
        object._bitmapUtils = _bitmapUtils.get();
        object._executor = _executor.get();
        object._mediaManager = _mediaManager.get();
        object._mediaUtils = _mediaUtils.get();
        object._instantViewingUtils = _instantViewingUtils.get();
    }
}
