/*
 * A Fragment that runs the confirm step of a payment split between reward points and a card.
 * onActivityCreated either fetches a maximum redeemable amount first or goes straight to
 * initConfirmView. initConfirmView derives point and amount values into the argument bundle,
 * builds an AmountCalculator, a PaymentPresenter and a PointPaymentHelper, and asks the presenter
 * for saved cards. The presenter answers through the CardStatusView callbacks: onCardLoaded builds
 * the CardPaymentHelper that most later methods use, and onPaymentConfirmed either opens a payment
 * gateway, books at once, or shows an error. A successful booking ends in onBookingSucceeded,
 * which starts GeneratePointActivity or opens a receipt.
 */
package com.talletor.payment.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.bobrewardz.R;
import com.talletor.OtpSessionActivity;
import com.talletor.TalletorActivity;
import com.talletor.common.fragment.TalletorMainFragment;
import com.talletor.common.helper.AppUtils;
import com.talletor.common.model.ApplicationDataModel;
import com.talletor.customviews.MessageDialog;
import com.talletor.networking.CommonAPIRequestHelper;
import com.talletor.networking.CommonController;
import com.talletor.networking.CommonJsonObjectModel;
import com.talletor.networking.CommonRequest;
import com.talletor.payment.PaymentPresenter;
import com.talletor.payment.helper.AmountCalculator;
import com.talletor.payment.helper.CardPaymentHelper;
import com.talletor.payment.helper.CardStoreHelper;
import com.talletor.payment.helper.GatewayDialog;
import com.talletor.payment.helper.PointPaymentHelper;
import com.talletor.payment.model.CardData;
import com.talletor.payment.model.CardDetail;
import com.talletor.payment.model.ConfirmMPointRequestModel;
import com.talletor.payment.model.ConfirmPaymentResponse;
import com.talletor.payment.model.DoBookingRequest;
import com.talletor.payment.model.DoBookingResponse;
import com.talletor.payment.model.GetPaymentStatusResponse;
import com.talletor.payment.model.MemberPaymentCardDataModel;
import com.talletor.util.ApiEndpoints;
import com.talletor.util.AppSession;
import com.talletor.util.PrefsManager;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import mpoint.com.mpointintegration.common.MPointConstants;
import mpoint.com.mpointintegration.mpoint.activity.GeneratePointActivity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as both the presenter's CardStatusView and the PointPaymentHelper callback, so
 * point-amount edits and server results both land in this one object.
 */
public class OrderConfirmWithCard extends OrderConfirmCommon implements PaymentPresenter.CardStatusView, PointPaymentHelper.PointPaymentCallback {
    /**
     * Created in initConfirmView; it stays null until that runs.
     */
    PaymentPresenter paymentPresenter = null;
    AmountCalculator pointsCalculator;
    /**
     * Set in onPaymentConfirmed only when a partial point payment opens the gateway;
     * submitTokenBooking does nothing while it is null.
     */
    String token;
    TalletorMainFragment.TalletorActivityListener hostListener;
    Bundle arguments;
    /**
     * Supplies the minimum-points and balance checks used by isPaymentValid.
     */
    PointPaymentHelper cardAmountValidator;
    MessageDialog alertDialog;
    CardPaymentHelper cardPaymentHelper;
    Button confirmSubmitButton;
    /**
     * The member's points expressed as money, read from app data in initConfirmView.
     */
    double availableAmount;
    /**
     * Because this is true, initConfirmView loads cards through the presenter and the card helper
     * is built later in onCardLoaded; false would build the helper at once from whatever
     * cardDetails holds.
     */
    private boolean useDirectPayment = true;
    private CardStoreHelper cardStore;
    private double availablePoints, requiredAmount;
    /**
     * Filled only when bookingTypeFlag is set, from the confirm response whether it succeeded or
     * failed, and later used for booking requests and the GeneratePointActivity extra.
     */
    private String encryptedBookingId;
    /**
     * Each of these four listeners wraps this fragment and is handed to a dialog; errorListener is
     * used on a failed confirm, partialSuccessListener on an unexpected success, cancelListener on
     * a failed status check.
     */
    private View.OnClickListener cancelListener = new CardDialogCloseListener(this);
    private View.OnClickListener partialSuccessListener = new CardDialogConfirmListener(this);
    private View.OnClickListener errorListener = new CardDialogRetryListener(this);
    private GatewayDialog.PaymentCallback gatewayListener = new GatewayDialogListener(this);
    /**
     * Holds the saved cards from the server followed by one blank CardDetail that setupCardHelper
     * appends. A size above one therefore means at least one saved card exists.
     */
    private List<CardDetail> cardDetails;
    /**
     * Set while a card payment is being submitted; the retry alert clears it.
     */
    static boolean processing;
    private TextView paidByPointsView;
    private LinearLayout mainOrderConfirmLayout;
    /**
     * Keys into the argument bundle. RequiredPoint must come from the caller; initConfirmView
     * writes the amount, balance and rate keys itself.
     */
    public static final String RequiredPoint = "RequiredPoint";
    public static final String RequiredAmount = "RequiredAmount";
    public static final String AvailablePoint = "AvailablePoint";
    public static final String AvailableAmount = "AvailableAmount";
    public static final String PointRate = "PointRate";
    public static final String isRewardsPointEditable = "isRewardsPointEditable";

    public OrderConfirmWithCard() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // attachToRoot is false because the Fragment framework attaches the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.order_confirm_with_card, container, false);

        view.findViewById(R.id.tv_amount);
        view.findViewById(R.id.ibEditPoints);

        return view;
    }

    /**
     * Sets up the card payment helper with the loaded cards plus an empty entry.
     */
    private CardPaymentHelper setupCardHelper() {
        // cardDetails is null when the card load failed or returned no data, so a fresh list is
        // started and the blank entry becomes its only item.
        if (cardDetails == null) {
            cardDetails = new ArrayList<>();
        }

        cardDetails.add(new CardDetail());

        // getView() must already be non-null, so this can only run after onCreateView has
        // returned.
        cardPaymentHelper = new CardPaymentHelper((Activity) hostListener, getView(), this, cardDetails);
        cardPaymentHelper.initAdapter();
        cardPaymentHelper.showCardPaymentUi();

        return cardPaymentHelper;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The host activity is cast here and elsewhere to TalletorActivityListener,
        // TalletorActivity, OtpSessionActivity and FragmentActivity, so it must be all of them or a
        // ClassCastException is thrown.
        hostListener = (TalletorMainFragment.TalletorActivityListener) getActivity();
        arguments = getArguments();

        // For one program ID the server's maximum redeemable amount is fetched first.
        // MaxAmountListener calls initConfirmView only on a successful response, so a failed
        // request leaves the confirm screen uninitialised.
        if (CommonController.PROGRAM_ID == CommonController.Bank_of_Maharashtra) {
            // The type token carries the generic response type that the Volley request helper
            // needs to parse the reply.
            Type type = new CommonJsonObjectTypeToken().getType();
            CommonAPIRequestHelper.callMaxAmoutAPI(ApiEndpoints.maxRedeemPointPath, type, new JSONObject(), new MaxAmountListener(), getActivity());
        } else {
            initConfirmView();
        }
    }

    /**
     * processing is static, so this value is shared by every instance of the fragment.
     */
    static void setProcessing(boolean value) {
        processing = value;
    }

    /**
     * Must run after onActivityCreated has set hostListener and arguments, and after the view
     * exists, because it reads both and looks up several views.
     */
    public final void initConfirmView() {
        if (AppUtils.bookingTypeFlag)
            hostListener.setHeaderTitle(getString(R.string.pay_to_marchant));
        else
            hostListener.setHeaderTitle(getString(R.string.payment_action_bar_title));

        // The fragment is handed to the host's showFragment here, before any of its data is
        // prepared.
        hostListener.showFragment(this);

        ApplicationDataModel appData = AppUtils.getAppData((Activity) hostListener);
        ((TalletorActivity) getActivity()).resetActionBar();
        // Balance and rate come from the member point info in app data. requiredAmount is
        // converted from the caller's RequiredPoint with the app's point-to-amount rule.
        availableAmount = appData.getMemberPointInfo().getPointsValueInAmount();
        availablePoints = appData.getMemberPointInfo().getPoints();
        requiredAmount = AppUtils.pointsToAmount(Double.valueOf(arguments.getDouble(RequiredPoint)), (Activity) hostListener);
        // The derived values are written back into the bundle so that the calculator and validator
        // below read the same figures through the same keys.
        arguments.putDouble(RequiredAmount, requiredAmount);
        arguments.putDouble(AvailableAmount, availableAmount);
        arguments.putDouble(AvailablePoint, availablePoints);
        arguments.putDouble(PointRate, appData.getMemberPointInfo().getPointRate());
        MPointConstants.MEMBER_POINT_SERVICE_CHARGE.doubleValue();

        paymentPresenter = new PaymentPresenter(this);
        setPaymentListener(paymentPresenter);

        PrefsManager.getInstance(getActivity());

        cardStore = new CardStoreHelper();

        // With the direct path, card loading is asynchronous and the card helper is built in
        // onCardLoaded.
        if (useDirectPayment) {
            paymentPresenter.loadCardData(cardStore);
        } else {
            cardPaymentHelper = setupCardHelper();
        }

        // PointPaymentHelper gets whatever cardPaymentHelper holds at this moment. On the direct
        // path that depends on whether onCardLoaded has already run.
        CardPaymentHelper cardHelper = cardPaymentHelper;

        confirmSubmitButton = (Button) getView().findViewById(R.id.confirmSubmit);
        double availPoints = arguments.getDouble(AvailablePoint),
                availAmount = arguments.getDouble(AvailableAmount),
                reqAmount = arguments.getDouble(RequiredAmount),
                reqPoints = arguments.getDouble(RequiredPoint),
                pointRate = arguments.getDouble(PointRate);

        // The calculator owns the split between points used and the remaining amount.
        // buildPaymentRequest, isPaymentValid and the receipt all read from it.
        pointsCalculator = new AmountCalculator(availPoints, availAmount, reqAmount, reqPoints, pointRate);
        pointsCalculator.bindViews(getView(), (Activity) hostListener);

        if (getArguments().containsKey(isRewardsPointEditable)) {
            getArguments().getBoolean(isRewardsPointEditable);
            cardAmountValidator = new PointPaymentHelper(cardHelper, this, getView(),
                    arguments.getDouble(RequiredAmount), arguments.getDouble(AvailableAmount));
        } else {
            cardAmountValidator = new PointPaymentHelper(cardHelper, this, getView(),
                    arguments.getDouble(RequiredAmount), arguments.getDouble(AvailableAmount));
        }


        confirmSubmitButton.setOnClickListener(new CardPayClickListener(this));

        // Constructing this object is enough to bind AppSession to the application context and
        // load application data.
        new AppDataInitializer();

        paidByPointsView = (TextView) getView().findViewById(R.id.tvifPaidByPoints);
        paidByPointsView.setVisibility(View.GONE);

        // The fee notice is shown only in the bookingTypeFlag flow and only when a fee message is
        // present; otherwise the view stays hidden.
        if (AppUtils.bookingTypeFlag && AppUtils.isNonEmpty(MPointConstants.FEE_MESSAGE)) {
            paidByPointsView.setVisibility(View.VISIBLE);
            paidByPointsView.setText(MPointConstants.FEE_MESSAGE);
        }

        mainOrderConfirmLayout = (LinearLayout) getView().findViewById(R.id.ll_mainOrderConfirm);
        // A tap anywhere on the main layout is routed to CardPaymentToggleListener.
        mainOrderConfirmLayout.setOnClickListener(new CardPaymentToggleListener(this));
        try {
            Type type = new CommonJsonObjectListTypeToken().getType();
            JSONObject jsonObj = new JSONObject();
            // The body is {"apicontent":"PaymentDescription"}. PaymentDescriptionListener puts the
            // reply text on the card form.
            jsonObj.put("apicontent", "PaymentDescription");
            CommonAPIRequestHelper.callPostRequest(ApiEndpoints.apiContentPath, type, jsonObj, new PaymentDescriptionListener(), getActivity());
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Builds the confirm payment request from the point and card amounts,
     * adding the card data when a card payment is made.
     */
    public final CommonRequest<ConfirmMPointRequestModel> buildPaymentRequest() {
        CommonRequest<ConfirmMPointRequestModel> request = new CommonRequest<>(new ConfirmMPointRequestModel());
        // The redemption type is always the fixed string "MPoint", whichever branch is taken
        // below.
        request.getData().setRedemptionType("MPoint");

        //Points + FeePoints
        Double price = pointsCalculator.getUsedAmount();
        // The point service charge is converted to points so it can be added to the points being
        // redeemed.
        double tempFeePoints = AppUtils.amountToPoints(MPointConstants.MEMBER_POINT_SERVICE_CHARGE, (Activity)hostListener);
        double pay_by_points = AppUtils.amountToPoints(price, (Activity)hostListener) + tempFeePoints;
        double totalConvertedPoints = AppUtils.amountToPoints(Double.valueOf(availableAmount), getActivity());

        // Equality falls into the else branch, so points must strictly exceed the need for this
        // branch to run.
        if (totalConvertedPoints > pay_by_points) {
            //FULL AMOUNT POINT PAYMENT
            if (pointsCalculator.getUsedAmount() > 0) {
                request.getData().setPointsToRedeem(pay_by_points);
            } else {
                request.getData().setPointsToRedeem(pointsCalculator.getUsedAmount());
            }
            request.getData().setMPointAmount(requiredAmount);

            // The card amount is the remainder plus the cash service charge, rounded to cents. For
            // example, 12.346 becomes 1234.6, rounds to 1235 and gives 12.35.
            request.getData().setPayByCardAmount(Math.round((pointsCalculator.getRemainingAmount() + MPointConstants.MEMBER_CASH_SERVICE_CHARGE) * 100D) / 100D);
        } else {
            //FULL POINT AND CARD PAYMENT
            double equivalentPayByCardAmount = requiredAmount - pointsCalculator.getUsedAmount();
            request.getData().setPointsToRedeem(AppUtils.amountToPoints(pointsCalculator.getUsedAmount(), getActivity()));
            request.getData().setMPointAmount(requiredAmount);
            if (pointsCalculator.getUsedAmount() > 0) {
                request.getData().setPayByCardAmount(Math.round((equivalentPayByCardAmount + MPointConstants.MEMBER_POINT_SERVICE_CHARGE + MPointConstants.MEMBER_CASH_SERVICE_CHARGE) * 100D) / 100D);
            } else {
                request.getData().setPayByCardAmount(Math.round((equivalentPayByCardAmount +  MPointConstants.MEMBER_CASH_SERVICE_CHARGE) * 100D) / 100D);
            }
        }

        // Card data is attached only when the helper allows submission and the calculator still
        // shows an amount to pay.
        if (cardPaymentHelper.canSubmitCard() && pointsCalculator.hasPayableAmount()) {
            CardData cardData = cardPaymentHelper.buildCardData();
            request.getData().setCardData(cardData);

            // The BIN is the first six digits, and it is sent only for numbers longer than six
            // characters.
            if (cardData.getCardNumber() != null && cardData.getCardNumber().length() > 6) {
                request.getData().setBin(cardData.getCardNumber().substring(0, 6));
            }
        }
        return request;
    }

    @Override
    public final void onPaymentConfirmed(CommonJsonObjectModel<ConfirmPaymentResponse> response) {
        try {
            double price = AppUtils.amountToPoints(pointsCalculator.getUsedAmount(), (Activity)hostListener);
            double tempFeePoints = AppUtils.amountToPoints(MPointConstants.MEMBER_POINT_SERVICE_CHARGE, (Activity)hostListener);
            // The button is re-enabled on every outcome, so the user can act again after any
            // reply.
            confirmSubmitButton.setEnabled(true);

            if (response.getSucceeded() == 1) {
                if (AppUtils.bookingTypeFlag) {
                    encryptedBookingId = response.getData().getBookingId_Encrypted();
                }

                // Points were taken but the payment is partial, so the rest goes through the card
                // gateway.
                if (response.getData().isPointPaymentSuccessful()
                        && response.getData().isPartial()) {
                    // A card is stored locally only when the user filled in the new-card form, not
                    // when a saved card was picked.
                    if (cardPaymentHelper.isCardFormSelected()) {
                        cardStore.saveCardDetail(cardPaymentHelper.getCardDetail());
                    }
                    ConfirmPaymentResponse data = response.getData();

                    // SIB keeps the encrypted token. Other programs store the numeric token as
                    // text, which tokenBookingRequest later parses back with Integer.parseInt.
                    if (CommonController.PROGRAM_ID == CommonController.SIB) {
                        token = data.getEncryptedToken();
                    } else {
                        token = data.getToken().toString();
                    }
                    //Open the gateway now
                    GatewayDialog gatewayDialog = new GatewayDialog((Activity) hostListener, data.getHtmlForm(), data.getPaymentGatewayResponseURL(), gatewayListener);
                    gatewayDialog.show();
                    // The key listener is attached after show(); it decides what happens on keys
                    // such as back while the gateway is open.
                    gatewayDialog.setOnKeyListener(new CardDialogKeyListener(this));
                } else {
                    // Fully paid by points, with a payment type containing "PP", so the booking is
                    // made at once with the response token.
                    if (response.getData().isPointPaymentSuccessful() && !response.getData().isPartial() && response.getData().getPaymentType().contains("PP")) {
                        CommonRequest<DoBookingRequest> bookReq;
                        if (AppUtils.bookingTypeFlag) {
                            if (CommonController.PROGRAM_ID == CommonController.SIB) {
                                bookReq = new CommonRequest<>(new DoBookingRequest(encryptedBookingId, response.getData().getEncryptedToken()));
                            } else
                                bookReq = new CommonRequest<>(new DoBookingRequest(encryptedBookingId, response.getData().getToken()));
                        } else {
                            if (CommonController.PROGRAM_ID == CommonController.SIB) {
                                bookReq = new CommonRequest<>(new DoBookingRequest(arguments.getString("BookingId"), response.getData().getEncryptedToken()));
                            } else {
                                bookReq = new CommonRequest<>(new DoBookingRequest(arguments.getString("BookingId"), response.getData().getToken()));
                            }
                        }
                        submitBooking(bookReq);
                    } else {
                        alertDialog = OtpSessionActivity.showErrorDialog(getActivity(), response.getMessage(), partialSuccessListener);
                    }
                }
            } else {
                // The encrypted booking id is kept even on failure, so a retry in the mPoint flow
                // still has it.
                if (AppUtils.bookingTypeFlag) {
                    encryptedBookingId = response.getData().getBookingId_Encrypted();
                }
                // This prevents a second error dialog from stacking on one that is already
                // showing.
                if (alertDialog == null || !alertDialog.isShowing()) {
                    alertDialog = OtpSessionActivity.showErrorDialog(getActivity(), response.getMessage(), errorListener);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            com.talletor.util.AppUtils.showAlertDialog(getResources().getString(R.string.error_text), (Activity)hostListener);
        }
    }

    @Override
    public final void onCardLoaded(CommonJsonObjectModel<MemberPaymentCardDataModel> response) {
        try {
            if (response.getSucceeded() == 1) {
                // The old list is dropped before reading the reply, so a failed load leaves null
                // and setupCardHelper starts with only the blank entry.
                cardDetails = null; //clear last state

                if (response.getData() != null) {
                    cardDetails = response.getData().getMemberPaymentCard();
                }
            }
            // The helper is built even when the load failed, so the card UI and the later methods
            // that use cardPaymentHelper still have one.
            setupCardHelper();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final Activity getHostActivity() {
        // The host listener must also be an Activity for this cast to succeed.
        return (Activity) (hostListener);
    }

    @Override
    public final void onPaymentError() {
        // Hides progress and re-enables the button so the user can retry after a network or
        // parsing failure.
        hideProgress();
        confirmSubmitButton.setEnabled(true);
        com.talletor.util.AppUtils.showAlertDialog(((OtpSessionActivity) hostListener).getString(R.string.error_text), (Activity)hostListener);
    }

    @Override
    public final void onAmountChanged(Double value) {
        // The new point amount goes to the calculator, which buildPaymentRequest and
        // isPaymentValid read afterwards.
        pointsCalculator.updateUsedAmount(value.doubleValue());
    }

    @Override
    public final void reset() {
        // reset is routed through handleBackPress so both follow the same rule.
        handleBackPress();
    }

    public final void handleBackPress() {
        // When the new-card form is open and at least one saved card exists besides the blank
        // entry, back closes the form and returns to the list. Otherwise the base class reset
        // runs.
        if (cardPaymentHelper.isHeaderVisible()
                && cardPaymentHelper.isFormHolderVisible()
                && cardDetails.size() > 1) {

            cardPaymentHelper.setNewCardSelected(false);
            AppUtils.hideKeyboard((FragmentActivity) hostListener);

        } else {
            super.reset();
        }
    }

    @Override
    public final void onLeaveConfirmed() {
        // A pending gateway token is booked before the base class handles leaving the screen.
        submitTokenBooking();
        super.onLeaveConfirmed();
    }

    final void submitTokenBooking() {
        if (token == null)
            return;
        CommonRequest<DoBookingRequest> bookReq;

        // In the mPoint flow the id comes from the confirm response; otherwise it comes from the
        // caller's BookingId argument.
        if (AppUtils.bookingTypeFlag) {
            // Outside SIB the token must be numeric; Integer.parseInt throws NumberFormatException
            // otherwise.
            bookReq = new CommonRequest<>(tokenBookingRequest(encryptedBookingId));
        } else {
            bookReq = new CommonRequest<>(tokenBookingRequest(arguments.getString("BookingId")));
        }

        double price = AppUtils.amountToPoints(pointsCalculator.getUsedAmount(), (Activity)hostListener);
        double tempFeePoints = AppUtils.amountToPoints(MPointConstants.MEMBER_POINT_SERVICE_CHARGE, (Activity)hostListener);
        submitBooking(bookReq);
    }

    private DoBookingRequest tokenBookingRequest(String bookingId) {
        // SIB keeps the encrypted token as text; other programs send the numeric token.
        if (CommonController.PROGRAM_ID == CommonController.SIB) {
            return new DoBookingRequest(bookingId, token);
        }
        return new DoBookingRequest(bookingId, Integer.parseInt(token));
    }

    @Override
    public final Double getCartTotal() {
        // The cart total reported to the point callback is the calculator's maximum usable amount.
        return pointsCalculator.getMaxUsable();
    }

    @Override
    public final Double getPointBalance() {
        AppSession session = new AppSession();
        // Returns the point rate from the stored application data.
        return session.loadApplicationData().getPointRate();
    }

    public final void submitToken(final String otp) {
        JSONObject authData = new JSONObject();

        try {
            authData.put("Tok", otp);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The status reply arrives in onPaymentStatus, which books the order if the payment was
        // approved.
        paymentPresenter.checkPaymentStatus();
    }

    @Override
    public final void onPaymentStatus(CommonJsonObjectModel<GetPaymentStatusResponse> response) {
        double price = AppUtils.amountToPoints(pointsCalculator.getUsedAmount(), (Activity)hostListener);
        double tempFeePoints = AppUtils.amountToPoints(MPointConstants.MEMBER_POINT_SERVICE_CHARGE, (Activity)hostListener);

        if (response.getSucceeded() == 1) {
            // An approved card payment is booked with the token stored in onPaymentConfirmed.
            // Denial and request failure both show the cancel dialog.
            if (response.getData().getPaymentStatus()) {
                //Payment is approved lets proceed with booking now
                CommonRequest<DoBookingRequest> bookReq;

                if (AppUtils.bookingTypeFlag) {
                    bookReq = new CommonRequest<>(tokenBookingRequest(encryptedBookingId));
                } else {
                    bookReq = new CommonRequest<>(tokenBookingRequest(arguments.getString("BookingId")));
                }

                submitBooking(bookReq);
            } else {
                alertDialog = OtpSessionActivity.showErrorDialog(getActivity(), response.getMessage(), cancelListener);
            }
        } else {
            alertDialog = OtpSessionActivity.showErrorDialog(getActivity(), response.getMessage(), cancelListener);
        }
    }

    @Override
    public final void onBookingSucceeded(DoBookingResponse bookingResponse) {
        Double price = pointsCalculator.getUsedAmount();
        double pay_by_points = AppUtils.amountToPoints(price, (Activity)hostListener)
                + AppUtils.amountToPoints(MPointConstants.MEMBER_POINT_SERVICE_CHARGE, (Activity)hostListener);

        // The mPoint flow opens GeneratePointActivity with the encrypted booking id and a
        // fromPayment flag, then finishes the host so back does not return here.
        if (AppUtils.bookingTypeFlag) {
            Intent generatePointIntent = new Intent(getActivity(), GeneratePointActivity.class);
            generatePointIntent.putExtra("BookingId", encryptedBookingId);
            generatePointIntent.putExtra("fromPayment", true);
            startActivity(generatePointIntent);
            ((OtpSessionActivity) hostListener).finish();
        } else {
            // The receipt gets the total, the points including the fee, the card remainder, the
            // money value of the points used, and the caller's booking id and type.
            openReceipt(String.valueOf(pointsCalculator.getAmount()),
                    String.valueOf(pay_by_points),
                    String.valueOf(pointsCalculator.getRemainingAmount()),
                    String.valueOf(pointsCalculator.getUsedAmount()),
                    arguments.getString("BookingId"),
                    arguments.getString("BookingType"),
                    bookingResponse.isBookingSuccess());
        }
    }

    @Override
    public final void onBookingFailed() {
        AppUtils.amountToPoints(pointsCalculator.getUsedAmount(), (Activity)hostListener).doubleValue();
        AppUtils.amountToPoints(MPointConstants.MEMBER_POINT_SERVICE_CHARGE, (Activity)hostListener).doubleValue();
    }

    /**
     * Checks the chosen point and card options before the payment is submitted.
     */
    final boolean isPaymentValid() {
        // Validation runs in order: card needed but no card UI shown, then nothing left for the
        // card, then the mPoint limits, then the card itself.
        boolean cardPaymentRequired = pointsCalculator.hasPayableAmount();
        boolean valid = false;
        // The card list and card form are both hidden, yet an amount is still due, so a toast asks
        // the user to uncheck pay by points.
        if (cardPaymentRequired && !cardPaymentHelper.isCardListVisible() && !cardPaymentHelper.isFormHolderVisible()) {
            AppUtils.showToast("Please uncheck Pay By Point to make payment by card", (FragmentActivity) hostListener);
            return false;
        }
        // Points cover everything, so no card checks are needed.
        if (!pointsCalculator.hasPayableAmount()) {
            return true;
        }
        // Min and max redemption limits apply only in the bookingTypeFlag (mPoint) flow: the minimum
        // when mPoint allows points plus card, the balance check when it allows full cash.
        if (AppUtils.bookingTypeFlag && AppUtils.isMpointPartial(getActivity())
                && !cardAmountValidator.checkMinimumPoints(pointsCalculator.getUsedAmount(), Double.valueOf(availableAmount), (OtpSessionActivity) getActivity())) {
            return false;
        }
        if (AppUtils.bookingTypeFlag && AppUtils.isMpointFullCash(getActivity())
                && !cardAmountValidator.checkBalance(pointsCalculator.getUsedAmount(), Double.valueOf(availableAmount), (OtpSessionActivity) getActivity())) {
            return false;
        }
        // A visible form must pass its own validation. With the form hidden, a saved card is in
        // use and must pass isCardValid, otherwise a blank-CVV alert is shown and false is
        // returned.
        if (!cardPaymentHelper.isFormHolderVisible() || cardPaymentHelper.getCardForm().validate()) {
            if (!cardPaymentHelper.isFormHolderVisible() && pointsCalculator.hasPayableAmount() && !cardPaymentHelper.isCardValid()) {
                com.talletor.util.AppUtils.showAlertDialog(getString(R.string.val_mg_blank_cvv), (Activity) hostListener);
            } else {
                valid = true;
            }
        }
        return valid;
    }

    /**
     * Receives the PaymentDescription content reply and relies on cardPaymentHelper having been
     * built by onCardLoaded.
     */
    final class PaymentDescriptionListener implements Response.Listener<Object>, Response.ErrorListener {//callback listeners for paymentDescriptions API
        private OrderConfirmWithCard owner = null;

        private PaymentDescriptionListener() {
            owner = OrderConfirmWithCard.this;
        }

        @Override
        public final void onResponse(Object obj) {
            CommonJsonObjectModel object = (CommonJsonObjectModel) obj;
            if (object.getSucceeded() == 1) {
                if (!TextUtils.isEmpty(object.getData() + "")) {
                    // The reply text becomes the selected-card label on the card form.
                    owner.cardPaymentHelper.getCardForm().setSelectedCardLabel
                            (object.getData() + "");
                }
            }
        }

        /**
         * Errors are ignored, so the label keeps whatever text it already had.
         */
        @Override
        public final void onErrorResponse(VolleyError error) {
        }
    }


    /**
     * All the work is done in the constructor, so the object itself is never kept.
     */
    final class AppDataInitializer {
        public AppDataInitializer() {
            AppSession.getInstance(((FragmentActivity) hostListener).getApplicationContext());
            AppSession.loadApplicationData();
        }
    }

    /**
     * Handles the maximum-amount reply requested in onActivityCreated, and is the only path to
     * initConfirmView for that program.
     */
    final class MaxAmountListener implements Response.Listener<Object>, Response.ErrorListener {

        final OrderConfirmWithCard outer = OrderConfirmWithCard.this;

        @Override
        public final void onResponse(Object obj) {

            CommonJsonObjectModel object = (CommonJsonObjectModel)obj;

            try {
                if (object.getSucceeded()==1) {
                    // The threshold and the message are stored in static AppUtils fields, where
                    // other code can read them after this reply.
                    AppUtils.amountThreshold = (Double) object.getData();

                    AppUtils.defaultValue = object.getMessage();

                    // When the required points are worth more than the threshold, the server
                    // message is shown, but initConfirmView still runs afterwards.
                    if (AppUtils.pointsToAmount(Double.valueOf(arguments.getDouble("RequiredPoint")), (Activity)hostListener) > AppUtils.amountThreshold) {
                        String errMsg = object.getMessage();
                        FragmentActivity act = getActivity();
                        View.OnClickListener dismissListener = new CardInnerDismissListener(this);
                        // getActivity() is null once the fragment is detached, and then no dialog
                        // is shown.
                        if (act != null) {
                            alertDialog = new MessageDialog(act, errMsg, dismissListener);
                            alertDialog.show();
                        }
                    }

                    initConfirmView();
                } else
                    ((TalletorActivity) getActivity()).showMessageDialog(object.getMessage());
            } catch (Exception e) {
                ((TalletorActivity) getActivity()).showMessageDialog(getResourceString(R.string.error_text));
            }
        }

        @Override
        public final void onErrorResponse(VolleyError error) {
            // On a network error only a generic message appears and initConfirmView is not called.
            String msg = getString(R.string.error_text);
            ((TalletorActivity) getActivity()).showMessageDialog(msg);
        }
    }

}// OrderConfirm with card payment
