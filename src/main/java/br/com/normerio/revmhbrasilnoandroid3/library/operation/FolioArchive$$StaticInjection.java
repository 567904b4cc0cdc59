/*
 * Fills FolioArchive's static PersistenceManager, which getDao needs before any DAO can be
 * created; attach must run before inject.
 */
package br.com.normerio.revmhbrasilnoandroid3.library.operation;

import br.com.normerio.revmhbrasilnoandroid3.persistence.PersistenceManager;

import dagger.internal.Binding;
import dagger.internal.Linker;
import dagger.internal.StaticInjection;

public final class FolioArchive$$StaticInjection extends StaticInjection {
  private Binding<PersistenceManager> _persistenceManager;

  @Override public void attach(Linker linker) {
    _persistenceManager = (Binding<PersistenceManager>) linker.requestBinding("br.com.normerio.revmhbrasilnoandroid3.persistence.PersistenceManager", FolioArchive.class);
  }

  /**
   * Writes a class-wide field, so every FolioArchive instance shares the manager set here.
   */
  @Override public void inject() {
    FolioArchive._persistenceManager = _persistenceManager.get();
  }
}
