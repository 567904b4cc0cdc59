/*
 * Carries out an OpenLinkAction by opening its URI with ACTION_VIEW. It opens the link at once, or
 * only after the reader presses OK in a dialog showing the URI. One instance is shared as a
 * singleton.
 */
package br.com.normerio.revmhbrasilnoandroid3.content.overlays.binding;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import br.com.normerio.revmhbrasilnoandroid3.R;
import br.com.normerio.revmhbrasilnoandroid3.foliomodel.OpenLinkAction;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Runs the actions of overlay bindings.
 */
@Singleton
public class OverlayBindingActionService {

	@Inject
	public OverlayBindingActionService() {
	}

	/** Opens the link with ACTION_VIEW, after the reader agrees when the action asks for confirmation. */
	public void runAction(final OpenLinkAction action, final Context context) {
		if (action.requestNavigationConfirmation) {
			// Cancel has no listener, so it only dismisses the dialog and nothing opens.
			new AlertDialog.Builder(context).setMessage(action.uri.toString())
					.setPositiveButton(R.string.ok, (dialog, which) -> openLink(action, context))
					.setNegativeButton(android.R.string.cancel, null).show();
		} else {
			openLink(action, context);
		}
	}

	private void openLink(OpenLinkAction action, Context context) {
		// FLAG_ACTIVITY_NEW_TASK lets the intent start from a context that is not an Activity; if
		// no app handles the URI, startActivity throws ActivityNotFoundException.
		context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(action.uri.toString())).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
	}
}
