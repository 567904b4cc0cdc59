package br.com.normerio.revmhbrasilnoandroid3.utils;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * The activity lifecycle as content views see it.
 */
@Singleton
public class ActivityLifecycleService {

	@Inject
	public ActivityLifecycleService() {
	}
}
