/*
 * Shows the recharge summary and confirmation screen and drives the booking flow behind it.
 * onActivityCreated reads the recharge details from the arguments, converts the rupee amount to
 * points, sends the proceed-recharge request through RechargeRequests and fills the summary views.
 * A successful proceed callback stores its request number under "expiredList", which
 * buildSaveRequest later reads. A successful save callback turns the booking into an order summary
 * and opens payment. Contact details come from AddressCommonFragment.sharedBundle when it is set,
 * and from the session's application data otherwise.
 */
package com.talletor.recharge.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bobrewardz.R;
import com.talletor.OtpSessionActivity;
import com.talletor.TalletorActivity;
import com.talletor.common.fragment.AddressCommonFragment;
import com.talletor.common.fragment.TalletorMainFragment;
import com.talletor.common.helper.AppUtils;
import com.talletor.common.model.ApplicationDataModel;
import com.talletor.common.model.BookingIdModel;
import com.talletor.common.model.OrderDetails;
import com.talletor.customviews.MessageDialog;
import com.talletor.networking.CommonJsonObjectModel;
import com.talletor.networking.CommonRequest;
import com.talletor.recharge.RechargeRequests;
import com.talletor.recharge.model.ProceedRechargeResponse;
import com.talletor.recharge.model.ProceedToRechargeRequestModel;
import com.talletor.recharge.model.SaveRechargeRequest;
import com.talletor.util.AppSession;
import com.talletor.util.BaseFragment;

import java.util.Vector;

import mpoint.com.mpointintegration.mpoint.model.GeneralRequestModel;

import org.json.JSONException;
import org.json.JSONObject;

public class Recharge_receiptDetail extends BaseFragment implements
        RechargeRequests.RechargeResponseCallback {
    /**
     * Created in onActivityCreated with this fragment as its response callback; it is null before
     * that.
     */
    RechargeRequests presenter = null;
    /**
     * Snapshot of the session's available points, taken in onActivityCreated; nothing here
     * refreshes it later.
     */
    public double availablePoints = 0.0;
    private Button redeemButton;
    private double rechargeAmount = 0.0;
    /**
     * Points equivalent of rechargeAmount from AppUtils.amountToPoints; it is shown on screen and
     * passed on to payment.
     */
    double pointsRequired = 0.0;
    /**
     * The host activity seen through the listener interface; other methods cast the same object to
     * OtpSessionActivity, TalletorActivity, FragmentActivity or Activity.
     */
    TalletorMainFragment.TalletorActivityListener activity;
    /**
     * The fragment's own arguments Bundle, so values written into it, such as "rechargePoint" and
     * "expiredList", stay with the fragment.
     */
    Bundle arguments = null;
    /**
     * Chooses the service type and the circle or subscriber row of the order summary; the
     * on-screen layout uses the "rechargeType" integer instead.
     */
    private boolean isMobileRecharge = false;
    private CommonRequest<ProceedToRechargeRequestModel> rechargeRequest;
    AddressCommonFragment.AddressActions addressCallback = null;
    /**
     * Holds the last dialog shown on an error path; it stays null until such a path assigns it.
     */
    private MessageDialog dialog;
    private View.OnClickListener dialogListener = new ReceiptClickListener(this);
    private PointsHolder pointsHolder;


    private TextView pointsText;
    private TextView rupeeText;
    private TextView contactNameText;
    private TextView mobileText;
    private TextView operatorNameText;
    private TextView circleText;
    private TextView subscribeIdText;
    private TextView planDetailsText;
    private TextView recMobileText;
    private TextView recEmailText;
    private TextView termsText;

    private ImageView receiptIcon;
    private ImageView editContactIcon;
    private LinearLayout operatorLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                   Bundle savedInstanceState) {
        return inflater.inflate(R.layout.recharge_receipt_detail, container,
                false);

    }

    /**
     * Requires a dialog already shown by an error path and an OtpSessionActivity host.
     * popBackStack only queues the pop, so the fragment leaves on the fragment manager's next
     * pass.
     */
    public final void closeAndPopBack() {
        dialog.dismiss();
        OtpSessionActivity session = (OtpSessionActivity) activity;
        session.getSupportFragmentManager().popBackStack();
    }

    /**
     * Builds the save-recharge request from the contact bundle and the request number stored by a
     * proceed response. It must therefore run after that response arrives, or the request number
     * is null.
     */
    public final CommonRequest<SaveRechargeRequest> buildSaveRequest() {

        // Obtains the session with the application context before reading the stored application
        // data, in the same sequence PointsHolder uses.
        AppSession.getInstance(((FragmentActivity) activity).getApplicationContext());
        ApplicationDataModel model = AppSession.loadApplicationData();
        AppSession.saveApplicationData(model);

        CommonRequest<SaveRechargeRequest> request = new CommonRequest<SaveRechargeRequest>(new SaveRechargeRequest());
        Bundle bundle = getContactBundle();
        request.getData().setContactMobileNumber(bundle.getString("phone"));
        // The email must be non-null, since trim() is called on it; surrounding spaces are
        // removed.
        request.getData().setEmail("" + bundle.getString("email").trim());
        request.getData().setFirstname(bundle.getString("firstname"));
        request.getData().setLastName(bundle.getString("lastname"));
        request.getData().setPhone(bundle.getString("phone"));

        // A missing or empty salutation defaults to "Mr."; any other value, such as "Ms.", is sent
        // as it is.
        if (bundle.getString("salutation") == null || bundle.getString("salutation").isEmpty()) {
            request.getData().setTitle("Mr.");
        } else {
            request.getData().setTitle(bundle.getString("salutation"));
        }
        // The request number saved by onMobileRechargeResponse or onDthRechargeResponse; it is
        // null if neither has stored one yet.
        request.getData().setRequestNo(arguments.getString("expiredList"));
        // The numeric member id is always sent as 0, with the encrypted id from the session model
        // sent alongside it.
        request.getData().setMemberId(0L);
        request.getData().setMemberId_Encrypted(model.getMemberID_Encrypted());


        return request;
    }

    /**
     * Requires a TalletorActivity host; the back stack is popped at once, not queued.
     */
    @Override
    public final void reset() {
        TalletorActivity session = (TalletorActivity) activity;
        session.getSupportFragmentManager().popBackStackImmediate();
    }


    /**
     * Order matters here. activity is assigned before PointsHolder is built, because PointsHolder
     * casts it. pointsHolder is set before getContactBundle runs near the end, because that method
     * reads its model when no shared bundle exists.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {

        super.onActivityCreated(savedInstanceState);

        activity = (TalletorMainFragment.TalletorActivityListener) getActivity();
        presenter = new RechargeRequests(Recharge_receiptDetail.this);
        if (getActivity() != null) {
            AppUtils.fetchGeneralRequest((FragmentActivity) activity);
        }
        pointsHolder = new PointsHolder();
        ((OtpSessionActivity) activity).updatePointsBar(activity.getCustomActionBar());
        redeemButton = (Button) getView().findViewById(R.id.summ_redeem);
        // Arguments must be present; a null Bundle makes the next getDouble throw.
        arguments = getArguments();
        rechargeAmount = arguments.getDouble("rechargeAmount");
        arguments.putDouble("rechargePoint", AppUtils.amountToPoints(rechargeAmount, ((Activity) activity)));
        pointsRequired = AppUtils.amountToPoints(rechargeAmount, ((Activity) activity));

        // Unchecked cast of the serialized request passed in by the caller; a missing entry gives
        // null, and the proceedRecharge call below then throws.
        rechargeRequest = (CommonRequest) arguments.getSerializable("rechargeRequest");

        isMobileRecharge = arguments.getBoolean("isMobileRecharge", false);

        Double amountToPoints = AppUtils.amountToPoints(arguments.getDouble("rechargeAmount"), (OtpSessionActivity) activity);
        arguments.getInt("rechargeType");
        pointsRequired = amountToPoints;
        // Unboxes the session's Double, so the stored available points must be non-null.
        availablePoints = pointsHolder.getAvailablePoints();
        redeemButton.setOnClickListener(new ReceiptSubmitClickListener(this));

        // The proceed request is sent before the views are bound; its callbacks write into
        // arguments, which is already set.
        presenter.proceedRecharge(rechargeRequest.getObject());
        // This resource value is compared with the "rechargeType" argument to choose between the
        // mobile and DTH layouts below.
        Integer mobile_recharge = AppUtils.getIntegerResource(R.integer.mobile_recharge, (FragmentActivity) activity);
        AppUtils.getIntegerResource(R.integer.dth_recharge, (FragmentActivity) activity);
        operatorLayout = (LinearLayout) getView().findViewById(R.id.deviceOperator);
        receiptIcon = (ImageView) getView().findViewById(R.id.rechargeIconReceipt);
        getView().findViewById(R.id.operatorImage);
        pointsText = (TextView) getView().findViewById(R.id.PointsToRedeem);
        rupeeText = (TextView) getView().findViewById(R.id.RupeeToRedeem);
        contactNameText = (TextView) getView().findViewById(R.id.contanctName);
        mobileText = (TextView) getView().findViewById(R.id.mobileNumToRecharge);
        operatorNameText = (TextView) getView().findViewById(R.id.operatorName);
        circleText = (TextView) getView().findViewById(R.id.circleName);
        subscribeIdText = (TextView) getView().findViewById(R.id.subscribeId);
        planDetailsText = (TextView) getView().findViewById(R.id.planDetails);
        recMobileText = (TextView) getView().findViewById(R.id.rec_mobile_num);
        recEmailText = (TextView) getView().findViewById(R.id.rec_email_txt);
        termsText = (TextView) getView().findViewById(R.id.txtTerms);

        String terms = getString(R.string.cart_terms_condition);
        SpannableString spannableString = new SpannableString(terms);
        // The link span needs the terms string to be at least 20 characters long; a shorter string
        // gives setSpan a negative start, and it throws.
        ClickableSpan clickableSpan = new TncSpan(this);

        // The last 20 characters of the terms text are the clickable link
        spannableString.setSpan(clickableSpan, terms.length() - 20, terms.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        termsText.setText(spannableString);
        termsText.setMovementMethod(LinkMovementMethod.getInstance());
        editContactIcon = (ImageView) getView().findViewById(R.id.editContactDetail);
        // Both amounts are formatted through string resources: the rupee amount from the arguments
        // and the converted points.
        rupeeText.setText(String.format(getString(R.string.amount_rs), arguments.getDouble("rechargeAmount")));
        pointsText.setText(String.format(getString(R.string.point_dis_only), pointsRequired));

        mobileText.setText(arguments.getString("mobile"));
        operatorNameText.setText(arguments.getString("operator"));
        operatorNameText.setVisibility(View.VISIBLE);

        circleText.setText(arguments.getString("circle"));
        subscribeIdText.setText(arguments.getString("subscriber"));

        String contactNameStr = arguments.getString("contactName");

        // With the mobile type, only the subscriber id is hidden; any other value hides the
        // circle, the mobile number and the operator row instead.
        if (arguments.getInt("rechargeType") == mobile_recharge) {
            subscribeIdText.setVisibility(View.GONE);
        } else {
            circleText.setVisibility(View.GONE);
            mobileText.setVisibility(View.GONE);
            operatorLayout.setVisibility(View.GONE);
        }

        if (contactNameStr != null && !contactNameStr.isEmpty()) {
            contactNameText.setText(arguments.getString("contactName"));
        } else {
            contactNameText.setVisibility(View.GONE);
        }

        String rechargePlanStr = arguments.getString("rechargeplan");
        // A plan such as "Talk 100|28 days" splits on the escaped pipe into "Talk 100" and "28
        // days" and shows as two lines with a Validity label. Text without a pipe is shown whole
        // as HTML.
        if (rechargePlanStr != null && rechargePlanStr != "" && rechargePlanStr.length() > 0) {
            Log.d("rechargePlanStr", "initVariables: " + rechargePlanStr);
            String[] planDetails = rechargePlanStr.split("\\|");
            if (planDetails.length > 1) {
                planDetailsText.setText(Html.fromHtml(planDetails[0] + "<br/> Validity: " + planDetails[1]));
            } else {
                planDetailsText.setText(Html.fromHtml(rechargePlanStr));
            }

        }

        if (arguments.getInt("rechargeType") == mobile_recharge) {
            receiptIcon.setImageDrawable(getResources().getDrawable(R.drawable.mobile_reciept_screen_icon));
        } else {
            receiptIcon.setImageDrawable(getResources().getDrawable(R.drawable.dth_icon));
        }

        editContactIcon.setOnClickListener(new AddressClickListener(this));

        Bundle contactBundle = getContactBundle();

        if (AddressCommonFragment.sharedBundle != null) {
            contactBundle = AddressCommonFragment.sharedBundle;
        }

        // The helper's result is shown after a fixed "+91" prefix, and the email is shown as
        // stored in the bundle.
        String mob = com.talletor.util.AppUtils.getLast10Digits(contactBundle.getString("phone"));
        recMobileText.setText("+91" + mob);
        recEmailText.setText(contactBundle.getString("email"));

    }

    /**
     * When AddressCommonFragment.sharedBundle is set, it returns that Bundle itself, so a caller
     * that edits the result edits the shared one. Otherwise it builds a new Bundle from the
     * session profile, which needs pointsHolder to exist. The "middlename" entry is filled, but
     * buildSaveRequest does not read it.
     */
    public final Bundle getContactBundle() {

        Bundle b;
        if (AddressCommonFragment.sharedBundle != null) {
            b = AddressCommonFragment.sharedBundle;
        } else {
            b = new Bundle();

            b.putString("email", pointsHolder.model.getEmailID());
            b.putString("phone", pointsHolder.model.getMobile());
            b.putString("firstname", pointsHolder.model.getFirstName());
            b.putString("middlename", pointsHolder.model.getMiddleName());
            b.putString("lastname", pointsHolder.model.getLastName());
            b.putString("salutation", pointsHolder.model.getSalutation());
        }
        return b;
    }

    /**
     * Loads the session's application data once, at construction; getAvailablePoints and
     * getContactBundle both read that same snapshot.
     */
    final class PointsHolder {

        ApplicationDataModel model;

        /**
         * Casts the outer fragment's activity field, so it may only be built after that field is
         * assigned.
         */
        public PointsHolder() {
            AppSession.getInstance(((FragmentActivity) activity).getApplicationContext());
            model = AppSession.loadApplicationData();
        }

        public final Double getAvailablePoints() {
            return model.getAvailablePoints();
        }

    }

    /**
     * There are three outcomes. Success with a non-empty request number stores it under
     * "expiredList" and shows nothing. Success without one, or any failure, passes the server
     * message to OtpSessionActivity.showErrorDialog.
     */
    @Override
    public final void onMobileRechargeResponse(CommonJsonObjectModel<ProceedRechargeResponse> response) {
        if (response.getSucceeded() == 1) {
            String requestNo = response.getData().getRequestNo();
            if (requestNo != null && !requestNo.isEmpty()) {
                arguments.putString("expiredList", requestNo);
                return;
            }

            dialog = OtpSessionActivity.showErrorDialog(getActivity(), response.getMessage(), dialogListener);
            return;
        }
        dialog = OtpSessionActivity.showErrorDialog(getActivity(), response.getMessage(), dialogListener);
    }

    /**
     * On success, the request number is stored under "expiredList" without the null or empty check
     * used for mobile. On failure, the server message goes to showErrorDialog.
     */
    @Override
    public final void onDthRechargeResponse(
            CommonJsonObjectModel<ProceedRechargeResponse> response) {

        if (response.getSucceeded() == 1) {
            String requestNo = response.getData().getRequestNo();

            CommonRequest<GeneralRequestModel> request = new CommonRequest<GeneralRequestModel>(new GeneralRequestModel());
            arguments.putString("expiredList", requestNo);
        } else {
            dialog = OtpSessionActivity.showErrorDialog(getActivity(), response.getMessage(), dialogListener);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public final Activity getHostActivity() {
        return (Activity) activity;
    }

    /**
     * Shows a generic error toast from resources rather than any server message; getActivity()
     * must be non-null.
     */
    @Override
    public final void onRequestFailed() {
        String errOccured = getActivity().getResources().getString(R.string.err_occured_req_process);
        AppUtils.showErrorToast(errOccured, (Activity) getActivity());
    }

    @Override
    public final Integer getRechargeMode() {
        return arguments.getInt("rechargeType");
    }

    /**
     * Clears the shared contact bundle before looking at the result, so later screens start again
     * from the session profile. A success without an encrypted booking id returns without
     * navigating. A success with one builds the booking JSON and the order summary and opens
     * payment, and a failure shows the server message.
     */
    @Override
    public final void onSaveRechargeResponse(CommonJsonObjectModel<BookingIdModel> response) {

        AddressCommonFragment.sharedBundle = null;
        if (response.getSucceeded() == 1) {
            if (response.getData().getBookingId_Encrypted() == null) {
                return;
            }

            String booking = response.getData().getBookingId_Encrypted();
            JSONObject json = new JSONObject();
            try {
                json.put("BookingId", booking);

                // Summary rows in display order: service type, operator, mobile, then subscriber
                // for DTH or circle for mobile, then total amount and total points.
                Vector<OrderDetails> details = new Vector<OrderDetails>();

                String serviceType = null;
                if (isMobileRecharge) {
                    serviceType = getString(R.string.order_summary_rechg_mob_title);
                } else {
                    serviceType = getString(R.string.order_summary_rechg_dth_title);
                }

                details.add(new OrderDetails(getString(R.string.order_summary_service_type_title), serviceType));
                details.add(new OrderDetails(getString(R.string.order_summary_operator_title), arguments.getString("operator")));
                details.add(new OrderDetails(getString(R.string.order_summary_mobile_title), arguments.getString("mobile")));
                if (!isMobileRecharge) {
                    details.add(new OrderDetails(getString(R.string.order_summary_subscriber_title), arguments.getString("subscriber")));
                } else {
                    details.add(new OrderDetails(getString(R.string.order_summary_circle_title), arguments.getString("circle")));
                }
                // Two-decimal formatting, so 199.5 becomes "199.50"; the points row is formatted
                // the same way.
                details.add(new OrderDetails(getString(R.string.order_summary_totamount_title), String.format("%.2f", rechargeAmount)));
                details.add(new OrderDetails(getString(R.string.order_summary_totpoint_title), String.format("%.2f", pointsRequired)));


                Bundle b = new Bundle();
                b.putString("json", json.toString());
                b.putSerializable("vector", details);
                b.putString("BookingType", response.getData().getBookingType());
                b.putString("BookingId", response.getData().getBookingId_Encrypted());
                // Required points are recomputed from the amount, while the payment value below is
                // pointsRequired after roundTwoDecimals.
                b.putDouble("RequiredPoint", AppUtils.amountToPoints(rechargeAmount, ((Activity) activity)));
                double currencyValue = AppUtils.roundTwoDecimals(pointsRequired);
                AppUtils.roundTwoDecimals(pointsHolder.getAvailablePoints().doubleValue());
                AppUtils.navigateToPayment(currencyValue, (FragmentActivity) activity, b, getContainerId());

            } catch (JSONException e) {
                // Only json.put can throw here; the error is printed, and no navigation happens.
                e.printStackTrace();
            }

        } else {
            dialog = OtpSessionActivity.showErrorDialog(getActivity(), response.getMessage(), dialogListener);
        }
    }


}
