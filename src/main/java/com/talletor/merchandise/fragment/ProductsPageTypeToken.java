/*
 * Gives Gson the full type CommonJsonObjectModel<BaseResponseModel<Products>>, needed to parse a
 * page of products.
 */
package com.talletor.merchandise.fragment;

import com.google.gson.reflect.TypeToken;
import com.talletor.common.model.BaseResponseModel;
import com.talletor.merchandise.models.Products;
import com.talletor.networking.CommonJsonObjectModel;

final class ProductsPageTypeToken
		extends TypeToken<CommonJsonObjectModel<BaseResponseModel<Products>>> {
}
