/*
 * Runs the DTH recharge form. The user picks an operator from a popup list, enters a subscriber
 * ID, a mobile number and an amount, and can open a plan list whose choice fills in the amount.
 * Choosing an operator copies its amount range, subscriber length and fixed amounts into the form.
 * When the user is logged in, it also prefills fields from saved "dthData" entries for that
 * operator. When the operator's minimum and maximum are equal, a fixed amount field replaces the
 * free one. refresh checks the fields in a fixed order and reports only the first error through
 * the host activity; when all pass, it builds a recharge request and opens the receipt screen,
 * going through sign-in when the user is not logged in.
 */
package com.talletor.recharge.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.Html;
import android.text.InputFilter;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bobrewardz.R;
import com.talletor.common.fragment.TalletorMainFragment;
import com.talletor.common.model.BaseResponseModel;
import com.talletor.networking.CommonJsonObjectModel;
import com.talletor.networking.CommonRequest;
import com.talletor.recharge.RechargeRequests;
import com.talletor.recharge.RechargeRequests.RechargePlanSelectionCallback;
import com.talletor.recharge.activity.RechargePlanActiity;
import com.talletor.recharge.model.ProceedToRechargeRequestModel;
import com.talletor.recharge.model.RechargeOperatorModel;
import com.talletor.recharge.model.RechargePlans;
import com.talletor.user.fragments.SignInFragment;
import com.talletor.util.AppUtils;
import com.talletor.util.BaseFragment;
import com.talletor.util.PrefsManager;
import com.talletor.util.RangeCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import mpoint.com.mpointintegration.common.EventHelper;
import mpoint.com.mpointintegration.common.UsageTracker;

import org.json.JSONArray;

/**
 * Plan list responses arrive through the RechargePlanSelectionCallback interface, while the
 * RechargeCommon overrides below expose the host activity and the recharge type.
 */
public class DthRecharge extends RechargeCommon implements RechargePlanSelectionCallback {
    /**
     * Cached DTH recharge operators.
     */
    List<RechargeOperatorModel> operators;
    /**
     * Hosting activity, used to show field errors and load operators.
     */
    TalletorMainFragment.TalletorActivityListener host;

    private TextView subscriberError, mobileError, amountError;
    EditText operatorField;
    EditText subscriberField;
    EditText fixedAmountField;
    EditText mobileField;
    EditText amountField;
    TextView viewAllPlansButton;
    /**
     * Copied from the selected operator and sent as the request's operator ID.
     */
    int operatorId;
    RechargeOperatorModel selectedOperator;
    RechargeRequests presenter = null;
    private ImageView clearSubscriberButton;
    private ImageView clearMobileButton;
    /**
     * These bounds come from the selected operator and stay 0 until one is chosen. Equal bounds
     * switch the form into fixed amount mode.
     */
    private int minAmount = 0, maxAmount = 0;
    /**
     * When true, the fixed amount field holds the amount and refresh skips the minimum and maximum
     * range check.
     */
    private boolean fixedAmountMode = false;
    /**
     * Whole-number amount of the plan last picked from the plan list. refresh compares it with the
     * submitted amount to decide whether the plan text still applies.
     */
    private Double selectedAmount = 0.0;
    /**
     * The "description|validity" text of the chosen plan. It is passed to the receipt screen, and
     * it is cleared when the submitted amount no longer matches the picked plan.
     */
    private String selectedPlanText;
    /**
     * Static, so the value survives new instances. The value -1 means it has not yet been read
     * from the dth_recharge integer resource in onActivityCreated.
     */
    public static Integer rechargeTypeId = -1;
    private static DthRecharge instance;

    /**
     * Passing true replaces the shared instance with a new one whose data is marked as not loaded.
     * Passing false reuses the current instance. Either way, clearPending is set before the
     * instance is returned.
     */
    public static DthRecharge getInstance(boolean active) {
        if (active) {
            instance = new DthRecharge();
            instance.dataLoaded = false;
        }
        instance.clearPending = true;
        return instance;
    }

    public final void onOperatorSelected(int position) {
        // The position indexes the cached operators list that showOperatorList loaded and offered
        // in the popup.
        selectedOperator = operators.get(position);
        String operatorCode = selectedOperator.getOperatorCode();
        operatorField.setText(selectedOperator.getOperatorName());
        // This runs after the operator name is written, because updateViewAllPlans decides what to
        // show from the operator field's text.
        updateViewAllPlans();
        try {
            if (isLoggedIn()) {
                // "dthData" is read as a JSON array of saved entries. Each entry whose OperatorId
                // string equals the selected operator's ID overwrites the amount, subscriber and
                // mobile fields, so when several entries match, the last one wins.
                String dthData = PrefsManager.getString("dthData");
                if (dthData != null && dthData.length() > 0) {
                    JSONArray jsonArray = new JSONArray(PrefsManager.getString("dthData"));
                    for (int i = 0; i < jsonArray.length(); i++) {
                        if (Integer.toString(selectedOperator.getOperatorId())
                                .equalsIgnoreCase(jsonArray.getJSONObject(i).getString("OperatorId"))) {
                            // Splitting on a literal dot keeps only the whole part. For example, a
                            // saved "299.00" puts 299 in the amount field, while the fixed amount
                            // field below gets the full "299.00".
                            String[] data = jsonArray.getJSONObject(i).get("Amount").toString().split("[.]");
                            if (data.length > 0)
                                amountField.setText(data[0]);
                            subscriberField.setText(jsonArray.getJSONObject(i).get("SubscriberNo").toString());
                            mobileField.setText(jsonArray.getJSONObject(i).get("MobileNo").toString());
                            fixedAmountField.setText(jsonArray.getJSONObject(i).get("Amount").toString());
                        }
                    }
                }
            }

        } catch (Exception e) {
            // Any failure while reading or parsing the saved JSON is only logged. Fields already
            // filled stay as they are, and operator setup continues.
            e.printStackTrace();
        }
        operatorId = selectedOperator.getOperatorId();
        // The operator's length is a comma separated list. Only its last entry sets how many
        // characters the subscriber field accepts.
        String lengthData[] = null;
        if (selectedOperator.getLength() != null)
            lengthData = selectedOperator.getLength().split(",");
        maxAmount = selectedOperator.getMaxAmount();
        minAmount = selectedOperator.getMinAmount();
        fixedAmountMode = false;
        AppUtils.getTextInputLayout(fixedAmountField).setVisibility(View.GONE);
        AppUtils.getTextInputLayout(amountField).setVisibility(View.VISIBLE);

        // Equal bounds allow a single amount, so the fixed field replaces the free field, and taps
        // on the fixed field go to a DthPlanRefreshListener.
        if (maxAmount == minAmount) {
            fixedAmountMode = true;
            AppUtils.getTextInputLayout(fixedAmountField).setVisibility(View.VISIBLE);
            AppUtils.getTextInputLayout(amountField).setVisibility(View.GONE);
            fixedAmountField.setOnClickListener(new DthPlanRefreshListener(this));
        }
        int length = 0;
        if (lengthData != null) {
            // Example: a length of "10,12" limits the subscriber field to 12 characters. An empty
            // length string splits into one empty entry, so length stays 0 and any earlier filter
            // is removed.
            length = !lengthData[lengthData.length - 1].equals("") ? Integer.parseInt(lengthData[lengthData.length - 1]) : 0;
        }
        subscriberField.setFilters(length > 0 ? new InputFilter[]{new InputFilter.LengthFilter(length)} : new InputFilter[0]);

        String fixedAmountFieldData[] = null;
        if (selectedOperator.getFixedAmount() != null) {
            fixedAmountFieldData = selectedOperator.getFixedAmount().split(",");
        }
        // In fixed mode the fixed field is emptied, which also discards any amount prefilled from
        // saved data above. The free amount field is hidden both directly and through its input
        // layout.
        if (fixedAmountMode) {
            fixedAmountField.setHint(getString(R.string.amount_hint));
            fixedAmountField.setText("");
            amountField.setVisibility(View.GONE);
            AppUtils.getTextInputLayout(amountField).setVisibility(View.GONE);
            amountField.setVisibility(View.GONE);
            fixedAmountField.setVisibility(View.VISIBLE);
            AppUtils.getTextInputLayout(fixedAmountField).setVisibility(View.VISIBLE);
        } else {
            fixedAmountField.setVisibility(View.GONE);
            amountField.setVisibility(View.VISIBLE);
            AppUtils.getTextInputLayout(amountField).setVisibility(View.VISIBLE);
            AppUtils.getTextInputLayout(fixedAmountField).setVisibility(View.GONE);
        }
    }


    /**
     * Updates the visibility of the view all plans button
     * based on whether any operator is selected.
     */
    private void updateViewAllPlans() {
        viewAllPlansButton.setVisibility(View.GONE);
        // A non-empty operator also resets the form to the free amount field. That is why
        // onOperatorSelected and setUserVisibleHint switch back to the fixed field afterwards when
        // fixed mode is on.
        if (operatorField.getText().length() > 0) {
            viewAllPlansButton.setVisibility(View.VISIBLE);
            amountField.setVisibility(View.VISIBLE);
            AppUtils.getTextInputLayout(amountField).setVisibility(View.VISIBLE);
            fixedAmountField.setVisibility(View.GONE);
            AppUtils.getTextInputLayout(fixedAmountField).setVisibility(View.GONE);
            String text = getString(R.string.viewplantext_dth);
            SpannableString spannableString = new SpannableString(text);
            UnderlineSpan underlineSpan = new UnderlineSpan();
            // The span covers the whole label so that the button text reads as an underlined link.
            spannableString.setSpan(underlineSpan, 0, spannableString.length(), 0);
            viewAllPlansButton.setText(spannableString);
        } else {
            viewAllPlansButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Records a page view event for the DTH recharge screen each time the fragment is created.
        UsageTracker.trackEvent(getActivity(), "V2_App_Page_Viewed", EventHelper.getHashMap(new HashMap<String, Object>() {{
            put("Screen_Name", "Dth_Recharge");
        }}, getActivity()));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.dth_recharge_form, null);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // The activity must implement TalletorActivityListener, because the cast on the next line
        // fails otherwise. The fields and listeners below need the view that onCreateView
        // inflated.
        super.onActivityCreated(savedInstanceState);
        //assign context and cast to com.talletor.common.fragment.TalletorActivityListener
        this.host = ((TalletorMainFragment.TalletorActivityListener) getActivity());

        // The recharge type is read from resources only while the static field still holds -1, and
        // later instances reuse it.
        if (rechargeTypeId == -1)
            rechargeTypeId = com.talletor.common.helper.AppUtils.getIntegerResource(R.integer.dth_recharge, (FragmentActivity) this.host);
        // The presenter gets this fragment as its RechargePlanSelectionCallback, which is how
        // onRechargePlanSelected receives plan responses.
        presenter = new RechargeRequests(this);
        operatorField = (EditText) getView().findViewById(R.id.dthOperator);
        subscriberField = (EditText) getView().findViewById(R.id.txtSubscriberNo);
        mobileField = (EditText) getView().findViewById(R.id.txtDthMobile);
        fixedAmountField = (EditText) getView().findViewById(R.id.fixedAmount);

        subscriberError = (TextView) getView().findViewById(R.id.err_rel_SubscriberNo);
        mobileError = (TextView) getView().findViewById(R.id.err_txtDthMobile);
        amountError = (TextView) getView().findViewById(R.id.err_txtDthAmount);
        // Turning off long clicks on the subscriber field stops its long-press menu from opening.
        subscriberField.setLongClickable(false);
        amountField = (EditText) getView().findViewById(R.id.txtDthAmount);
        viewAllPlansButton = (TextView) getView().findViewById(R.id.btn_dth_view_all_plans);
        clearSubscriberButton = (ImageView) getView().findViewById(R.id.imageViewClear);
        clearSubscriberButton.setVisibility(View.GONE);
        clearMobileButton = (ImageView) getView().findViewById(R.id.imageViewClearMobi);
        clearMobileButton.setVisibility(View.GONE);
        // This default label applies only until updateViewAllPlans runs below. That method hides
        // the button when no operator is chosen and replaces the label with the underlined DTH
        // text when one is.
        viewAllPlansButton.setText(Html.fromHtml(getString(R.string.default_viewall_plan_text)));
        com.talletor.common.helper.AppUtils.bindClearButton(subscriberField, clearSubscriberButton);
        com.talletor.common.helper.AppUtils.bindClearButton(mobileField, clearMobileButton);


        operatorField.setHint(getString(R.string.operator_hint));
        updateViewAllPlans();

        // Taps on the operator field are handled by DthRechargeClearListener, and taps on the view
        // all plans button by DthPlanRequestListener.
        operatorField.setOnClickListener(new DthRechargeClearListener(this));

        viewAllPlansButton.setOnClickListener(new DthPlanRequestListener(this));
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // Only update once the view has been created
        if (this.getView() == null) {
            return;
        }
        // updateViewAllPlans switches the form back to the free amount field, so fixed mode has to
        // be restored right after it.
        updateViewAllPlans();
        if (fixedAmountMode) {
            amountField.setVisibility(View.GONE);
            AppUtils.getTextInputLayout(amountField).setVisibility(View.GONE);
            fixedAmountField.setVisibility(View.VISIBLE);
            AppUtils.getTextInputLayout(fixedAmountField).setVisibility(View.VISIBLE);
        }
    }

    /**
     * Opens the plan list when the plans were loaded, otherwise shows the returned message.
     *
     * @param responseModelCommonJsonObjectModel response holding the recharge plans
     */
    @Override
    public final void onRechargePlanSelected(CommonJsonObjectModel<BaseResponseModel<RechargePlans>> responseModelCommonJsonObjectModel) {
        // The button is enabled first, whatever the outcome, so the user can ask for plans again
        // after a failed response.
        viewAllPlansButton.setEnabled(true);
        // A succeeded value of 1 opens the plan list with the returned categories and the operator
        // name. Any other value shows the response message in a toast.
        if (responseModelCommonJsonObjectModel.getSucceeded() == 1) {
            try {
                ArrayList<RechargePlans> rechargePlans = responseModelCommonJsonObjectModel.getData().getList();
                Intent intent = new Intent((FragmentActivity) this.host, RechargePlanActiity.class);
                intent.putExtra("rechargePlanData", rechargePlans);
                intent.putExtra("operator", operatorField.getText().toString());
                // Request code 3 ties this launch to the check in onActivityResult.
                DthRecharge.this.startActivityForResult(intent, 3);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            Toast.makeText(getActivity(), responseModelCommonJsonObjectModel.getMessage().toString(), Toast.LENGTH_SHORT).show();
        }

    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only an OK result for request 3 that carries "rechargeAmount" is used. Leaving the plan
        // list without choosing a plan leaves the form unchanged.
        if (resultCode == Activity.RESULT_OK && requestCode == 3 && null != data && data.hasExtra("rechargeAmount")) {
            // Example: a plan amount of "199.00" puts 199 in both amount fields and 199.0 in
            // selectedAmount, so the amount shows whichever mode the form is in.
            String data1[] = data.getStringExtra("rechargeAmount").split("[.]");
            if (data1.length > 0) {
                amountField.setText(data1[0]);
                fixedAmountField.setText(data1[0]);
                selectedAmount = com.talletor.common.helper.AppUtils.toDouble(data1[0]);
            }
            selectedPlanText = data.getStringExtra("rechargeplan");

        }
    }


    /**
     * Handles a value picked from the operator or fixed amount popup list.
     */
    final class OptionSelectListener implements RangeCallback {
        /**
         * This is always the enclosing fragment, whose fields the popup choices update.
         */
        private DthRecharge owner;

        OptionSelectListener() {
            this.owner = DthRecharge.this;
        }

        @Override
        public final void onValuesChanged(Integer valueId, Integer selectedValue) {
            // valueId is the view ID passed when the popup was opened. The operator field's ID
            // routes the chosen index to onOperatorSelected.
            if (owner.operatorField.getId() == valueId) {
                owner.onOperatorSelected(selectedValue);
                return;
            }
            if (owner.fixedAmountField.getId() == valueId) {
                // For the fixed amount field, selectedValue indexes the operator's comma separated
                // fixed amounts. For example, "100,200" with index 1 sets the field to 200.
                String[] amounts = owner.selectedOperator.getFixedAmount().split(",");
                owner.fixedAmountField.setText(amounts[selectedValue]);
                Double.parseDouble(owner.fixedAmountField.getText().toString());

                try {
                    ((android.support.v7.widget.ListPopupWindow) null).dismiss();
                } catch (Exception e) {

                    e.printStackTrace();
                }
            }
        }

    }


    @Override
    public final Activity getHostActivity() {
        // The host set in onActivityCreated is cast to Activity, so this returns null before that
        // point.
        return (Activity) host;
    }

    @Override
    public final Integer getRechargeMode() {
        // Returns the static type that onActivityCreated read, or -1 if it has not been read yet.
        return rechargeTypeId;
    }

    @Override
    public final void refresh() {
        super.refresh();
        com.talletor.common.helper.AppUtils.isFullCashEnabled(getActivity());

        // Both values start at 0.0, so blank fields fail the later greater-than-zero checks.
        Double inputAmount = 0.0, inputSubscriberNo = 0.0;
        boolean isFormValid = false;

        // Reads whichever amount field the current mode uses. Unparsable text is treated as 0 and
        // reported as a blank amount.
        String amountText = (fixedAmountMode ? fixedAmountField : amountField).getText().toString();
        if (com.talletor.common.helper.AppUtils.isNonEmpty(amountText)) {
            // An amount that cannot be parsed counts as none.
            try {
                inputAmount = Double.parseDouble(amountText);
            } catch (NumberFormatException e) {
                inputAmount = 0.0;
            }
        }

        if (com.talletor.common.helper.AppUtils.isNonEmpty(subscriberField.getText().toString())) {
            // The subscriber ID is parsed only to check that it is positive. For example, "0000"
            // parses to 0 and gets the invalid subscriber message.
            inputSubscriberNo = Double.parseDouble(subscriberField.getText().toString());
        }

        // The checks run in this order: operator, blank subscriber, non-positive subscriber,
        // subscriber prefix and length, blank mobile, mobile format, amount. Only the first
        // failing check reports an error.
        if (!com.talletor.common.helper.AppUtils.isNonEmpty(operatorField.getText().toString())) {
            this.host.fillField(this.operatorField, getString(R.string.val_mg_blank_operator));
        } else if (!com.talletor.common.helper.AppUtils.isNonEmpty(subscriberField.getText().toString())) {
            this.host.fillFieldWithLabel(this.subscriberField,
                    getString(R.string.val_mg_blank_subscriberId), subscriberError);
        } else if (inputSubscriberNo <= 0) {
            //checking validations
            this.host.fillFieldWithLabel(this.subscriberField,
                    getString(R.string.val_mg_invalid_subscriberId), subscriberError);
        } else {
            // Checking if subscriber number is matching.
            String subscriberId = subscriberField.getText().toString();

            String[] numbers;
            StringBuffer startDigit = new StringBuffer();
            StringBuffer stringBuffer = new StringBuffer();

            // The operator's digit and length values are comma separated lists, and a null value
            // leaves the matching list null.
            if (selectedOperator.getDigit() != null)
                numbers = selectedOperator.getDigit().split(",");
            else
                numbers = null;

            String[] length;
            if (selectedOperator.getLength() != null)
                length = selectedOperator.getLength().split(",");
            else
                length = null;

            boolean isDigitMatched = false;
            boolean islengthMatched = false;

            if (numbers != null && numbers.length == 0) {
                isDigitMatched = true;
            }

            if (selectedOperator.getLength() != null &&
                    selectedOperator.getLength().split(",").length == 0) {
                islengthMatched = true;
            }

            // The loop stops at the first prefix the ID starts with. Prefixes that were checked
            // without a match are collected for the message. For example, digits "1,3" with an ID
            // starting with 4 gives "should start with 1 or 3".
            if (numbers != null) {
                for (int i = 0; i < numbers.length; i++) {
                    isDigitMatched = subscriberId.startsWith(numbers[i]);
                    if (isDigitMatched)
                        break;
                    else if (i > 0)
                        startDigit.append(" or " + numbers[i]);
                    else if (i == 0)
                        startDigit.append(numbers[i]);
                }
            }

            if (length != null) {
                for (int i = 0; i < length.length; i++) {
                    // Matching any one listed length is enough, and an empty entry counts as a
                    // match. For example, "10,12" with an 11-character ID fails, and the message
                    // lists "10  or 12".
                    if (length[i].equals("") || subscriberId.length() == Integer.parseInt(length[i]))
                        islengthMatched = true;
                    stringBuffer.append(length[i]);
                    if ((length.length - 1) > i)
                        stringBuffer.append("  or ");
                }
            }

            // Without a length list, the length always passes.
            if (length == null)
                islengthMatched = true;

            boolean isSubscriberValid = false;
            // The prefix error is reported before the length error, so an ID that fails both only
            // shows the prefix message.
            if (islengthMatched && isDigitMatched) {
                isSubscriberValid = true;
            } else if (!isDigitMatched && numbers != null) {
                String subscriberLabel = "Subscriber ID should start with " +
                        startDigit.toString();
                this.host.fillFieldWithLabel(this.subscriberField,
                        subscriberLabel, subscriberError);
            } else if (!islengthMatched) {
                String subscriberLabel = "Subscriber ID length should be " +
                        stringBuffer.toString() + " digits.";
                this.host.fillFieldWithLabel(this.subscriberField,
                        subscriberLabel, subscriberError);
            } else {
                // With no digit list, isDigitMatched stays false but the prefix branch is skipped.
                // So if the length passes, this branch accepts the ID and only the length has
                // decided.
                isSubscriberValid = true;
            }

            if (isSubscriberValid) {
                if (!com.talletor.common.helper.AppUtils.isNonEmpty(mobileField.getText().toString())) {
                    this.host.fillFieldWithLabel(this.mobileField,
                            getString(R.string.val_mg_blank_mobile), this.mobileError);
                } else if (!com.talletor.common.helper.AppUtils.isValidPhone(mobileField.getText().toString())) {
                    this.host.fillFieldWithLabel(this.mobileField,
                            getString(R.string.val_mg_invalid_mobile), this.mobileError);
                } else if (inputAmount <= 0) {
                    //checking validations
                    amountField.setText("");
                    this.host.fillFieldWithLabel(this.amountField,
                            getString(R.string.val_mg_blank_amount), amountError);
                } else if (!fixedAmountMode && (inputAmount > maxAmount || inputAmount < minAmount)) {
                    String amountLabel = String.format(getString(R.string.val_mg_invalid_amount_dth),
                            minAmount, maxAmount);
                    amountField.setText("");
                    this.host.fillFieldWithLabel(this.amountField,
                            amountLabel, amountError);
                } else {
                    isFormValid = true;
                }
            }
        }
        if (isFormValid) {
            BaseFragment nextScreen = new Recharge_receiptDetail();
            nextScreen.setContainerId(getContainerId());

            // The amount comes from the built request, which reads whichever amount field is
            // visible.
            final double amount = Double.parseDouble(buildRechargeRequest().getData().getAmount().toString());
            // Example: if a plan worth 199 was picked but 250 is submitted, the plan text is
            // cleared so the receipt screen does not show a plan that no longer matches.
            if (selectedAmount.doubleValue() != amount) {
                selectedPlanText = "";
            }

            Bundle bundle = new Bundle();
            // buildRechargeRequest is called again, so the bundle gets a new request built from
            // the current field values.
            bundle.putSerializable("rechargeRequest", buildRechargeRequest());
            bundle.putInt("rechargeType", rechargeTypeId);
            bundle.putString("rechargeplan", selectedPlanText);
            bundle.putBoolean("isDthRedemption", true);
            bundle.putDouble("rechargeAmount", amount);
            bundle.putString("operator", operatorField.getText().toString());
            bundle.putString("mobile", mobileField.getText().toString());
            bundle.putString("subscriber", subscriberField.getText().toString());
            nextScreen.setArguments(bundle);
            // The submit event records the entered mobile, subscriber, operator, amount and
            // formatted points.
            UsageTracker.trackEvent(getActivity(), "V2_App_Recharge_Dth_Submit",
                    EventHelper.getHashMap(new HashMap<String, Object>() {{
                        put("Mobile_Number", mobileField.getText().toString());
                        put("Subscriber_Number", subscriberField.getText().toString());
                        put("Provider", operatorField.getText().toString());
                        put("Total_Amount", amount);
                        put("Points_Available", AppUtils.getFormattedPoints());
                    }}, getActivity()));
            // A user who is not logged in gets a sign-in fragment created with the receipt screen
            // as its parent and the same container ID.
            if (!isLoggedIn()) {
                EventHelper.addSignInViewedEvent(getActivity(), "DTH_recharge");
                SignInFragment signInFragment = SignInFragment.
                        createWithParent(nextScreen, getContainerId().intValue());
                replaceFragmentInActivity(signInFragment, ((Activity) this.host), "");
            } else
                replaceFragmentInActivity(nextScreen, ((Activity) this.host), null);
        }

    }

    /**
     * Creates CommonRequest object for sending Recharge request.
     *
     * @return request holding the entered recharge details.
     */
    private CommonRequest<ProceedToRechargeRequestModel> buildRechargeRequest() {
        CommonRequest<ProceedToRechargeRequestModel> requestBody = new CommonRequest<>(new ProceedToRechargeRequestModel());
        if (fixedAmountField.getVisibility() == View.VISIBLE) {
            requestBody.getData().setAmount(com.talletor.common.helper.AppUtils.toDouble(fixedAmountField.getText().toString()));
        } else
            requestBody.getData().setAmount(com.talletor.common.helper.AppUtils.toDouble(amountField.getText().toString()));


        requestBody.getData().setMobileNo(this.mobileField.getText().toString());
        requestBody.getData().setOperatorId(operatorId);
        requestBody.getData().setAccountNo(this.subscriberField.getText().toString());
        requestBody.getData().setRechargeTypeId(rechargeTypeId);

        return requestBody;
    }

    /**
     * Loads the DTH operators if needed and shows them in a popup list.
     */
    void showOperatorList() {
        // Operators are requested from the host's action listener only while the cache is null or
        // empty, and later calls reuse the cache.
        if (operators == null || operators.size() <= 0) {
            operators = host.getActionListener().getOperators(2);
        }
        // The popup is opened with the operator field's ID, so OptionSelectListener routes the
        // choice to onOperatorSelected.
        AppUtils.showOptionDialog((Context) host, new OptionSelectListener(), Integer.valueOf(operatorField.getId()),
                AppUtils.toStringArray(operators));
    }

    @Override
    public final String getTabName() {
        // This fixed text is returned as the name of this form's tab.
        return "DTH";
    }

    @Override
    public final void onRequestFailed() {

    }
}
