package com.talletor.merchandise.fragment;

import com.google.gson.reflect.TypeToken;
import com.talletor.common.model.BaseResponseModel;
import com.talletor.merchandise.models.Group;
import com.talletor.networking.CommonJsonObjectModel;

/* Convert JSON Object to Model Object */
final class GroupTypeToken extends TypeToken<CommonJsonObjectModel<BaseResponseModel<Group>>> {

	/**
	 * Subclass that keeps the generic response type for Gson, because erasure drops it.
	 */
	GroupTypeToken() {
		//Do Nothing
	}
}
