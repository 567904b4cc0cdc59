package br.com.normerio.revmhbrasilnoandroid3.content;

import android.view.View;

import br.com.normerio.revmhbrasilnoandroid3.content.delegates.IContentLifecycle;

/**
 * A piece of folio content shown on screen: its view and the lifecycle that says how ready it is.
 */
public interface IContent {

	IContentLifecycle getLifecycleDelegate();

	View getView();
}
