/*
 * Gson type token for CommonJsonObjectModel<ChangePasswordResponseModel>; its getType() keeps the
 * generic argument for parsing.
 */
package com.talletor.account.fragment;

import com.google.gson.reflect.TypeToken;
import com.talletor.account.models.ChangePasswordResponseModel;
import com.talletor.networking.CommonJsonObjectModel;

final class ChangePasswordResponseAltType extends TypeToken<CommonJsonObjectModel<ChangePasswordResponseModel>>
{
}
