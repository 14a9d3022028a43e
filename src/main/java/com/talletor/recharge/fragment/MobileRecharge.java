/*
 * Drives the mobile recharge tab, from collecting a phone number, operator, circle and amount to
 * opening the receipt screen. The number is typed or picked from contacts. Operator and circle
 * come from list dialogs, whose picks return through SelectionListener. Once both are filled, a
 * plans link appears; requestPlans fetches plans, onRechargePlansResponse opens a plan list, and
 * the chosen amount comes back in onActivityResult. refresh validates the form, builds the
 * recharge request and moves to the receipt fragment, passing through sign-in first when logged
 * out. getInstance shares one instance and sets clearPending so the next onActivityCreated empties
 * the form.
 */
package com.talletor.recharge.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TextInputEditText;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.text.Html;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bobrewardz.R;
import com.talletor.common.fragment.AddressCommonFragment;
import com.talletor.common.fragment.TalletorMainFragment;
import com.talletor.common.helper.AppUtils;
import com.talletor.common.model.BaseResponseModel;
import com.talletor.networking.CommonController;
import com.talletor.networking.CommonJsonObjectModel;
import com.talletor.networking.CommonRequest;
import com.talletor.recharge.RechargeRequests;
import com.talletor.recharge.activity.RechargePlanActiity;
import com.talletor.recharge.model.ProceedToRechargeRequestModel;
import com.talletor.recharge.model.RechargeOperatorModel;
import com.talletor.recharge.model.RechargePlanRequestModel;
import com.talletor.recharge.model.RechargePlans;
import com.talletor.recharge.model.RechargeRegionModel;
import com.talletor.user.fragments.SignInFragment;
import com.talletor.util.BaseFragment;
import com.talletor.util.RangeCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import mpoint.com.mpointintegration.common.EventHelper;
import mpoint.com.mpointintegration.common.UsageTracker;

public class MobileRecharge extends RechargeCommon implements RechargeRequests.RechargePlansCallback {

    /**
     * Static, so it is shared by every instance for the life of the process; -1 means not yet
     * resolved, and onActivityCreated replaces it with the mobile recharge integer resource.
     */
    public static Integer rechargeTypeId = -1;
    /**
     * Null until the first showOperatorList loads it; positions from the operator dialog index
     * into this list.
     */
    List<RechargeOperatorModel> operators;
    /**
     * Starts empty and is filled on the first showRegionList; positions from the circle dialog
     * index into it.
     */
    List<RechargeRegionModel> regions = new ArrayList<>();
    ImageView phoneIcon;
    AutoCompleteTextView mobileInput;
    TextInputEditText operatorInput;
    TextInputEditText circleInput;
    TalletorMainFragment.TalletorActivityListener host;
    private TextView viewAllPlans;
    private TextView mobileError;
    private TextView amountError;
    private EditText amountInput;
    private LinearLayout planLayout;
    /**
     * Plan name returned by the plan list; refresh blanks it when the submitted amount no longer
     * equals selectedAmount.
     */
    private String rechargePlan;
    /**
     * Keeps updateViewPlansButton to the first onActivityCreated of this instance; later updates
     * come from selections and setUserVisibleHint.
     */
    private boolean planButtonInitialized = false;
    /**
     * Whole-number part of the last amount picked from the plan list, 0 until one is picked.
     */
    private Double selectedAmount = 0d;
    private RechargeRequests presenter = null;
    /**
     * Both ids start at 0 and change only when a dialog pick differs from the current value.
     */
    private int operatorId;
    private int regionId;

    private static MobileRecharge instance;

    /**
     * Passing true replaces the shared instance with a fresh one; either way clearPending is set,
     * so the next onActivityCreated empties the fields and hides the plans link.
     */
    public static MobileRecharge getInstance(boolean createNew) {

        if (createNew) {
            instance = new MobileRecharge();
            instance.dataLoaded = false;
        }
        instance.clearPending = true;
        return instance;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UsageTracker.trackEvent(getActivity(), "V2_App_Page_Viewed",
                mpoint.com.mpointintegration.common.EventHelper.getHashMap(new HashMap<String, Object>() {{
                    put("Screen_Name", "Mobile_Recharge");
                }}, getActivity()));
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    /**
     * Needs onActivityCreated to have run, since it uses viewAllPlans and presenter. The link
     * stays disabled until onRechargePlansResponse re-enables it, which blocks repeat taps while a
     * request is in flight. Any exception is only printed.
     */
    public final void requestPlans() {
        try {
            viewAllPlans.setEnabled(false);
            CommonRequest<RechargePlanRequestModel> request = new CommonRequest<>(new RechargePlanRequestModel());
            request.getData().setRechargeTypeId(rechargeTypeId);
            request.getData().setOperatorId(operatorId);
            request.getData().setRegionId(regionId);
            presenter.fetchRechargePlans(request.getObject());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so the layout's root layout parameters are not applied.
        return inflater.inflate(R.layout.mobile_recharge_form, null);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The hosting activity must implement TalletorActivityListener, or this cast throws.
        host = (TalletorMainFragment.TalletorActivityListener) getActivity();

        // Resolved only while still -1, so a type set earlier on the static field is kept.
        if (rechargeTypeId == -1) {
            rechargeTypeId = AppUtils.getIntegerResource(R.integer.mobile_recharge, (FragmentActivity) host);
        }
        // The fragment itself is the callback, so plan results arrive in onRechargePlansResponse.
        presenter = new RechargeRequests(this);

        mobileInput = getView().findViewById(R.id.txtMobile);
        phoneIcon = getView().findViewById(R.id.imgPhone);
        operatorInput = getView().findViewById(R.id.rechargeOperator);
        circleInput = getView().findViewById(R.id.rechargeCircle);
        amountInput = getView().findViewById(R.id.txtAmount);
        planLayout = getView().findViewById(R.id.planmobile);
        mobileError = getView().findViewById(R.id.err_mobile_num);
        amountError = getView().findViewById(R.id.err_amount);

        viewAllPlans = getView().findViewById(R.id.btn_mobile_view_all_plans);
        viewAllPlans.setText(Html.fromHtml(getString(R.string.default_viewall_plan_text)));

        // For the BOB program the contact-picker icon is hidden, leaving typing as the only way to
        // enter the number.
        if (CommonController.PROGRAM_ID == CommonController.BOB)
            phoneIcon.setVisibility(View.GONE);

        circleInput.setHint(getString(R.string.circle_hint));
        operatorInput.setHint(getString(R.string.operator_hint));
        if (!planButtonInitialized) {
            updateViewPlansButton();
            planButtonInitialized = true;
        }

        operatorInput.setOnClickListener(new MobileRechargeSubmitListener(this));
        circleInput.setOnClickListener(new MobileRechargeResetListener(this));
        planLayout.setOnClickListener(new MobileRechargeRefreshListener(this));
        phoneIcon.setOnClickListener(new PhoneIconClickListener(this));
        AppUtils.enableCursorOnClick(mobileInput);

        // Clears the form once per getInstance call, then resets the flag so later recreations of
        // the view keep what was entered.
        if (clearPending) {
            mobileInput.setText("");
            circleInput.setText("");
            operatorInput.setText("");
            amountInput.setText("");
            viewAllPlans.setVisibility(View.GONE);
            clearPending = false;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Shows an underlined plans link only when both operator and circle text are non-empty. For
     * example, operator set and circle blank hides it.
     */
    private void updateViewPlansButton() {
        String operator = operatorInput.getText().toString();
        String region = circleInput.getText().toString();
        if (operator.length() > 0 && region.length() > 0) {
            String underlined = getString(R.string.viewplantext_mobile);
            SpannableString content = new SpannableString(underlined);
            content.setSpan(new UnderlineSpan(), 0, content.length(), 0);
            viewAllPlans.setText(content);
            viewAllPlans.setVisibility(View.VISIBLE);
        } else {
            viewAllPlans.setVisibility(View.GONE);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * The pager can call this before the view exists, so the button refresh runs only once getView
     * is non-null.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (getView() != null) {
            updateViewPlansButton();
        }
    }

    /**
     * Re-enables the link first. A succeeded value of 1 with a non-empty list opens the plan
     * activity with request code 2, which onActivityResult handles. An empty list shows an error
     * toast, and any other succeeded value shows the plans error toast. Exceptions, such as
     * missing data, are only printed.
     */
    @Override
    public final void onRechargePlansResponse(CommonJsonObjectModel<BaseResponseModel<RechargePlans>> result) {
        viewAllPlans.setEnabled(true);
        if (result.getSucceeded() == 1) {
            try {
                ArrayList<RechargePlans> arrayOfplans = result.getData().getList();
                if (arrayOfplans.size() > 0) {
                    Intent dataIntent = new Intent((FragmentActivity) host, RechargePlanActiity.class);
                    dataIntent.putExtra("rechargePlanData", arrayOfplans);
                    dataIntent.putExtra("region", circleInput.getText().toString());
                    dataIntent.putExtra("operator", operatorInput.getText().toString());
                    startActivityForResult(dataIntent, 2);
                } else {
                    AppUtils.showErrorToast(getString(R.string.plans_unavail_reg_opert), getActivity());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            Toast.makeText(getActivity(), R.string.error_text_plans, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public final void onRequestFailed() {

    }

    @Override
    public final Activity getHostActivity() {
        return (Activity) host;
    }

    @Override
    public final Integer getRechargeMode() {
        return rechargeTypeId;
    }

    /**
     * The position comes from the operator dialog, whose entries follow the order of operators.
     * Picking the operator already set changes nothing. A different one updates the id and text,
     * refreshes the plans link and clears the amount.
     */
    public final void onOperatorSelected(int position) {
        RechargeOperatorModel value = operators.get(position);

        if (operatorId != value.getOperatorId()) {
            operatorId = value.getOperatorId();
            operatorInput.setText(value.getOperatorName());
            try {
                updateViewPlansButton();
            } catch (Exception e) {
                e.printStackTrace();
            }
            amountInput.setText("");
        }
    }

    /**
     * Same as onOperatorSelected but for circles. A new region clears the amount.
     */
    public final void onRegionSelected(int position) {

        RechargeRegionModel value = regions.get(position);
        if (regionId != value.getRegion_id()) {
            regionId = value.getRegion_id();
            circleInput.setText(value.getName());
            try {
                updateViewPlansButton();
            } catch (Exception e) {
                e.printStackTrace();
            }
            amountInput.setText("");
        }
    }

    /**
     * The phone icon is re-enabled for every result, even a cancelled one.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        phoneIcon.setClickable(true);
        phoneIcon.setFocusable(true);
        phoneIcon.setEnabled(true);

        if (resultCode == Activity.RESULT_OK)
            switch (requestCode) {
                // Contact pick: a valid number fills the field; an invalid one empties it and
                // shows the invalid-mobile error.
                case 1:
                    if (data != null) {
                        String userPhoneNumber = AppUtils.getPhoneFromContact(data.getData(), (Activity) host);

                        if (AppUtils.isValidPhone(userPhoneNumber)) {
                            mobileInput.setText(userPhoneNumber);
                        } else {
                            mobileInput.setText("");
                            host.fillFieldWithLabel(mobileInput, getString(R.string.val_mg_invalid_mobile), mobileError);
                            break;
                        }
                    }
                    break;

                // Plan pick: only the part before the first dot is kept. For example, "199.00"
                // splits into "199" and "00", so the field shows 199 and selectedAmount becomes
                // 199.0.
                case 2:
                    if (data != null && data.hasExtra("rechargeAmount")) {
                        String res = data.getStringExtra("rechargeAmount");
                        // The regex "[.]" matches a literal dot rather than any character.
                        String[] amts = res.split("[.]");
                        if (amts.length > 0) {
                            selectedAmount = AppUtils.toDouble(amts[0]);
                            amountInput.setText(amts[0]);
                        }
                        rechargePlan = data.getStringExtra("rechargeplan");

                        break;
                    }
            }
    }

    /**
     * The checks stop at the first failure, in this order: blank mobile, invalid mobile, blank
     * operator, blank circle, blank amount, then amount range. Only when all pass are the request
     * and the receipt fragment built.
     */
    @Override
    public final void refresh() {
        super.refresh();
        AppUtils.hideKeyboard(getActivity());
        Double amt = 0.00;

        boolean isValid = true;

        // Parsed only when non-empty; a blank amount stays 0 and is caught by the blank-amount
        // check below.
        // An amount that cannot be parsed becomes NaN and fails the range check below.
        if (AppUtils.isNonEmpty(amountInput.getText().toString())) {
            try {
                amt = Double.parseDouble(amountInput.getText().toString());
            } catch (NumberFormatException e) {
                amt = Double.NaN;
            }
        }
        if (!AppUtils.isNonEmpty(mobileInput.getText().toString())) {
            isValid = false;
            host.fillFieldWithLabel(mobileInput, getString(R.string.val_mg_blank_mobile), mobileError);
        } else if (!AppUtils.isValidPhone(mobileInput.getText().toString())) {
            isValid = false;
            host.fillFieldWithLabel(mobileInput, getString(R.string.val_mg_invalid_mobile), mobileError);
        } else if (!AppUtils.isNonEmpty(operatorInput.getText().toString())) {
            isValid = false;
            host.fillField(operatorInput, getString(R.string.val_mg_blank_operator));
        } else if (!AppUtils.isNonEmpty(circleInput.getText().toString())) {
            isValid = false;
            host.fillField(circleInput, getString(R.string.val_mg_blank_circle));
        } else if (!AppUtils.isNonEmpty(amountInput.getText().toString())) {
            isValid = false;
            host.fillFieldWithLabel(amountInput, getString(R.string.val_mg_blank_amount), amountError);
        } else {
            // Bounds come from integer resources through the host. With a minimum of 10, an amount
            // of 5 fails, and so does NaN, because every comparison with NaN is false.
            Integer min_amt = host.resolveCode(R.integer.min_mobile_recharge_amount);
            Integer max_amt = host.resolveCode(R.integer.max_mobile_recharge_amount);
            if (!(amt >= min_amt && amt <= max_amt)) {
                isValid = false;
                host.fillFieldWithLabel(amountInput, getString(R.string.val_mg_invalid_amount), amountError);
            }
        }
        if (isValid) {
            Fragment newFragment = new Recharge_receiptDetail();
            // Clears the shared address bundle before the receipt flow starts.
            AddressCommonFragment.sharedBundle = null;

            ((BaseFragment) newFragment).setContainerId(getContainerId());
            // operator 71 is always recharged with region 26
            if (operatorId == 71 && regionId != 26) {
                regionId = 26;
            }

            CommonRequest<ProceedToRechargeRequestModel> request = new CommonRequest<>(new ProceedToRechargeRequestModel());
            request.getData().setAmount(AppUtils.toDouble(amountInput.getText().toString()));
            request.getData().setMobileNo(mobileInput.getText().toString());
            request.getData().setOperatorId(operatorId);
            request.getData().setRegionId(regionId);
            request.getData().setRechargeTypeId(rechargeTypeId);

            Bundle bundle = new Bundle();
            bundle.putSerializable("rechargeRequest", request);
            double amount = request.getData().getAmount();
            // selectedAmount is unboxed for the compare. For example, picking the 199 plan and
            // then typing 200 blanks the plan name.
            if (selectedAmount != amount) {
                rechargePlan = "";
            }
            bundle.putDouble("rechargeAmount", amount);
            bundle.putString("rechargeplan", rechargePlan);
            bundle.putInt("rechargeType", request.getData().getRechargeTypeId());
            bundle.putBoolean("isMobileRecharge", true);
            bundle.putString("operator", operatorInput.getText().toString());
            bundle.putString("mobile", mobileInput.getText().toString());
            bundle.putString("circle", circleInput.getText().toString());
            newFragment.setArguments(bundle);
            // The submit event records the number, circle, operator, amount and formatted points.
            UsageTracker.trackEvent(getActivity(), "V2_App_Recharge_Mobile_Submit",
                    mpoint.com.mpointintegration.common.EventHelper.getHashMap(new HashMap<String, Object>() {{
                        put("Mobile_Number", mobileInput.getText().toString());
                        put("Circle", circleInput.getText().toString());
                        put("Provider", operatorInput.getText().toString());
                        put("Total_Amount", amount);
                        put("Points_Available", com.talletor.util.AppUtils.getFormattedPoints());
                    }}, getActivity()));

            // A logged-out user sees the sign-in fragment, which carries the receipt fragment as
            // its parent for after login.
            if (!isLoggedIn()) {
                mpoint.com.mpointintegration.common.EventHelper.addSignInViewedEvent(getContext(), "mobile_recharge");
                replaceFragmentInActivity(SignInFragment.createWithParent(newFragment, getContainerId()), (Activity) host, null);
            }else
                replaceFragmentInActivity(newFragment, (Activity) host, null);
        }
    }

    /**
     * Operators are fetched from the host's action listener only while the list is null or empty.
     * The dialog is tagged with operatorInput's id so that SelectionListener can route the pick.
     */
    void showOperatorList() {
        if (operators == null || operators.size() <= 0) {
            operators = host.getActionListener().getOperators(1);
        }
        com.talletor.util.AppUtils.showArrayDialog((Context) host, new SelectionListener(), operatorInput.getId(),
                com.talletor.util.AppUtils.toStringArray(operators));
    }

    /**
     * Regions load lazily the same way, and the dialog is tagged with circleInput's id.
     */
    void showRegionList() {
        if (regions == null || regions.size() <= 0) {
            regions = host.getActionListener().getRegions();
        }
        com.talletor.util.AppUtils.showArrayDialog((Context) host, new SelectionListener(), circleInput.getId(),
                com.talletor.util.AppUtils.toStringArray(regions));
    }

    @Override
    public final String getTabName() {
        return "Mobile";
    }

    /**
     * Routes a dialog pick by the target view id: operatorInput's id goes to onOperatorSelected
     * and circleInput's id to onRegionSelected. Any other id is ignored.
     */
    final class SelectionListener implements RangeCallback {
        private MobileRecharge owner = MobileRecharge.this;

        @Override
        public final void onValuesChanged(Integer targetId, Integer position) {
            if (owner.operatorInput.getId() == targetId) {
                owner.onOperatorSelected(position);
            } else if (owner.circleInput.getId() == targetId) {
                owner.onRegionSelected(position);
            }
        }
    }
}
