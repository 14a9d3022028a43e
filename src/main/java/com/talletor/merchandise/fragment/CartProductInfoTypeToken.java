package com.talletor.merchandise.fragment;

import com.google.gson.reflect.TypeToken;
import com.talletor.common.model.BaseResponseModel;
import com.talletor.merchandise.models.CartProductInfo;
import com.talletor.networking.CommonJsonObjectModel;

// Convert JSON to Klass using CommonJsonObjectModel schema
final class CartProductInfoTypeToken extends TypeToken<CommonJsonObjectModel<BaseResponseModel<CartProductInfo>>> {

	/**
	 * Gson needs a subclass to keep the nested generic type at runtime, because of erasure.
	 */
	CartProductInfoTypeToken() {
		//Do Nothing
	}
}
