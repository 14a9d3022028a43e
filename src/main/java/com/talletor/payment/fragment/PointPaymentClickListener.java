/*
 * Submits a points-only payment for OrderConfirmWithPoint: it shows progress, builds a confirm
 * request from the fragment's arguments and hands it to the fragment's presenter. In
 * booking-type-flag mode the request is an MPoint one that adds the service charge in points and
 * also carries the rupee amount. Otherwise it uses the BookingType argument and the required
 * points alone.
 */
package com.talletor.payment.fragment;

import android.view.View;

import com.talletor.common.helper.AppUtils;
import com.talletor.networking.CommonRequest;
import com.talletor.payment.model.ConfirmMPointRequestModel;
import com.talletor.payment.model.ConfirmPaymentRequest;

import mpoint.com.mpointintegration.common.MPointConstants;

final class PointPaymentClickListener implements View.OnClickListener {
    private OrderConfirmWithPoint point;

    PointPaymentClickListener(OrderConfirmWithPoint point) {
        this.point = point;
    }

    @Override
    public final void onClick(View v) {
        // Progress is shown before any request is built; the fragment's onPaymentError,
        // onBookingSucceeded and onBookingFailed hide it.
        point.showProgress();

        if (AppUtils.bookingTypeFlag) {
            CommonRequest<ConfirmMPointRequestModel> request = new CommonRequest<>(new ConfirmMPointRequestModel());
            request.getData().setBookingId_Encrypted(point.arguments.getString("BookingId"));
            request.getData().setRedemptionType("MPoint");
            // Required points plus the service charge converted to points
            request.getData().setPointsToRedeem(point.arguments.getDouble("RequiredPoint")
                    + AppUtils.amountToPoints(MPointConstants.MEMBER_POINT_SERVICE_CHARGE, point.getActivity()));
            request.getData().setMPointAmount(point.arguments.getDouble("RequiredAmount"));
            // Zero card amount on both paths, since this screen pays with points only.
            request.getData().setPayByCardAmount(0.0);
            point.paymentHandler.confirmPayment(request.getObject());
        } else {
            CommonRequest<ConfirmPaymentRequest> request = new CommonRequest<>(new ConfirmPaymentRequest());
            request.getData().setBookingId_Encrypted(point.arguments.getString("BookingId"));
            request.getData().setRedemptionType(point.arguments.getString("BookingType"));
            request.getData().setPointsToRedeem(point.arguments.getDouble("RequiredPoint"));
            request.getData().setPayByCardAmount(0.0);
            point.paymentHandler.confirmPayment(request.getObject());
        }
    }
}
