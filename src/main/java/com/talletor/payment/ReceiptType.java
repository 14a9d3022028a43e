/*
 * Same generic receipt type, used for the booking-receipt request through the presenter.
 */
package com.talletor.payment;

import com.talletor.networking.CommonJsonObjectModel;
import com.talletor.payment.model.GetPaymentReceiptResponse;

import com.google.gson.reflect.TypeToken;

final class ReceiptType extends TypeToken<CommonJsonObjectModel<GetPaymentReceiptResponse>>{
}
