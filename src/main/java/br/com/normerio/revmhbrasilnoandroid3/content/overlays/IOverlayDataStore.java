package br.com.normerio.revmhbrasilnoandroid3.content.overlays;

/**
 * State an article's overlay views could share. No view needs any yet, so the reader passes null.
 */
public interface IOverlayDataStore {
}
