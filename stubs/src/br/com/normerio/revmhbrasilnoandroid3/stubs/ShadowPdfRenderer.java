// STAND-IN for the platform's PDF engine under Robolectric (see the class comment).
package br.com.normerio.revmhbrasilnoandroid3.stubs;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.pdf.PdfRenderer;
import android.os.ParcelFileDescriptor;

import java.io.FileInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/**
 * STAND-IN for the platform's PDF engine, which Robolectric lacks: a shadow of PdfRenderer that
 * reads the page count and sizes from the file's uncompressed /Type /Page objects (their
 * /MediaBox, else the first one in the file) and draws each page as a plain white page of its size.
 */
@Implements(PdfRenderer.class)
public class ShadowPdfRenderer {

	private static final Pattern OBJECT = Pattern.compile("\\bobj\\b(.*?)\\bendobj\\b", Pattern.DOTALL);
	private static final Pattern PAGE = Pattern.compile("/Type\\s*/Page(?![A-Za-z])");
	private static final Pattern MEDIA_BOX = Pattern.compile("/MediaBox\\s*\\[\\s*([-.\\d]+)\\s+([-.\\d]+)\\s+([-.\\d]+)\\s+([-.\\d]+)\\s*\\]");

	@RealObject
	private PdfRenderer _realRenderer;
	private final List<int[]> _pageSizes = new ArrayList<int[]>();
	private ParcelFileDescriptor _input;

	@Implementation
	protected void __constructor__(ParcelFileDescriptor input) throws IOException {
		_input = input;
		String pdf = new String(new FileInputStream(input.getFileDescriptor()).readAllBytes(), StandardCharsets.ISO_8859_1);
		Matcher any = MEDIA_BOX.matcher(pdf);
		int[] fallback = any.find() ? size(any) : new int[] { 612, 792 };
		Matcher object = OBJECT.matcher(pdf);
		while (object.find()) {
			if (PAGE.matcher(object.group(1)).find()) {
				Matcher box = MEDIA_BOX.matcher(object.group(1));
				_pageSizes.add(box.find() ? size(box) : fallback);
			}
		}
	}

	private static int[] size(Matcher box) {
		return new int[] { Math.round(Float.parseFloat(box.group(3)) - Float.parseFloat(box.group(1))),
				Math.round(Float.parseFloat(box.group(4)) - Float.parseFloat(box.group(2))) };
	}

	@Implementation
	protected int getPageCount() {
		return _pageSizes.size();
	}

	@Implementation
	protected PdfRenderer.Page openPage(int index) {
		if (index < 0 || index >= _pageSizes.size()) {
			throw new IllegalArgumentException("Invalid page index");
		}
		return ReflectionHelpers.callConstructor(PdfRenderer.Page.class, ClassParameter.from(PdfRenderer.class, _realRenderer),
				ClassParameter.from(int.class, index));
	}

	@Implementation
	protected void close() throws IOException {
		_input.close();
	}

	/** The page of the stand-in: its size, drawn white. */
	@Implements(PdfRenderer.Page.class)
	public static class ShadowPage {

		private int[] _size;

		@Implementation
		protected void __constructor__(PdfRenderer renderer, int index) {
			_size = ((ShadowPdfRenderer) Shadow.extract(renderer))._pageSizes.get(index);
		}

		@Implementation
		protected int getWidth() {
			return _size[0];
		}

		@Implementation
		protected int getHeight() {
			return _size[1];
		}

		@Implementation
		protected void render(Bitmap destination, Rect destClip, Matrix transform, int renderMode) {
			destination.eraseColor(Color.WHITE);
		}

		@Implementation
		protected void close() {
		}
	}
}
