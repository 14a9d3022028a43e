package com.talletor.merchandise.fragment;

import com.google.gson.reflect.TypeToken;
import com.talletor.merchandise.models.CommonMerchandiseModel;
import com.talletor.networking.CommonJsonObjectModel;

// Convert JSON to Klass using CommonJsonObjectModel schema
final class CartCountTypeToken extends TypeToken<CommonJsonObjectModel<CommonMerchandiseModel>> {

	/**
	 * Subclass that keeps the generic response type for Gson, because erasure drops it.
	 */
	CartCountTypeToken() {
		//Do Nothing
	}
}
