package br.com.normerio.revmhbrasilnoandroid3.content;

import android.graphics.Bitmap;

import java.io.IOException;

/**
 * Makes the bitmap of one asset. Called off the UI thread.
 */
public interface IAssetRenderer {

	Bitmap render() throws IOException;
}
