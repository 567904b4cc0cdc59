/*
 * Dagger 1 binding that can both construct and member-inject a FolioArchive. attach looks up the
 * six instance dependencies plus Operation's members binding, and getDependencies reports them for
 * graph checking. get calls the protected no-argument constructor and then runs injectMembers on
 * the new object. The static PersistenceManager field is not set here;
 * FolioArchive$$StaticInjection sets it.
 */
package br.com.normerio.revmhbrasilnoandroid3.library.operation;

import br.com.normerio.revmhbrasilnoandroid3.auth.AuthenticationProvider;
import br.com.normerio.revmhbrasilnoandroid3.configuration.SettingsService;
import br.com.normerio.revmhbrasilnoandroid3.library.model.LibraryModel;
import br.com.normerio.revmhbrasilnoandroid3.utils.FileUtils;
import br.com.normerio.revmhbrasilnoandroid3.utils.concurrent.BackgroundExecutor;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class FolioArchive$$InjectAdapter extends Binding<FolioArchive>
    implements MembersInjector<FolioArchive>, Provider<FolioArchive> {
  private Binding<FileUtils> _fileUtils;
  private Binding<SettingsService> _settingsService;
  private Binding<AuthenticationProvider> _authenticationProvider;
  private Binding<LibraryModel> _libraryModel;
  private Binding<BackgroundExecutor> _executor;
  private Binding<DownloadManager> _downloadManager;
  private Binding<Operation> supertype;

  public FolioArchive$$InjectAdapter() {
    // Both a provide key and a members key are given, so the graph can ask for a new FolioArchive
    // as well as for injection into an existing one.
    super("br.com.normerio.revmhbrasilnoandroid3.library.operation.FolioArchive", "members/br.com.normerio.revmhbrasilnoandroid3.library.operation.FolioArchive", false, FolioArchive.class);
  }

  @Override public void attach(Linker linker) {
    _fileUtils = (Binding<FileUtils>) linker.requestBinding("br.com.normerio.revmhbrasilnoandroid3.utils.FileUtils", FolioArchive.class);
    _settingsService = (Binding<SettingsService>) linker.requestBinding("br.com.normerio.revmhbrasilnoandroid3.configuration.SettingsService", FolioArchive.class);
    _authenticationProvider = (Binding<AuthenticationProvider>) linker.requestBinding("br.com.normerio.revmhbrasilnoandroid3.auth.AuthenticationProvider", FolioArchive.class);
    _libraryModel = (Binding<LibraryModel>) linker.requestBinding("br.com.normerio.revmhbrasilnoandroid3.library.model.LibraryModel", FolioArchive.class);
    _executor = (Binding<BackgroundExecutor>) linker.requestBinding("br.com.normerio.revmhbrasilnoandroid3.utils.concurrent.BackgroundExecutor", FolioArchive.class);
    _downloadManager = (Binding<DownloadManager>) linker.requestBinding("br.com.normerio.revmhbrasilnoandroid3.library.operation.DownloadManager", FolioArchive.class);
    // The superclass binding is looked up by Operation's members key, so Operation's own injected
    // fields are handled by its adapter.
    supertype = (Binding<Operation>) linker.requestBinding("members/br.com.normerio.revmhbrasilnoandroid3.library.operation.Operation", FolioArchive.class, false, true);
  }

  /**
   * All seven bindings go into the members set; getBindings stays empty because the constructor
   * takes no injected arguments.
   */
  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(_fileUtils);
    injectMembersBindings.add(_settingsService);
    injectMembersBindings.add(_authenticationProvider);
    injectMembersBindings.add(_libraryModel);
    injectMembersBindings.add(_executor);
    injectMembersBindings.add(_downloadManager);
    injectMembersBindings.add(supertype);
  }

  /**
   * The instance is fully member-injected before it is returned; attach must have run, or the
   * bindings are still null.
   */
  @Override public FolioArchive get() {
    FolioArchive result = new FolioArchive();
    injectMembers(result);
    return result;
  }

  /**
   * Subclass fields are assigned first and the Operation fields last, through the supertype
   * binding.
   */
  @Override public void injectMembers(FolioArchive object) {
    object._fileUtils = _fileUtils.get();
    object._settingsService = _settingsService.get();
    object._authenticationProvider = _authenticationProvider.get();
    object._libraryModel = _libraryModel.get();
    object._executor = _executor.get();
    object._downloadManager = _downloadManager.get();
    supertype.injectMembers(object);
  }

}
