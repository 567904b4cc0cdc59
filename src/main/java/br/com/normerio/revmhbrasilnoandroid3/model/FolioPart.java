package br.com.normerio.revmhbrasilnoandroid3.model;

import com.j256.ormlite.field.DatabaseField;

/**
 * A part of a folio, stored with its folio and its place in it.
 */
public abstract class FolioPart extends ContentImpl {

	@DatabaseField(foreign = true)
	Folio _folio;
	@DatabaseField
	int _index;

	FolioPart() {
	}

	FolioPart(String localStorageId, String id, String title) {
		super(localStorageId, id, title);
	}
}
