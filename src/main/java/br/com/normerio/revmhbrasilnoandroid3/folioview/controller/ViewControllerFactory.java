/*
 * Creates the reader screen's controllers, passing them the injected collaborators so the screen
 * does not have to fetch each one itself.
 */
package br.com.normerio.revmhbrasilnoandroid3.folioview.controller;

import br.com.normerio.revmhbrasilnoandroid3.content.ContentFactory;
import br.com.normerio.revmhbrasilnoandroid3.content.overlays.OverlayFactory;
import br.com.normerio.revmhbrasilnoandroid3.folioview.FolioActivity;
import br.com.normerio.revmhbrasilnoandroid3.model.Folio;
import br.com.normerio.revmhbrasilnoandroid3.utils.DeviceUtils;
import br.com.normerio.revmhbrasilnoandroid3.utils.concurrent.ThreadUtils;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Makes the reader screen's controllers.
 */
@Singleton
public class ViewControllerFactory {

	/**
	 * Field-injected after construction. They are read only when createFolioController is called.
	 */
	@Inject ContentFactory _contentFactory;
	@Inject OverlayFactory _overlayFactory;
	@Inject NavigationController _navigationController;
	@Inject DeviceUtils _deviceUtils;
	@Inject ThreadUtils _threadUtils;

	@Inject
	public ViewControllerFactory() {
	}

	public HudViewController createHudViewController(FolioActivity activity, Folio folio) {
		return new HudViewController(activity, folio);
	}

	/**
	 * Each call builds a new controller, but the collaborators are the same instances every time,
	 * the NavigationController included.
	 */
	public FolioViewController createFolioController(Folio folio, FolioActivity activity) {
		return new FolioViewController(folio, activity, _contentFactory, _overlayFactory, _navigationController,
				_deviceUtils, _threadUtils);
	}
}
