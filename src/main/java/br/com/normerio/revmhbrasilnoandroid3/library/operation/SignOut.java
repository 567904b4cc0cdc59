/*
 * Signs the user out, then reconciles the library's folios with their entitlements. doWork logs
 * out, then takes one of two paths. The Adobe Content Viewer path cancels downloads and drops
 * folios that are not installed. The other path groups folios by product id and cancels paid
 * in-progress downloads. Online, it rewrites entitlement data from the entitlement service and
 * blanks folios it did not match; offline or on failure, it clears folios typed "integrator". The
 * library is persisted only if some folio reported a change.
 */
package br.com.normerio.revmhbrasilnoandroid3.library.operation;

import br.com.normerio.revmhbrasilnoandroid3.auth.AuthenticationProvider;
import br.com.normerio.revmhbrasilnoandroid3.configuration.SettingsService;
import br.com.normerio.revmhbrasilnoandroid3.debug.log.DpsLog;
import br.com.normerio.revmhbrasilnoandroid3.debug.log.DpsLogCategory;
import br.com.normerio.revmhbrasilnoandroid3.entitlement.Entitlement;
import br.com.normerio.revmhbrasilnoandroid3.entitlement.EntitlementService;
import br.com.normerio.revmhbrasilnoandroid3.entitlement.exceptions.EntitlementException;
import br.com.normerio.revmhbrasilnoandroid3.library.model.LibraryModel;
import br.com.normerio.revmhbrasilnoandroid3.model.Folio;
import br.com.normerio.revmhbrasilnoandroid3.model.vo.FolioDescriptor;
import br.com.normerio.revmhbrasilnoandroid3.persistence.PersistenceManager;
import br.com.normerio.revmhbrasilnoandroid3.utils.NetworkUtils;

import com.google.common.base.Strings;
import com.google.common.collect.HashMultimap;
import com.google.common.collect.Multimap;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.inject.Inject;

public class SignOut extends Operation<Void> {

	@Inject
	AuthenticationProvider _authenticationProvider;
	
	@Inject
	EntitlementService _entitlementService;
	
	@Inject
	LibraryModel _libraryModel;
	
	@Inject
	NetworkUtils _networkUtils;
	
	@Inject
	PersistenceManager _persistenceManager;
	
	@Inject
	SettingsService _settingsService;
	
	protected SignOut() {
		super(true);
	}
	
	@Override
	public void postConstruct() {
		super.postConstruct();
		setOwner(_libraryModel);
	}

	@Override
	protected void doWork() throws Throwable {
		
		// Set to true once any updateWith call returns true. It decides whether the library is
		// persisted at the end.
		boolean changed = false;
		
		_authenticationProvider.logout();
		
		//Código para o Adobe Content Viewer
		if (_settingsService.isAdobeContentViewer()) {
			doWorkForAdobeContentViewer();
		} else {
			// Several folios can share one product id. Folios with a null or empty product id are
			// never added here, so they are not touched by the entitlement updates below.
			Multimap<String, Folio> productIds = HashMultimap.create();
			
			for (final Folio folio : _libraryModel.getFolios().values()) {
				if (!Strings.isNullOrEmpty(folio.getProductId())) {
					productIds.put(folio.getProductId(), folio);
	
					// Downloads are cancelled only for folios that are not free, are downloading,
					// and already have an entitlement type.
					if (!folio.isFree() && folio.isDownloading() && folio.getEntitlementType() != null) {
						final Operation operation = folio.getCurrentStateChangingOperation();
						if (operation != null && operation instanceof BaseFolioDownload) {
							operation.cancel();
						}
					}
				}
			}
			
			if (_networkUtils.isOnline()) {
				//---------------
				//Integrator changes
				try {
					List<Entitlement> entitlements = _entitlementService.getEntitlements();
					if (entitlements != null) {
						for (Entitlement entitlement : entitlements) {
							// Multimap.get returns an empty collection, never null, for an unknown
							// product id. That is why isEmpty is the test below.
							Collection<Folio> folios = productIds.get(entitlement.productId);
							if (!folios.isEmpty()) {
								for (Folio folio : folios) {
									FolioDescriptor descriptor = new FolioDescriptor();
									descriptor.id = folio.getId();
									descriptor.entitlementType = Strings.nullToEmpty(entitlement.type);
									descriptor.subscriberId = Strings.nullToEmpty(entitlement.subscriberId);
									descriptor.subscriberType = Strings.nullToEmpty(entitlement.subscriberType);
						
									// updateWith is called before "|| changed", so it still runs
									// when changed is already true.
									changed = folio.updateWith(_key, descriptor) || changed;
								}
								// Matched product ids are removed so that only folios with no
								// entitlement remain. For example, folios A(p1) and B(p2) with an
								// entitlement only for p1: A is updated, p1 is removed, and B is
								// blanked in the loop below.
								productIds.removeAll(entitlement.productId);
							} else {
								DpsLog.e(DpsLogCategory.AUTHENTICATION, "A pending update for folio with product id %s" +
										" could not complete because the folio could not be found.", entitlement.productId);
							}
						}
						
						//All folios in list were not fetched. So remove entitlementType
						if (productIds.size() > 0) {
							Collection<Folio> folios = productIds.values();
							for (Folio folio : folios) {
								// Only the id and an empty entitlementType are set. The subscriber
								// fields are left unassigned in this descriptor.
								FolioDescriptor descriptor = new FolioDescriptor();
								descriptor.id = folio.getId();
								descriptor.entitlementType = "";
								changed = folio.updateWith(_key, descriptor) || changed;
							}
						}
					}
				} catch (EntitlementException e) {
					DpsLog.e(DpsLogCategory.AUTHENTICATION, e, "exception while trying to get entitlements.");
					// The clearing call runs before the "|| changed" check, so integrator folios
					// are cleared even if earlier updates already set changed.
					if (clearIntegratorEntitlements(productIds.values()) || changed) {
						changed = true;
					}
				}
			} else if (clearIntegratorEntitlements(productIds.values())) {
				changed = true;
			}
			//---------------
			
			if (changed)  {
				_libraryModel.persist();
			}
		}
	}
	
	//Codigo para o Adobe Content Viewer
	private void doWorkForAdobeContentViewer() throws Throwable {
		// Unlike the default path, every download-type operation is cancelled here, whether or not
		// the folio is free. Installed folios stay in the library.
		final List<Folio> notInstalledFolios = new ArrayList<Folio>();
		for (final Folio folio : _libraryModel.getFolios().values()) {
			final Operation operation = folio.getCurrentStateChangingOperation();
			if (operation instanceof BaseFolioDownload) {
				operation.cancel();
			}
			
			if (!folio.isInstalled()) {
				notInstalledFolios.add(folio);
			}
		}
		
		if (notInstalledFolios.size() > 0) {
			// The folios are removed from the model and the model is persisted before each folio's
			// own stored data is dropped.
			_libraryModel.removeFolios(_key, notInstalledFolios);
			_libraryModel.persist();
			for (final Folio folio : notInstalledFolios) {
				folio.unpersist();
			}
		}
	}
	
	/**
	 * Blanks the entitlement type of each folio whose type is exactly "integrator". It returns
	 * true if any update reported a change, and false for an empty collection.
	 */
	private boolean clearIntegratorEntitlements(Collection<Folio> values) {
		boolean changed = false;
		for (Folio folio : values) {
			if ("integrator".equals(folio.getEntitlementType())) {
				FolioDescriptor descriptor = new FolioDescriptor();
				descriptor.id = folio.getId();
				descriptor.entitlementType = "";
				changed = folio.updateWith(_key, descriptor) || changed;
			}
		}
		return changed;
	}
}
