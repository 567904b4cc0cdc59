/*
 * Dagger binding that builds the gesture detector. attach looks up the Context and
 * FolioViewGestureListener bindings by key, getDependencies reports both, and get passes their
 * values to the constructor. attach must run before get, because the two fields start as null.
 */
package br.com.normerio.revmhbrasilnoandroid3.folioview.gesture;

import android.content.Context;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A binding representing a type instrospected at compile time.
 */
public final class FolioViewGestureDetector$$InjectAdapter extends Binding<FolioViewGestureDetector>
        implements Provider<FolioViewGestureDetector> {
    private Binding<Context> context;
    private Binding<FolioViewGestureListener> listener;

    public FolioViewGestureDetector$$InjectAdapter() {
        // The true flag marks the binding as a singleton, matching @Singleton on the detector.
        super("br.com.normerio.revmhbrasilnoandroid3.folioview.gesture.FolioViewGestureDetector",
                "members/br.com.normerio.revmhbrasilnoandroid3.folioview.gesture.FolioViewGestureDetector",
                true, FolioViewGestureDetector.class);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void attach(Linker linker) {
        context = (Binding<Context>) linker.requestBinding("android.content.Context",
                FolioViewGestureDetector.class);
        listener = (Binding<FolioViewGestureListener>) linker.requestBinding("br.com.normerio.revmhbrasilnoandroid3.folioview.gesture.FolioViewGestureListener",
                FolioViewGestureDetector.class);
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings,
            Set<Binding<?>> injectMembersBindings) {
        // Both are constructor arguments, so they go into getBindings; nothing goes into
        // injectMembersBindings.
        getBindings.add(context);
        getBindings.add(listener);
    }

    @Override
    public FolioViewGestureDetector get() {
        // Arguments follow the constructor's order. A null listener makes the constructor throw
        // IllegalArgumentException.
        return new FolioViewGestureDetector(context.get(), listener.get());
    }

}
