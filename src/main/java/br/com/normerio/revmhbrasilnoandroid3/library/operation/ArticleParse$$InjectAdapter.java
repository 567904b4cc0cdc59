/*
 * Dagger 1 members-injection binding for ArticleParse that fills its four injected fields and then
 * lets Operation's binding fill the inherited ones. The Linker calls attach first to resolve each
 * dependency by key, and getDependencies reports those same bindings so the graph can be checked.
 * Only after that may injectMembers run, since it reads every binding it stored.
 */
package br.com.normerio.revmhbrasilnoandroid3.library.operation;

import br.com.normerio.revmhbrasilnoandroid3.foliomodel.parser.FolioXmlReader;
import br.com.normerio.revmhbrasilnoandroid3.persistence.PersistenceManager;
import br.com.normerio.revmhbrasilnoandroid3.utils.FileUtils;
import br.com.normerio.revmhbrasilnoandroid3.utils.factories.StreamFactory;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class ArticleParse$$InjectAdapter extends Binding<ArticleParse>
    implements MembersInjector<ArticleParse> {
  private Binding<FolioXmlReader> _folioXmlReader;
  private Binding<StreamFactory> _streamFactory;
  private Binding<FileUtils> _fileUtils;
  private Binding<PersistenceManager> _persistenceManager;
  private Binding<Operation> supertype;

  /**
   * A null provide key registers only the members key, so this binding can inject an ArticleParse
   * built elsewhere but cannot construct one.
   */
  public ArticleParse$$InjectAdapter() {
    super(null, "members/br.com.normerio.revmhbrasilnoandroid3.library.operation.ArticleParse", false, ArticleParse.class);
  }

  @Override public void attach(Linker linker) {
    _folioXmlReader = (Binding<FolioXmlReader>) linker.requestBinding("br.com.normerio.revmhbrasilnoandroid3.foliomodel.parser.FolioXmlReader", ArticleParse.class);
    _streamFactory = (Binding<StreamFactory>) linker.requestBinding("br.com.normerio.revmhbrasilnoandroid3.utils.factories.StreamFactory", ArticleParse.class);
    _fileUtils = (Binding<FileUtils>) linker.requestBinding("br.com.normerio.revmhbrasilnoandroid3.utils.FileUtils", ArticleParse.class);
    _persistenceManager = (Binding<PersistenceManager>) linker.requestBinding("br.com.normerio.revmhbrasilnoandroid3.persistence.PersistenceManager", ArticleParse.class);
    // Operation is requested by its members key with extra flags, so the superclass fields come
    // from Operation's own binding rather than being set here.
    supertype = (Binding<Operation>) linker.requestBinding("members/br.com.normerio.revmhbrasilnoandroid3.library.operation.Operation", ArticleParse.class, false, true);
  }

  /**
   * Every dependency goes into the members-injection set and none into getBindings, because
   * nothing is injected through a constructor.
   */
  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(_folioXmlReader);
    injectMembersBindings.add(_streamFactory);
    injectMembersBindings.add(_fileUtils);
    injectMembersBindings.add(_persistenceManager);
    injectMembersBindings.add(supertype);
  }

  /**
   * Each field must be attached beforehand; a binding that attach never filled is still null here,
   * and calling get on it throws.
   */
  @Override public void injectMembers(ArticleParse object) {
    object._folioXmlReader = _folioXmlReader.get();
    object._streamFactory = _streamFactory.get();
    object._fileUtils = _fileUtils.get();
    object._persistenceManager = _persistenceManager.get();
    // The superclass fields are filled last, after this class's own fields are set.
    supertype.injectMembers(object);
  }

}
