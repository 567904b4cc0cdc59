package br.com.normerio.revmhbrasilnoandroid3.utils;

import android.util.Xml;

import java.io.IOException;
import java.io.InputStream;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Pull-parser helpers shared by the app's XML readers.
 */
public class BaseXmlParser {

	protected XmlPullParser createParser(InputStream stream) throws XmlPullParserException {
		XmlPullParser parser = Xml.newPullParser();
		parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false);
		parser.setInput(stream, null);
		return parser;
	}

	/** Reads the current element's text, or "" when it has none, and ends on its end tag. */
	protected String readXmlTextNoFail(XmlPullParser parser) throws IOException, XmlPullParserException {
		String text = "";
		if (parser.next() == XmlPullParser.TEXT) {
			text = parser.getText();
			parser.nextTag();
		}
		return text;
	}

	/** Skips the element the parser is on, with everything inside it. */
	protected void skipTag(XmlPullParser parser) throws IOException, XmlPullParserException {
		int depth = 1;
		while (depth != 0) {
			switch (parser.next()) {
				case XmlPullParser.START_TAG:
					depth++;
					break;
				case XmlPullParser.END_TAG:
					depth--;
					break;
				case XmlPullParser.END_DOCUMENT:
					return;
			}
		}
	}
}
