/*
 * Gson type token for parsing a bill-payment reply as a raw CommonJsonObjectModel.
 */
package com.talletor.pointstransfer.fragment;

import com.google.gson.reflect.TypeToken;
import com.talletor.networking.CommonJsonObjectModel;

final class BillPaymentResponseType extends TypeToken<CommonJsonObjectModel> {
}
