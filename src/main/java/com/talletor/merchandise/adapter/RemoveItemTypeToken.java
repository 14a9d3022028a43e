/*
 * Gson type token giving the delete reply its full generic type,
 * CommonJsonObjectModel<CommonMerchandiseModel>.
 */
package com.talletor.merchandise.adapter;

import com.google.gson.reflect.TypeToken;
import com.talletor.merchandise.models.CommonMerchandiseModel;
import com.talletor.networking.CommonJsonObjectModel;

final class RemoveItemTypeToken extends TypeToken<CommonJsonObjectModel<CommonMerchandiseModel>>
{
    RemoveItemTypeToken() {
    }
}
