/*
 * Gson TypeToken that keeps the full CommonJsonObjectModel<String> type available at runtime.
 */
package com.talletor.recharge.fragment;

import com.google.gson.reflect.TypeToken;
import com.talletor.networking.CommonJsonObjectModel;

final class StringResponseType extends TypeToken<CommonJsonObjectModel<String>>{ }
