package com.talletor.merchandise.fragment;

import com.google.gson.reflect.TypeToken;
import com.talletor.merchandise.models.FilterProductListModel;
import com.talletor.networking.CommonJsonObjectModel;

/* Convert JSON Object to Model Object */
final class FilterProductListTypeToken extends TypeToken<CommonJsonObjectModel<FilterProductListModel>> {

	/**
	 * Subclass that keeps the generic response type for Gson, because erasure drops it.
	 */
	FilterProductListTypeToken() {
		//Do Nothing
	}
}
