package br.com.normerio.revmhbrasilnoandroid3.jsapi;

import javax.inject.Inject;

/**
 * The transaction service; it offers the page only its name.
 */
public class TransactionApi extends JsApiService {

	@Inject
	public TransactionApi() {
	}

	@Override
	public String getName() {
		return "transactionService";
	}
}
