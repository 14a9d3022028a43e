/*
 * Lets a member enter a rupee amount to pay with points, card or both, checks it and hands it to
 * the next payment screen. onActivityCreated builds the views and listeners, attaches
 * AmountTextWatcher and requests the server configuration, whose handler fills the static limits,
 * fees and payment flags in MPointConstants. Guests get a sign-in/sign-up dialog, and their amount
 * is kept in MPointActivity.guestEnterDetailMpoint. When they return logged in with autofill set,
 * initialize refills the field and goes straight on to checkPaymentConditions.
 */
package mpoint.com.mpointintegration.mpoint.fragment;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;

import java.lang.reflect.Type;

import mpoint.com.mpointintegration.R;
import mpoint.com.mpointintegration.common.DialogMpointConfirmation;
import mpoint.com.mpointintegration.common.MPointBaseFragment;
import mpoint.com.mpointintegration.common.MPointConstants;
import mpoint.com.mpointintegration.common.MPointUtils;
import mpoint.com.mpointintegration.mpoint.activity.MPointActivity;
import mpoint.com.mpointintegration.mpoint.model.MPointConfigurationModel;
import mpoint.com.mpointintegration.networking.CommonJsonObjectModel;
import mpoint.com.mpointintegration.networking.MPointAPIRequestHelper;
import mpoint.com.mpointintegration.networking.SessionManager;
import com.talletor.common.model.ApplicationDataModel;

import org.json.JSONException;
import org.json.JSONObject;

public class MPointMainFragment extends MPointBaseFragment {

    private LinearLayout llBalance;
    private ImageButton btnBack;
    private Button btnSubmit;
    private TextView tvUserBalance;

    LinearLayout llLayoutMpoint;
    ImageView imInfo;

    LinearLayout llLayout;
    /**
     * Copied once from MPointUtils.availableAmountz in initialize, and read only by validate's
     * full-point check.
     */
    private double dblAvailableBalanceAmount;
    EditText etMPointAmount;
    MPointActivity activity;

    boolean isLogin;
    DialogMpointConfirmation.CustomMpointDialogListner customMpointDialogListner;

    /**
     * Stays null until first computed. AmountTextWatcher keeps it in step with the field.
     * callPaymentScreenViaTalletorActivity derives it from the field only while it is still null.
     */
    Double totalPointsTobeRedeemed;
    /**
     * Set by callConfiguration as soon as the request is queued, not when it succeeds. The guards
     * in onActivityCreated and AmountTextWatcher therefore ask for the configuration only once per
     * fragment instance.
     */
    boolean isConfigCalled = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_mpoint_main, container, false);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // initialize must run first, because trigger uses etMPointAmount found there. The autofill
        // text set inside initialize is written before the watcher exists, so
        // totalPointsTobeRedeemed stays null on that path and callPaymentScreenViaTalletorActivity
        // derives it from the field.
        initialize();
        trigger();

        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        if (!isConfigCalled) {
            callConfiguration();
        }

    }


    private void trigger() {
        etMPointAmount.addTextChangedListener(new AmountTextWatcher(this));
    }

    public void initialize() {
        llLayoutMpoint = (LinearLayout) getView().findViewById(R.id.llLayoutMpoint);
        llLayout = (LinearLayout) getView().findViewById(R.id.llLayout);
        imInfo = (ImageView) getView().findViewById(R.id.imInfo);

        tvUserBalance = (TextView) getView().findViewById(R.id.tvUserBalance);
        llBalance = (LinearLayout) getView().findViewById(R.id.llBalance);

        // Logged-in members see their balance as the rupee value of their points. For guests the
        // balance row is hidden and the stored available points are reset to 0.00 in the session.
        if (SessionManager.getInstance(getActivity()).getApplicationData().isLogedin()) {
            llBalance.setVisibility(View.VISIBLE);
            tvUserBalance.setText("\u20b9" + MPointUtils.getAmountForPoint(SessionManager.getInstance(getActivity()).getApplicationData().getAvailablePoints(), getActivity()));
        } else {
            llBalance.setVisibility(View.GONE);
            ApplicationDataModel ApplicationDataModel = SessionManager.getInstance(getActivity()).getApplicationData();
            ApplicationDataModel.setAvailablePoints(0.00);
            SessionManager.getInstance(getActivity()).setApplicationData(ApplicationDataModel);
        }

        activity = (MPointActivity) getActivity();
        btnSubmit = (Button) getView().findViewById(R.id.btnSubmit);
        etMPointAmount = (EditText) getView().findViewById(R.id.etMPointAmount);
        // The back button belongs to the activity's layout, not this fragment's view, so this
        // listener replaces whatever listener it had before.
        btnBack = (ImageButton) getActivity().findViewById(R.id.btnBack);

        dblAvailableBalanceAmount = MPointUtils.availableAmountz;
        imInfo.setOnClickListener(new InfoClickListener(this));
        customMpointDialogListner = new SignInUpListener(this);
        btnSubmit.setOnClickListener(new MPointMainPayClickListener(this));
        btnBack.setOnClickListener(new MPointMainBackClickListener(this));

        // Resumes a guest's earlier entry once they are logged in. A positive amount that passes
        // validatemPoint goes straight to checkPaymentConditions.
        if (MPointActivity.guestEnterDetailMpoint.isAutoFillAmount() && SessionManager.getInstance(getContext()).getApplicationData().isLogedin()) {

            if(MPointActivity.guestEnterDetailMpoint.getAmount()>0){
                etMPointAmount.setText("" + MPointActivity.guestEnterDetailMpoint.getAmount());

                if(validatemPoint()){
                    checkPaymentConditions();
                }
            }else {
                etMPointAmount.setText("");
            }
        }
    }

    /**
     * Returns true only when the field is non-empty and the user is logged in. For a guest it
     * shows the sign-in dialog and stores a positive amount, for example "250", for autofill after
     * login, then returns false.
     */
    final boolean validatemPoint() {

        if (etMPointAmount.getText().toString().trim().length() == 0) {
            showPopup(getString(R.string.error_enter_amount));
            return false;
        }


        ApplicationDataModel ApplicationDataModel = SessionManager.getInstance(getContext()).getApplicationData();

        if (SessionManager.getInstance(getContext()).getApplicationData().isLogedin()) {
            return true;

        } else {
            ((MPointActivity) getActivity()).showSignInSignUpDialog("SignIn/SignUp", getString(R.string.error_not_sing_in), customMpointDialogListner);

            if (etMPointAmount.getText().length() == 0) {
                MPointActivity.guestEnterDetailMpoint.setAmount("");
            } else if (Double.valueOf(Double.parseDouble(etMPointAmount.getText().toString().trim())) > 0) {
                MPointActivity.guestEnterDetailMpoint.setAmount("" + etMPointAmount.getText());
            }
            return false;

        }

    }

    /**
     * Fails on an empty field, on an amount outside MIN_AMOUNT..MAX_AMOUNT (each limit is skipped
     * while it is null), and for a logged-in full-point payment above dblAvailableBalanceAmount.
     * For example, with limits 100..5000 and a balance of 300, the amounts 50, 6000 and 400 all
     * return false. Guests get the same dialog and amount handling as in validatemPoint.
     */
    public boolean validate() {

        ApplicationDataModel ApplicationDataModel = SessionManager.getInstance(getContext()).getApplicationData();
        boolean isLogin = SessionManager.getInstance(getContext()).getApplicationData().isLogedin();
        boolean isFullPointPayment = isFullPointPayment();

        String strMPointAmount = "" + etMPointAmount.getText().toString();
        if (strMPointAmount.length() <= 0)
            return false;

        double MPointAmount = Double.parseDouble(strMPointAmount);
        double rate = MPointConstants.POINT_RATIO;

        if (MPointConstants.MIN_AMOUNT != null && MPointConstants.MIN_AMOUNT > MPointAmount) {
            return false;
        }

        if (MPointConstants.MAX_AMOUNT != null && MPointConstants.MAX_AMOUNT < MPointAmount) {
            return false;
        }

        if (isLogin && isFullPointPayment) {
            if (MPointAmount > dblAvailableBalanceAmount) {
                return false;
            }
        }

        if (!isLogin) {
            ((MPointActivity) getActivity()).showSignInSignUpDialog("SignIn/SignUp", getString(R.string.error_not_sing_in), customMpointDialogListner);
            if (etMPointAmount.getText().length() == 0) {
                MPointActivity.guestEnterDetailMpoint.setAmount("");
            } else if (Double.valueOf(Double.parseDouble(etMPointAmount.getText().toString().trim())) > 0) {
                MPointActivity.guestEnterDetailMpoint.setAmount("" + etMPointAmount.getText());
            }
            return false;
        }

        return true;
    }


    /**
     * The first request, while MIN_AMOUNT is still null, sends the program id and shows a loader.
     * Later requests go without a loader and with an empty JSON body. The response is handled by
     * GetGeneralConfiguration.
     */
    final void callConfiguration() {
        Type type = new MPointConfigurationTypeToken().getType();

        JSONObject objDataWrap = new JSONObject();
        try {
            objDataWrap.put("programId", MPointActivity.programID);
            objDataWrap.put("productName", "");
            objDataWrap.put("productConfigurationName", "");

        } catch (JSONException e) {
            e.printStackTrace();
        }

        MPointUtils.addLog(MPointConstants.ERROR, "log", " callConfiguration ");
        if(MPointConstants.MIN_AMOUNT==null){
            MPointAPIRequestHelper.callPostRequest("/MPoint/GetMPointConfig", type, objDataWrap, new GetGeneralConfiguration(), getContext());
        }else{
            MPointAPIRequestHelper.callPostRequestWithoutLoader("/MPoint/GetMPointConfig", type, new JSONObject(), new GetGeneralConfiguration(), getContext());
        }

        isConfigCalled = true;
    }

    /**
     * Before showing anything, clears the saved guest amount, the sign-in flag and autofill, so
     * any popup cancels a pending auto-resume.
     */
    public void showPopup(String message) {

        MPointActivity.guestEnterDetailMpoint.setAmount("");
        MPointActivity.isForSignInMPoint = false;
        MPointActivity.guestEnterDetailMpoint.setAutoFillAmount(false);

        final Dialog dialog;

        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        LayoutInflater li = LayoutInflater.from(getActivity());
        View vDialog = li.inflate(R.layout.what_is_mpoint_dialog, null);
        dialog = new Dialog(getActivity());
        dialog.addContentView(vDialog, lp);
        dialog.getWindow().setBackgroundDrawable(
                new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;

        TextView tv = (TextView) vDialog.findViewById(R.id.tv_message);
        Spanned s = Html.fromHtml(message);
        // The Spanned text is concatenated into a plain String, so HTML entities are decoded but
        // styling spans are not kept.
        tv.setText("" + s);

        Button btnOk = (Button) vDialog.findViewById(R.id.btn_ok);
        btnOk.setOnClickListener(new DismissDialogClickListener(dialog));
        dialog.show();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    /**
     * Clears the guest resume state, then routes by the configured payment flags. Points only: a
     * balance worth under ₹1 or below the amount shows a popup; for example, points worth 250 with
     * an entry of 300 show the insufficient message with " ₹250.0". Points and card: goes on with
     * a locked amount. Card only: goes on with editable reward points. When both flags are false,
     * nothing happens. The amount is read with Integer.parseInt, so the field is expected to hold
     * a whole number.
     */
    final void checkPaymentConditions() {

        MPointActivity.guestEnterDetailMpoint.setAmount("");
        MPointActivity.isForSignInMPoint = false;
        MPointActivity.guestEnterDetailMpoint.setAutoFillAmount(false);

        double actualPoints = MPointUtils.getAmountForPoint(SessionManager.getInstance(getActivity()).getApplicationData().getAvailablePoints(), getActivity());

        if (MPointConstants.PayByPoint && !MPointConstants.PayByCard) {
            if (actualPoints < 1) {
                showPopup(getString(R.string.error_talletor_points));
                return;
            } else if (Integer.parseInt(etMPointAmount.getText().toString().trim()) > actualPoints) {
                showPopup(getString(R.string.error_talletor_insufficient) + " \u20b9" + actualPoints);
                return;
            } else if (Integer.parseInt(etMPointAmount.getText().toString().trim()) <= actualPoints) {
                callPaymentScreenViaTalletorActivity(false);
            }
        }

        if (MPointConstants.PayByPoint && MPointConstants.PayByCard) {
            Integer.parseInt(etMPointAmount.getText().toString().trim());
            callPaymentScreenViaTalletorActivity(false);
        }

        if (!MPointConstants.PayByPoint && MPointConstants.PayByCard) {
            Integer.parseInt(etMPointAmount.getText().toString().trim());
            callPaymentScreenViaTalletorActivity(true);
        }


    }

    /**
     * Uses totalPointsTobeRedeemed as kept by the watcher. Only when it is still null is it
     * computed from the field, and an empty field returns without navigating. The Bundle goes into
     * the shared static MPointUtils.nextIntentz, which is started before this activity finishes.
     */
    public void callPaymentScreenViaTalletorActivity(boolean isRewardsPointEditable) {
        Bundle bundle = new Bundle();
        bundle.putString("BookingType", "MPointBooking");
        if (totalPointsTobeRedeemed == null) {
            if (etMPointAmount.getText().toString().trim().length() > 0)
                totalPointsTobeRedeemed = MPointUtils.getPointForAmount(Double.parseDouble(etMPointAmount.getText().toString().trim()), getActivity());
            else return;
        }
        MPointUtils.addLog(MPointConstants.DEBUG, "Shared", "Total Point: " + totalPointsTobeRedeemed);
        bundle.putDouble("RequiredPoint", totalPointsTobeRedeemed);
        bundle.putBoolean("PayByPoint", MPointConstants.PayByPoint);
        bundle.putBoolean("PayByCard", MPointConstants.PayByCard);
        bundle.putBoolean("isRewardsPointEditable", isRewardsPointEditable);
        bundle.putDouble("requiredAmount", Integer.parseInt(etMPointAmount.getText().toString().trim()));
        MPointUtils.nextIntentz.putExtra("Data", bundle);
        MPointUtils.nextIntentz.putExtra("MPoint", true);
        startActivity(MPointUtils.nextIntentz);
        getActivity().finish();
    }

    /**
     * Going through Integer.parseInt drops leading zeros, so "007" becomes "7". Both branches
     * change the text and so run AmountTextWatcher again.
     */
    public void setAmount(String Amount) {
        if (Amount.length() > 0) {
            etMPointAmount.setText("" + Integer.parseInt(Amount));
        } else {
            etMPointAmount.setText("");
        }
    }

    /**
     * Only a response with succeeded == 1 updates the static MPointConstants values that every
     * screen reads. A failed response or a network error leaves them unchanged, so the limits may
     * stay null and AmountTextWatcher keeps its fallback cap.
     */
    public class GetGeneralConfiguration implements Response.ErrorListener, Response.Listener<CommonJsonObjectModel<MPointConfigurationModel>> {

        @Override
        public void onResponse(CommonJsonObjectModel<MPointConfigurationModel> response) {
            MPointUtils.addLog(MPointConstants.ERROR, "log", new Gson().toJson(response));
            if (response.getSucceeded() == 1) {
                MPointConstants.MIN_AMOUNT = response.getData().getMinAmount();
                MPointConstants.MAX_AMOUNT = response.getData().getMaxAmount();

                MPointConstants.DESCRIPTION = response.getData().getMpointDescription();

                MPointConstants.MEMBER_POINT_SERVICE_CHARGE = response.getData().getStaticMemberPtsFee();
                MPointConstants.MEMBER_CASH_SERVICE_CHARGE = response.getData().getStaticMemberCashFee();
                MPointConstants.FEE_MESSAGE = response.getData().getFeeMessage();

                MPointConstants.PayByCard = response.getData().isPayByCard();
                MPointConstants.PayByPoint = response.getData().isPayByPoint();
                MPointUtils.addLog(MPointConstants.ERROR, "log", " Max" + MPointConstants.MAX_AMOUNT + " Min" + MPointConstants.MIN_AMOUNT);

            }
        }

        @Override
        public void onErrorResponse(VolleyError error) {
            MPointUtils.addLog(MPointConstants.ERROR, "log", " onErrorResponse ");
        }
    }


}
