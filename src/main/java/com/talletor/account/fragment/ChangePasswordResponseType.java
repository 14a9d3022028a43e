/*
 * Captures the same generic response type as ChangePasswordResponseAltType, giving Gson
 * CommonJsonObjectModel<ChangePasswordResponseModel> through getType().
 */
package com.talletor.account.fragment;

import com.google.gson.reflect.TypeToken;
import com.talletor.account.models.ChangePasswordResponseModel;
import com.talletor.networking.CommonJsonObjectModel;

final class ChangePasswordResponseType extends TypeToken<CommonJsonObjectModel<ChangePasswordResponseModel>>
{
}
