/*
 * Traces a source with 1000 total bytes through two override calls, then compares the result with
 * it by equals and hashCode.
 */
package br.com.normerio.revmhbrasilnoandroid3.library.operation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import org.junit.Test;

/** DownloadProgress: override keeps this object's counters where no new value is given. */
public class DownloadProgressTest {

	@Test
	public void overrideReplacesOnlyTheGivenCounters() {
		DownloadProgress source = new DownloadProgress(1000);
		source.setBytesDownloaded(10);
		source.override(source, null, null, 30L, 20L);
		DownloadProgress update = new DownloadProgress(0);
		// The null arguments take the source's values (total 1000, extracted 30, validated 20),
		// and downloaded becomes 500.
		source.override(update, null, 500L, null, null);
		assertEquals(1000, update.getTotalBytes());
		assertEquals(500, update.getBytesDownloaded());
		assertEquals(20, update.getBytesValidated());
		assertEquals(30, update.getBytesExtracted());
		assertNotEquals(source, update);
		// With downloaded at the source's 10, every counter matches, so equals and hashCode must
		// agree.
		update.setBytesDownloaded(10);
		assertEquals(source, update);
		assertEquals(source.hashCode(), update.hashCode());
	}
}
