/*
 * Gson type token that keeps the generic type CommonJsonObjectModel<CartProductInfo> for parsing
 * cart update replies.
 */
package com.talletor.merchandise.adapter;

import com.google.gson.reflect.TypeToken;
import com.talletor.merchandise.models.CartProductInfo;
import com.talletor.networking.CommonJsonObjectModel;

final class CartProductInfoTypeToken extends TypeToken<CommonJsonObjectModel<CartProductInfo>>
{
    CartProductInfoTypeToken()
    {
    }
}
