package br.com.normerio.revmhbrasilnoandroid3;

import android.content.Context;

import br.com.normerio.revmhbrasilnoandroid3.library.operation.DefaultDownloadManager;
import br.com.normerio.revmhbrasilnoandroid3.library.operation.DownloadManager;

import dagger.Module;
import dagger.Provides;

/**
 * The application's Dagger module. Its adapter, ApplicationModule$$ModuleAdapter, is written by
 * hand and holds the injects list.
 */
@Module(library = true)
public class ApplicationModule {

	private final Context _context;

	public ApplicationModule(Context context) {
		_context = context;
	}

	@Provides
	Context provideContext() {
		return _context;
	}

	@Provides
	DownloadManager provideDownloadManager(DefaultDownloadManager manager) {
		return manager;
	}
}
