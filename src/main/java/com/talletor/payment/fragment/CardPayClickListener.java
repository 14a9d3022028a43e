/*
 * Handles the pay button of the card-and-points confirm screen by running a chain of guards and
 * then sending a confirm-payment request through the card fragment's presenter. Each guard returns
 * early: amount over the bank limit, getAmount exceeding getUsedAmount while card mode is off, no
 * network, failed redemption validation, or a payable balance with the card list not yet shown.
 * Only after isPaymentValid passes is the submit button disabled and a request sent. That request
 * is either built by the fragment in booking-type-flag mode or assembled here from points, card
 * amount and optional card data.
 */
package com.talletor.payment.fragment;

import android.app.Activity;
import android.view.View;

import com.bobrewardz.R;
import com.talletor.common.helper.AppUtils;
import com.talletor.networking.CommonRequest;
import com.talletor.payment.model.CardData;
import com.talletor.payment.model.ConfirmPaymentRequest;

import mpoint.com.mpointintegration.common.MPointConstants;

final class CardPayClickListener implements View.OnClickListener {
    private OrderConfirmWithCard card;

    CardPayClickListener(OrderConfirmWithCard card) {
        this.card = card;
    }

    @Override
    public final void onClick(View v) {

        if (AppUtils.isAboveBankLimit(card.pointsCalculator.getUsedAmount())) {
            AppUtils.showErrorToast(" Please enter a value less than or equal to Rs. 1000", (Activity) card.getActivity());
            return;
        }

        // Every return after this point leaves the processing flag set; CardDialogRetryListener is
        // one place that clears it.
        OrderConfirmWithCard.setProcessing(true);

        boolean usingCard = card.cardPaymentHelper.isCardMode();

        // Leaves amount editing and stops without sending anything.
        if (card.pointsCalculator.getAmount() > card.pointsCalculator.getUsedAmount() && !usingCard) {
            card.cardAmountValidator.setAmountEditing(false);
            return;
        }

        if (!AppUtils.isNetworkAvailable(card.getContext())) {
            AppUtils.showErrorToast(card.getString(R.string.no_network), (Activity) card.hostListener);
            return;
        }

        // The validator decides whether the redemption can go ahead; a false result ends the click
        // silently here.
        if (!card.cardAmountValidator.validateRedemption()) {
            return;
        }

        // Card payment is needed but no card details were entered yet
        if (card.pointsCalculator.hasPayableAmount() && !card.cardPaymentHelper.isCardMode()) {
            // Switches the screen into card-list mode and hides the keyboard, so card mode is on
            // at the next click and this check passes.
            card.cardPaymentHelper.setCardListMode(true);
            AppUtils.forceHideKeyboard((Activity) card.hostListener);
            return;
        }

        if (card.isPaymentValid()) {
            // The converted point values are not used here
            AppUtils.amountToPoints(card.pointsCalculator.getUsedAmount(), (Activity) card.hostListener).doubleValue();
            AppUtils.amountToPoints(MPointConstants.MEMBER_POINT_SERVICE_CHARGE, (Activity) card.hostListener).doubleValue();
            // Disabled before sending so a second click cannot start another request while this
            // one is in flight.
            card.confirmSubmitButton.setEnabled(false);

            if (AppUtils.bookingTypeFlag) {
                // Both branches send the same fragment-built request; when neither full-cash nor
                // partial applies, nothing is sent and the button stays disabled.
                if (AppUtils.isMpointFullCash(card.getActivity())) {
                    card.paymentPresenter.confirmPayment(card.buildPaymentRequest().getObject());
                } else if (AppUtils.isMpointPartial(card.getActivity())) {
                    card.paymentPresenter.confirmPayment(card.buildPaymentRequest().getObject());
                }
            } else {
                CommonRequest<ConfirmPaymentRequest> paymentRequest = new CommonRequest<>(new ConfirmPaymentRequest());
                paymentRequest.getData().setBookingId_Encrypted(card.arguments.getString("BookingId"));
                paymentRequest.getData().setRedemptionType(card.arguments.getString("BookingType"));
                paymentRequest.getData().setPointsToRedeem(
                        AppUtils.amountToPoints(card.pointsCalculator.getUsedAmount(), (Activity) card.hostListener));
                // Rounds the card amount to two decimals, e.g. 123.456 becomes 12345.6, rounds to
                // 12346, and ends as 123.46.
                paymentRequest.getData().setPayByCardAmount(Math.round(card.pointsCalculator.getRemainingAmount() * 100.0) / 100.0);
                if (card.cardPaymentHelper.isCardMode() && card.pointsCalculator.hasPayableAmount()) {
                    // Card data is attached only when card mode is on and an amount is left to pay
                    // by card.
                    CardData cardData = card.cardPaymentHelper.buildCardData();
                    paymentRequest.getData().setCardData(cardData);
                    // The BIN is the first six digits of the card number
                    if (cardData.getCardNumber() != null && cardData.getCardNumber().length() > 6) {
                        paymentRequest.getData().setBin(cardData.getCardNumber().substring(0, 6));
                    }
                }
                card.paymentPresenter.confirmPayment(paymentRequest.getObject());
            }
            return;
        }

        AppUtils.amountToPoints(card.pointsCalculator.getUsedAmount(), (Activity) card.hostListener).doubleValue();
        AppUtils.amountToPoints(MPointConstants.MEMBER_POINT_SERVICE_CHARGE, (Activity) card.hostListener).doubleValue();
    }
}
