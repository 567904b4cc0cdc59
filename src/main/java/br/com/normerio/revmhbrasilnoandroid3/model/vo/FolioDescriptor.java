package br.com.normerio.revmhbrasilnoandroid3.model.vo;

/**
 * Entitlement values to apply to a folio; a null field leaves the folio's value as it is.
 */
public class FolioDescriptor {

	public String id;
	public String entitlementType;
	public String subscriberId;
	public String subscriberType;
}
