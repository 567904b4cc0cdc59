package br.com.normerio.revmhbrasilnoandroid3.model;

/**
 * Where a folio is being read: the index of the article in focus. BEGINNING means not opened yet.
 */
public class ScrollPosition {

	public static final ScrollPosition BEGINNING = new ScrollPosition(-1);

	private final int _focusIndex;

	public ScrollPosition(int focusIndex) {
		_focusIndex = focusIndex;
	}

	public int getFocusIndex() {
		return _focusIndex;
	}

	@Override
	public boolean equals(Object other) {
		return other instanceof ScrollPosition && ((ScrollPosition) other)._focusIndex == _focusIndex;
	}

	@Override
	public int hashCode() {
		return _focusIndex;
	}
}
