/*
 * Gson type token capturing CommonJsonObjectModel, the same parameter as its sibling.
 */
package com.talletor.payment.fragment;

import com.google.gson.reflect.TypeToken;
import com.talletor.networking.CommonJsonObjectModel;

final class CommonJsonObjectTypeToken extends TypeToken<CommonJsonObjectModel> {

}
