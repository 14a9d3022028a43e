/*
 * Gives Gson the full generic payment-status response type, used by checkPaymentStatus.
 */
package com.talletor.payment;

import com.talletor.networking.CommonJsonObjectModel;
import com.talletor.payment.model.GetPaymentStatusResponse;

import com.google.gson.reflect.TypeToken;

final class PaymentStatusType extends TypeToken<CommonJsonObjectModel<GetPaymentStatusResponse>>{
}
