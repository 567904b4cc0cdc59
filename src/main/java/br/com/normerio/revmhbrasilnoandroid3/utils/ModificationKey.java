package br.com.normerio.revmhbrasilnoandroid3.utils;

/**
 * Token a caller hands to a model mutator. Each content item and each operation owns one, and
 * mutators refuse a null key.
 */
public final class ModificationKey {

	public static void check(ModificationKey key) {
		if (key == null) {
			throw new IllegalArgumentException("A modification key is required");
		}
	}
}
