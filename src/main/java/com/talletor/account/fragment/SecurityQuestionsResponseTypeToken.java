/*
 * Gson TypeToken preserving CommonJsonObjectModel<SecurityQuestionsListModel>, so the list payload
 * keeps its element type.
 */
package com.talletor.account.fragment;

import com.talletor.networking.CommonJsonObjectModel;
import com.talletor.user.model.SecurityQuestionsListModel;

import com.google.gson.reflect.TypeToken;

final class SecurityQuestionsResponseTypeToken extends TypeToken<CommonJsonObjectModel<SecurityQuestionsListModel>>
{

}
