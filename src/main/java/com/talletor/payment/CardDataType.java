/*
 * Captures the full generic card-data response type for Gson, which erasure would otherwise hide.
 */
package com.talletor.payment;

import com.talletor.networking.CommonJsonObjectModel;
import com.talletor.payment.model.MemberPaymentCardDataModel;

import com.google.gson.reflect.TypeToken;

final class CardDataType extends TypeToken<CommonJsonObjectModel<MemberPaymentCardDataModel>> {
}
