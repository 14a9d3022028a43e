/*
 * Gson type token that keeps CommonJsonObjectModel<SecurityQuestionsListModel> available at
 * runtime, so a response can be parsed into that nested generic type.
 */
package com.talletor.user.fragments;

import com.google.gson.reflect.TypeToken;
import com.talletor.networking.CommonJsonObjectModel;
import com.talletor.user.model.SecurityQuestionsListModel;

final class SecurityQuestionsTypeToken extends TypeToken<CommonJsonObjectModel<SecurityQuestionsListModel>> { }
