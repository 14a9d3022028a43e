/*
 * Drives a two-mode recharge form: one screen takes a mobile number, operator, circle and amount,
 * and the other takes a DTH operator, subscriber number, mobile number and either a free or a
 * fixed amount. onActivityCreated binds both screens' views, picks the starting screen from the
 * host's position and attaches listeners. The nested pickers write the chosen operator or region,
 * its id and its list index back into the fragment's fields. restoreSelections and onResume read
 * those indices, along with fixedAmountMode, to rebuild dropdown text and amount widgets from
 * earlier picks. The static validators check fields in a fixed order and report only the first
 * failure, and the submit methods copy field values into a fresh request model.
 */
package com.talletor.recharge.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.ListPopupWindow;
import android.text.Html;
import android.text.InputFilter;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bobrewardz.R;
import com.talletor.common.dropdown.DropdownHost;
import com.talletor.common.fragment.TalletorMainFragment;
import com.talletor.common.helper.AppUtils;
import com.talletor.customviews.Dropdown;
import com.talletor.networking.CommonRequest;
import com.talletor.recharge.RechargeRequests;
import com.talletor.recharge.model.ProceedToRechargeRequestModel;
import com.talletor.recharge.model.RechargeOperatorModel;
import com.talletor.recharge.model.RechargeRegionModel;
import com.talletor.util.AppSession;
import com.talletor.util.PrefsManager;

import java.util.List;

import org.json.JSONArray;

/**
 * Holds the widgets of both screens at once; only visibility decides which screen the user sees,
 * so every field is bound whatever the starting mode.
 */
public class RechargeForm extends TalletorMainFragment {

	/**
	 * Replaced by a new instance on each submit, so no value from an earlier submission carries
	 * into the next.
	 */
	private CommonRequest<ProceedToRechargeRequestModel> request = 
			new CommonRequest<>(new ProceedToRechargeRequestModel());

	private LinearLayout mobileScreen, dthScreen;
	
	TalletorActivityListener host;
	private Button proceedButton;
	private Button mobileButton;
	AutoCompleteTextView mobileNumberField;
	private ImageView phoneIcon;
	Dropdown mobileOperatorDropdown;
	Dropdown circleDropdown;
	EditText amountField;
	
	private Button dthButton;
	Dropdown dthOperatorDropdown;
	Dropdown fixedAmountDropdown;
	EditText subscriberNoField;
	EditText dthMobileField;
	EditText dthAmountField;
	private ImageView clearSubscriberButton;
	private ImageView clearMobileButton;

	TextView mobilePlansLink;
	TextView dthPlansLink;
	
	private List<RechargeOperatorModel> mobileOperators;
	private List<RechargeRegionModel> regions;
	private List<RechargeOperatorModel> dthOperators;
	
	ListPopupWindow operatorPopup;
	ListPopupWindow regionPopup;
	ListPopupWindow dthOperatorPopup;
	ListPopupWindow fixedAmountPopup;

	/**
	 * Server ids of the current picks, set by the pickers' setPopup; they stay 0 until a pick is
	 * made, and 0 is then what the submit methods send.
	 */
	int mobileOperatorId;
	int regionId;
	int dthOperatorId;
	ArrayAdapter<String> fixedAmountAdapter;

	PrefsManager prefs;
	/**
	 * Compared against the two recharge type ids read from resources; a value matching neither
	 * leaves both screens at their layout visibility when the view is set up.
	 */
	private int screenMode = 0;
	Integer mobileRechargeTypeId;
	Integer dthRechargeTypeId;
	TextView titleLabel;
	String operatorCode;
	RechargeOperatorModel selectedOperator;
	boolean isLoggedIn;
    private static int inputLength;

	/**
	 * Positions of the last pick in the operator, region, DTH operator and fixed-amount lists; -1
	 * means nothing picked. restoreSelections looks these up again, so they only make sense
	 * against lists with the same contents and order.
	 */
	int selectedMobileIndex = -1;
	int selectedRegionIndex = -1;
	int selectedDthIndex = -1;
	int selectedFixedIndex = -1;
	/**
	 * True when the selected DTH operator lists fixed amounts; the amount then comes from
	 * fixedAmountDropdown rather than the free amount field.
	 */
	boolean fixedAmountMode = false;

	public RechargeForm() {
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// attachToRoot is false because the fragment manager adds the returned view to the
		// container itself.
		return inflater.inflate(R.layout.fragment_recharge_form, container, false);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// The hosting activity must implement TalletorActivityListener and also be a
		// FragmentActivity, since it is cast to both below; otherwise a ClassCastException is
		// thrown here.
		host = (TalletorActivityListener) getActivity();

		// The type ids are read before screenMode is set and compared, because isMobileMode and
		// isDthMode test screenMode against them.
		mobileRechargeTypeId = AppUtils.getIntegerResource(R.integer.mobile_recharge, (FragmentActivity) host);
		dthRechargeTypeId = AppUtils.getIntegerResource(R.integer.dth_recharge, (FragmentActivity) host);

		screenMode = host.getPosition();

		proceedButton = (Button) getView().findViewById(R.id.btnProceed);
		mobileButton = (Button) getView().findViewById(R.id.btnMobile);
		mobileNumberField = (AutoCompleteTextView) getView().findViewById(R.id.txtMobile);
		phoneIcon = (ImageView) getView().findViewById(R.id.imgPhone);

		mobileOperatorDropdown = (Dropdown) getView().findViewById(R.id.rechargeOperator);
		circleDropdown = (Dropdown) getView().findViewById(R.id.rechargeCircle);
		amountField = (EditText) getView().findViewById(R.id.txtAmount);
		mobilePlansLink = (TextView) getView().findViewById(R.id.btn_mobile_view_all_plans);

		// Html.fromHtml renders any markup in the default link text; updateMobilePlansLink then
		// either replaces this text or hides the link.
		mobilePlansLink.setText(Html.fromHtml(getString(R.string.default_viewall_plan_text)));
		circleDropdown.setHint(getString(R.string.circle_hint));
		mobileOperatorDropdown.setHint(getString(R.string.operator_hint));

		// Both dropdowns are still empty on a fresh form, so this call hides the link until an
		// operator and a circle are picked.
		updateMobilePlansLink();

		mobileOperatorDropdown.setOnClickListener(new ProceedClickListener(this));
		circleDropdown.setOnClickListener(new ConfirmClickListener(this));
		mobileButton.setOnClickListener(new ShowMobileClickListener(this));
		mobilePlansLink.setOnClickListener(new PlanRequestClickListener(this));
		phoneIcon.setOnClickListener(new PhoneIconClickListener(this));

		AppUtils.enableCursorOnClick(mobileNumberField);

		dthButton = (Button) getView().findViewById(R.id.btnDth);
		dthOperatorDropdown = (Dropdown) getView().findViewById(R.id.dthOperator);
		subscriberNoField = (EditText) getView().findViewById(R.id.txtSubscriberNo);
		dthMobileField = (EditText) getView().findViewById(R.id.txtDthMobile);
		fixedAmountDropdown = (Dropdown) getView().findViewById(R.id.fixedAmount);
		dthAmountField = (EditText) getView().findViewById(R.id.txtDthAmount);

		dthPlansLink = (TextView) getView().findViewById(R.id.btn_dth_view_all_plans);

		clearSubscriberButton = (ImageView) getView().findViewById(R.id.imageViewClear);
		// Both clear icons start hidden; any later visibility is left to AppUtils.bindClearButton.
		clearSubscriberButton.setVisibility(View.GONE);
		clearMobileButton = (ImageView) getView().findViewById(R.id.imageViewClearMobi);
		clearMobileButton.setVisibility(View.GONE);

		dthPlansLink.setText(Html.fromHtml(getString(R.string.default_viewall_plan_text)));

		AppUtils.bindClearButton(subscriberNoField, clearSubscriberButton);
		AppUtils.bindClearButton(dthMobileField, clearMobileButton);

		dthOperatorDropdown.setHint(getString(R.string.operator_hint));

		updateDthPlansLink();

		dthOperatorDropdown.setOnClickListener(new ClearFormClickListener(this));
		dthButton.setOnClickListener(new ShowClickListener(this));
		dthPlansLink.setOnClickListener(new DthPlanRequestClickListener(this));

		mobileScreen = (LinearLayout) getView().findViewById(R.id.mobile_recharge_screen);
		dthScreen = (LinearLayout) getView().findViewById(R.id.dth_recharge_screen);


		// Both checks run, but only one can match unless the two type ids are equal.
		if (isMobileMode()) {
			showMobileScreen();
		}

		if (isDthMode()) {
			showDthScreen();
		}

		prefs = host.getSettings();
		AppSession.getInstance(((FragmentActivity) host).getApplicationContext());
		// Login state is captured once here; DthOperatorPicker reads it to decide whether to
		// prefill fields from saved data.
		isLoggedIn = AppSession.loadApplicationData().isLogedin();
		PrefsManager.getDouble("AvailablePoints");

		proceedButton.setOnClickListener(new RechargeFormClickListener(this));

		// The index fields are set only at construction and by the pickers, so a value other than
		// -1 here means a pick was made earlier on this same fragment instance and its text and
		// popups must be rebuilt.
		if (selectedMobileIndex != -1 || selectedDthIndex != -1) {
			restoreSelections();
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// inputLength is static, so the cap from the last DTH operator picked carries over when
		// this fragment is recreated. Until an operator with a length list has been picked it is
		// 0, and then no cap is set.
		subscriberNoField.setFilters(inputLength > 0 ? new InputFilter[] {new InputFilter.LengthFilter(inputLength)} : new InputFilter[0]);
		// The name is compared ignoring case with the special-cased operator name resource.
		String dthOperatorName = dthOperatorDropdown.getText();
		boolean isOperatorSunTV = dthOperatorName.equalsIgnoreCase(getString(R.string.suntv_text));
		// For Sun TV, or any operator in fixed-amount mode, the fixed-amount dropdown must stay.
		// updateDthPlansLink would hide it and show the free amount field instead.
		if (!isOperatorSunTV && !fixedAmountMode) {
			updateDthPlansLink();
		} else {
			fixedAmountDropdown.setVisibility(View.VISIBLE);
			dthPlansLink.setVisibility(View.GONE);
			dthAmountField.setVisibility(View.GONE);
			// Only the special-cased operator rebuilds the selections here; other fixed-amount
			// operators keep their widgets as they are.
			if (isOperatorSunTV)
				restoreSelections();
		}
	}

	/**
	 * Setting screenMode as well keeps isMobileMode and isDthMode in line with whichever screen
	 * was shown last.
	 */
	public final void showMobileScreen() {
		screenMode = mobileRechargeTypeId;
		dthScreen.setVisibility(View.GONE);
		mobileScreen.setVisibility(View.VISIBLE);
	}

	public final void showDthScreen() {
		screenMode = dthRechargeTypeId;
		dthScreen.setVisibility(View.VISIBLE);
		mobileScreen.setVisibility(View.GONE);
	}

	public final boolean isMobileMode() {
		return screenMode == mobileRechargeTypeId;
	}

	public final boolean isDthMode() {
		return screenMode == dthRechargeTypeId;
	}

	public final void submitMobileRecharge() {
		request = new CommonRequest<>(new ProceedToRechargeRequestModel());
		request.getData().setAmount(AppUtils.toDouble(amountField.getText().toString()));
		request.getData().setMobileNo(mobileNumberField.getText().toString());
		request.getData().setOperatorId(mobileOperatorId);
		request.getData().setRegionId(regionId);
		request.getData().setRechargeTypeId(mobileRechargeTypeId);
		RechargeRequests requestObject = null;
		requestObject.proceedRecharge(request.getObject());
	}


	public final void submitDthRecharge() {
		request = new CommonRequest<>(new ProceedToRechargeRequestModel());
		// The amount source follows what the user sees: the fixed-amount dropdown when it is
		// visible, otherwise the free amount field. The subscriber number is sent as the account
		// number.
		if(fixedAmountDropdown.getVisibility() == View.VISIBLE)
			request.getData().setAmount(AppUtils.toDouble(fixedAmountDropdown.getText().toString()));
		else
			request.getData().setAmount(AppUtils.toDouble(dthAmountField.getText().toString()));
		request.getData().setMobileNo(dthMobileField.getText().toString());
		request.getData().setOperatorId(dthOperatorId);
		request.getData().setAccountNo(subscriberNoField.getText().toString());
		request.getData().setRechargeTypeId(dthRechargeTypeId);
		RechargeRequests requestObject = null;
		requestObject.proceedRecharge(request.getObject());
	}

	private void updateMobilePlansLink() {
		// Both operator and circle must be chosen. The two names are filled into the
		// viewplantext_mobile pattern, and the result is underlined over its full length.
		if ((mobileOperatorDropdown.getText().length() > 0) && (circleDropdown.getText().length() > 0)) {
			String planText = String.format(getString(R.string.viewplantext_mobile), mobileOperatorDropdown.getText(), circleDropdown.getText());
			SpannableString planString = new SpannableString(planText);
			planString.setSpan(new UnderlineSpan(), 0, planString.length(), 0);
			mobilePlansLink.setText(planString);
			mobilePlansLink.setVisibility(View.VISIBLE);
		} else {
			mobilePlansLink.setVisibility(View.GONE);
		}
	}

	private void updateDthPlansLink() {
		// Besides the link, this switches the DTH amount entry back to the free field whenever an
		// operator is named. Callers in fixed-amount mode must avoid calling it or override the
		// widgets afterwards, as onResume and DthOperatorPicker do.
		dthPlansLink.setVisibility(View.GONE);
		if (dthOperatorDropdown.getText().length() > 0) {
			dthPlansLink.setVisibility(View.VISIBLE);
			dthAmountField.setVisibility(View.VISIBLE);
			fixedAmountDropdown.setVisibility(View.GONE);
			String planText = String.format(getString(R.string.viewplantext_dth), dthOperatorDropdown.getText());
			SpannableString planString = new SpannableString(planText);
			planString.setSpan(new UnderlineSpan(), 0, planString.length(), 0);
			dthPlansLink.setText(planString);
		} else {
			dthPlansLink.setVisibility(View.GONE);
		}
	}

	/**
	 * The operator list is fetched from the host's action listener only when it is missing or
	 * empty, then reused. Each call builds a new popup bound to the current list.
	 */
	final void setupOperatorPopup() {
		if(mobileOperators == null || mobileOperators.size() <= 0)
			mobileOperators = host.getActionListener().getOperators(1);
		MobileOperatorPicker picker = new MobileOperatorPicker(
				(Activity) host, mobileOperatorDropdown, mobileOperators);
		operatorPopup = AppUtils.createPopupWindow(picker);
	}

	/**
	 * Caches the circle list in the same way as setupOperatorPopup before building the region
	 * popup.
	 */
	final void setupRegionPopup() {
		if (regions == null || regions.size() <= 0)
			regions = host.getActionListener().getRegions();
		RegionPicker picker = new RegionPicker(
				(Activity) host, circleDropdown, regions);
		regionPopup = AppUtils.createPopupWindow(picker);
	}

	/**
	 * Caches the DTH operator list in the same way, asking the action listener with a different
	 * argument than for mobile operators.
	 */
	final void setupDthOperatorPopup() {
		if(dthOperators == null || dthOperators.size() <= 0)
			dthOperators = host.getActionListener().getOperators(2);
		DthOperatorPicker picker = new DthOperatorPicker(
				(Activity) host, dthOperatorDropdown, dthOperators);
		dthOperatorPopup = AppUtils.createPopupWindow(picker);
	}

	/**
	 * Builds all three popups first so the lists are loaded before any index is looked up. If both
	 * a mobile and a DTH index are set, the DTH block runs last and leaves the DTH screen visible.
	 */
	private void restoreSelections() {
		setupOperatorPopup();
		setupRegionPopup();
		setupDthOperatorPopup();
		if (selectedMobileIndex != -1) {
			// An index out of range for the lists throws and is only printed, for example a region
			// index still at -1 while an operator index is set. The operator text set before the
			// failure stays.
			try {
				dthScreen.setVisibility(View.GONE);
				mobileScreen.setVisibility(View.VISIBLE);
				mobileOperatorDropdown.setText(
						mobileOperators.get(selectedMobileIndex).getOperatorName());
				circleDropdown.setText(
						regions.get(selectedRegionIndex).getName());
				updateMobilePlansLink();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// Unlike the mobile block this has no catch, so an out-of-range DTH index propagates to
		// the caller.
		if (selectedDthIndex != -1) {
			dthScreen.setVisibility(View.VISIBLE);
			mobileScreen.setVisibility(View.GONE);
			dthOperatorDropdown.setText(
					dthOperators.get(selectedDthIndex).getOperatorName());
			// The fixed amounts are split again from selectedOperator's comma list, so "100,200"
			// gives two rows, and a new popup and click listener are attached to the dropdown.
			if (fixedAmountMode) {
				fixedAmountDropdown.setVisibility(View.VISIBLE);
				dthAmountField.setVisibility(View.GONE);
				if (selectedFixedIndex != -1)
					fixedAmountDropdown.setText(fixedAmountAdapter.getItem(selectedFixedIndex));
				String[] s = null;
                if(selectedOperator.getFixedAmount() != null){
                    s = selectedOperator.getFixedAmount().split(",");
                }
				fixedAmountAdapter = new ArrayAdapter<>(getActivity(), R.layout.custom_row, s);
				fixedAmountPopup = new ListPopupWindow(getActivity());
				fixedAmountPopup.setAdapter(fixedAmountAdapter);
				fixedAmountPopup.setAnchorView(fixedAmountDropdown);
				fixedAmountPopup.setModal(true);
				fixedAmountPopup.setWidth((int) AppUtils.getPopupWidthPx(getActivity()));
				fixedAmountPopup.setOnItemClickListener(new FixedAmountItemClickListener(this));
				fixedAmountDropdown.setOnClickListener(new FixedAmountClickListener(this));
			} else {
                fixedAmountDropdown.setVisibility(View.GONE);
                dthAmountField.setVisibility(View.VISIBLE);
            }
		}
	}

	/**
	 * Empty input reports a blank-amount error on the DTH amount field. Otherwise the text is
	 * parsed as an int, so a decimal such as "150.5" throws NumberFormatException. The range check
	 * applies only when both min and max are non-zero: with min 100 and max 5000, 50 is rejected
	 * and both bounds appear in the message, while a 0 for either bound skips the check.
	 */
	public final boolean isDthAmountValid(String amount) {
		if (amount.length() == 0) {
			String error = getString(R.string.val_mg_blank_amount);
			host.fillField(dthAmountField, error);
			return false;
		} else {
			int dthAmount = Integer.parseInt(amount);
			if (!(selectedOperator.getMinAmount() == 0 || selectedOperator.getMaxAmount() == 0)) {
				if (!(dthAmount >= selectedOperator.getMinAmount() && dthAmount <= selectedOperator.getMaxAmount())) {
					String error = String.format(getString(R.string.val_mg_invalid_amount_dth),
							selectedOperator.getMinAmount(), selectedOperator.getMaxAmount());
					host.fillField(dthAmountField, error);
					return false;
				}
			}
		}
		return true;
	}

	/**
	 * Checks the subscriber number against the selected operator's comma-separated prefix list
	 * (getDigit) and length list (getLength). Prefix failures are reported before length failures,
	 * each through host.fillField on the subscriber field, and selectedOperator must already be
	 * set.
	 */
	public final boolean isSubscriberIdValid(String subscriberId) {
		boolean flag = false;
		boolean result = false;
		StringBuffer startsWithBuffer = new StringBuffer();
		StringBuffer lengthBuffer = new StringBuffer();
		
		String[] startsWithArr = null;
		String[] lengthArr = null;
	
		if(selectedOperator.getDigit()!= null){
			startsWithArr = selectedOperator.getDigit().split(",");
		}
	
		if(selectedOperator.getLength() != null){
			lengthArr = selectedOperator.getLength().split(",");
		}
		// A prefix list made only of commas splits to an empty array because String.split drops
		// trailing empty strings. The prefix rule is then treated as met, and the loop below does
		// not run.
		if (startsWithArr != null && startsWithArr.length == 0) {
			flag = true;
		}
		if (selectedOperator.getLength() != null) {
			result = selectedOperator.getLength().split(",").length == 0;
		}
		// Stops at the first matching prefix, and the error text lists only the prefixes tried
		// before it, joined with " Or ". For prefixes "1,3" and id "3456", "1" fails and is
		// recorded, then "3" matches and flag ends true.
		if (startsWithArr != null) {
			for (int i = 0; i < startsWithArr.length; i++) {
				flag = subscriberId.startsWith(startsWithArr[i]);
				if(flag)
					break;
				if (i > 0) {
					startsWithBuffer.append(" Or " + startsWithArr[i]);
				} else if (i == 0) {
					startsWithBuffer.append(startsWithArr[i]);
				}
			}
		}
		// A single matching entry is enough to pass, but the buffer collects every entry for the
		// message, so "10,12" becomes "10  or 12".
		if(lengthArr != null)
		{
			for(int i = 0; i<lengthArr.length;i++)
			{
				// An empty length entry allows any length; every other entry must parse as an
				// integer, or this throws NumberFormatException.
				if (lengthArr[i].equals("") || subscriberId.length() == Integer.parseInt(lengthArr[i])) {
					result = true;
				}
				lengthBuffer.append(lengthArr[i]);
				if(lengthArr.length -1 > i)
					lengthBuffer.append("  or ");
			}
		}
		// With no length list there is no length rule.
		if (lengthArr == null)
			result = true;
		if (result == true && flag) {
			return true;
		}
		if (!flag ) {
			if (startsWithArr != null) {
			String str_error = String.format(getString(R.string.val_mg_invalid_subscriberId_startwith), startsWithBuffer.toString());
			host.fillField(subscriberNoField, str_error);
			return false;
			}
			return true;
		}
		if(result == false)
		{
			String str_error = String.format(getString(R.string.val_mg_invalid_subscriberId_length), lengthBuffer.toString());
			host.fillField(subscriberNoField, str_error);
			return false;
		}
		return false;
	}

	/**
	 * Only OK results are handled. Request 1 fills the mobile number from a picked contact.
	 * Requests 2 and 3 carry a "rechargeAmount" extra, and the part before the first dot goes into
	 * the mobile or DTH amount field, so "199.00" becomes "199".
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			case 1:
				if (data != null) {
					String phoneNo = AppUtils.getPhoneFromContact(data.getData(), (Activity) host);
					mobileNumberField.setText(phoneNo);
				}
				break;
			case 2:
				if (data != null) {
					if (data.hasExtra("rechargeAmount")) {
						String mobiAmt = data.getStringExtra("rechargeAmount");
						String[] mobiAmtArray = mobiAmt.split("[.]");
						if (mobiAmtArray.length > 0)
							amountField.setText(mobiAmtArray[0]);
					}
				}
				break;
			case 3:
				if (data != null) {
					if (data.hasExtra("rechargeAmount")) {
						String dthAmt = data.getStringExtra("rechargeAmount");
						String[] dthAmtArray = dthAmt.split("[.]");
						if (dthAmtArray.length > 0)
							dthAmountField.setText(dthAmtArray[0]);
					}
				}
				break;
			}
		}
	}

	/**
	 * The transaction is added to the back stack so Back returns to this form; the target
	 * container comes from getContainerId.
	 */
	@Override
	public final void replaceFragment(Fragment mFragment) {
		FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
		fragmentTransaction.setCustomAnimations(R.anim.gd_rack, R.anim.push_left_out);
		fragmentTransaction.addToBackStack(null);
		fragmentTransaction.replace(getContainerId().intValue(), mFragment);
		fragmentTransaction.commit();
	}

	// Checks the mobile recharge fields and reports the first one that fails
	static boolean isMobileFormValid(RechargeForm form) {
		if (!AppUtils.isNonEmpty(form.mobileNumberField.getText().toString())) {
			form.host.fillField(form.mobileNumberField, form.getString(R.string.val_mg_blank_mobile));
			return false;
		}
		if (!AppUtils.isValidPhone(form.mobileNumberField.getText().toString())) {
			form.host.fillField(form.mobileNumberField, form.getString(R.string.val_mg_invalid_mobile));
			return false;
		}
		// Errors for a dropdown are shown in an alert dialog, while errors for a text field go
		// through host.fillField.
		if (!AppUtils.isNonEmpty(form.mobileOperatorDropdown.getText().toString())) {
			com.talletor.util.AppUtils.showAlertDialog(form.getString(R.string.val_mg_blank_operator), form.getActivity());
			return false;
		}
		if (!AppUtils.isNonEmpty(form.circleDropdown.getText().toString())) {
			com.talletor.util.AppUtils.showAlertDialog(form.getString(R.string.val_mg_blank_circle), form.getActivity());
			return false;
		}
		if (!AppUtils.isNonEmpty(form.amountField.getText().toString())) {
			form.host.fillField(form.amountField, form.getString(R.string.val_mg_blank_amount));
			return false;
		}
		// The amount is parsed as a double and compared with the minimum the host resolves from
		// the min_mobile_recharge_amount resource, taken as an int. Text that is not a number
		// throws NumberFormatException here.
		if (Double.parseDouble(form.amountField.getText().toString())
				< form.host.resolveCode(Integer.valueOf(R.integer.min_mobile_recharge_amount)).intValue()) {
			com.talletor.util.AppUtils.showAlertDialog(form.getString(R.string.val_mg_invalid_amount), form.getActivity());
			return false;
		}
		return true;
	}

	// Checks the DTH recharge fields and reports the first one that fails
	static boolean isDthFormValid(RechargeForm form) {
		if (!AppUtils.isNonEmpty(form.dthOperatorDropdown.getText().toString())) {
			com.talletor.util.AppUtils.showAlertDialog(form.getString(R.string.val_mg_blank_operator), form.getActivity());
			return false;
		}
		if (!AppUtils.isNonEmpty(form.subscriberNoField.getText().toString())) {
			form.host.fillField(form.subscriberNoField, form.getString(R.string.val_mg_blank_subscriberId));
			return false;
		}
		if (!AppUtils.isNonEmpty(form.dthMobileField.getText().toString())) {
			form.host.fillField(form.dthMobileField, form.getString(R.string.val_mg_blank_mobile));
			return false;
		}
		if (!AppUtils.isValidPhone(form.dthMobileField.getText().toString())) {
			form.host.fillField(form.dthMobileField, form.getString(R.string.val_mg_invalid_mobile));
			return false;
		}
		return true;
	}

	static RechargeRequests getRechargeRequests() {
		return null;
	}

	/**
	 * Supplies AppUtils.createPopupWindow with the operator rows. setPopup receives the chosen row
	 * and writes its id, name and index back into the fragment.
	 */
	final class MobileOperatorPicker implements DropdownHost<RechargeOperatorModel> {

		private List<RechargeOperatorModel> operators;
		private Activity activity;
		private Dropdown dropdown;

		public MobileOperatorPicker(Activity activity, Dropdown dropdown, List<RechargeOperatorModel> operators) {
			this.operators = operators;
			this.activity = activity;
			this.dropdown = dropdown;
		}

		@Override
		public final Activity getHostActivity() { return activity; }

		@Override
		public final ArrayAdapter<RechargeOperatorModel> getAdapter() {
			return new ArrayAdapter<>(activity, R.layout.custom_row, operators);
		}

		@Override
		public final Dropdown getDropdown() {return dropdown;}

		@Override
		public final void setPopup(int position, ListPopupWindow popup) {
			// The index is recorded after the try, so it is still stored when a failure in
			// dismissing or updating the link is printed.
			RechargeOperatorModel m = operators.get(position);
			mobileOperatorId = m.getOperatorId();
			mobileOperatorDropdown.setText(m.getOperatorName());
			try {
				popup.dismiss();
				updateMobilePlansLink();
			} catch (Exception e) {
				e.printStackTrace();
			}
			selectedMobileIndex = position;
		}
	}

	final class RegionPicker implements DropdownHost<RechargeRegionModel> {

		private List<RechargeRegionModel> regions;
		private Activity activity;
		private Dropdown dropdown;

		public RegionPicker(Activity activity, Dropdown dropdown, List<RechargeRegionModel> regions) {
			this.regions = regions;
			this.activity = activity;
			this.dropdown = dropdown;
		}

		@Override
		public final Activity getHostActivity() { return activity; }

		@Override
		public final ArrayAdapter<RechargeRegionModel> getAdapter() {
			return new ArrayAdapter<>(activity, R.layout.custom_row, regions);
		}

		@Override
		public final Dropdown getDropdown() {return dropdown;}

		@Override
		public final void setPopup(int position, ListPopupWindow popup) {
			// Reads the fragment's regions list rather than this picker's field; setupRegionPopup
			// passes that same list in.
			RechargeRegionModel m = RechargeForm.this.regions.get(position);
			regionId = m.getRegion_id();
			circleDropdown.setText(m.getName());
			try {
				regionPopup.dismiss();
				updateMobilePlansLink();
			} catch (Exception e) {
				e.printStackTrace();
			}
			selectedRegionIndex = position;
		}
	}

	/**
	 * On a pick it sets selectedOperator, prefills fields from saved data, caps the subscriber
	 * field's length and switches between free and fixed-amount entry. The validators and
	 * restoreSelections later read selectedOperator.
	 */
	final class DthOperatorPicker implements DropdownHost<RechargeOperatorModel> {

		private List<RechargeOperatorModel> operators;
		Activity activity;
		RechargeForm form = RechargeForm.this;
		private Dropdown dropdown;

		public DthOperatorPicker(Activity activity, Dropdown dropdown, List<RechargeOperatorModel> operators) {
			this.operators = operators;
			this.activity = activity;
			this.dropdown = dropdown;
		}

		@Override
		public final Activity getHostActivity() { return activity; }

		@Override
		public final ArrayAdapter<RechargeOperatorModel> getAdapter() {
			return new ArrayAdapter<>(activity, R.layout.custom_row, operators);
		}

		@Override
		public final Dropdown getDropdown() {return dropdown;}

		@Override
		public final void setPopup(int position, ListPopupWindow popup) {
			// Uses the fragment's dthOperators, the same list setupDthOperatorPopup passed to this
			// picker.
			selectedOperator = dthOperators.get(position);
			operatorCode = selectedOperator.getOperatorCode();
			dthOperatorDropdown.setText(selectedOperator.getOperatorName());
			// Runs before the mode switch below, which overrides its widget choices when the
			// operator has fixed amounts.
			updateDthPlansLink();
			try {
				// Prefill the form from the last saved DTH recharge for this operator
				if (isLoggedIn == true) {
					// Expects a JSON array of objects with OperatorId, Amount, SubscriberNo and
					// MobileNo. A missing key or malformed text throws an exception, which is
					// caught below and leaves the fields as filled so far. When several entries
					// match the operator, the last one wins.
					String dthData = PrefsManager.getString("dthData");
					JSONArray arr = new JSONArray(dthData);
					for (int i = 0; i < arr.length(); i++) {
						if (Integer.toString(selectedOperator.getOperatorId()).equalsIgnoreCase(arr.getJSONObject(i).getString("OperatorId"))) {
							// The free amount field gets only the part before the first dot, while
							// the fixed-amount dropdown gets the full Amount text.
							String mobiAmt = arr.getJSONObject(i).get("Amount").toString();
							String[] mobiAmtArray = mobiAmt.split("[.]");
							if (mobiAmtArray.length > 0)
								dthAmountField.setText(mobiAmtArray[0]);
							subscriberNoField.setText(arr.getJSONObject(i).get("SubscriberNo").toString());
							dthMobileField.setText(arr.getJSONObject(i).get("MobileNo").toString());
							fixedAmountDropdown.setText(arr.getJSONObject(i).get("Amount").toString());
						}
					}
				}


			}
			catch (Exception e) {
				e.printStackTrace();
			}

			dthOperatorId = selectedOperator.getOperatorId();
			selectedDthIndex = position;
			String s[] = null;
			if(selectedOperator.getLength() != null)
			{
				s = selectedOperator.getLength().split(",");
			}
			// The last allowed length caps the subscriber number input
			int maxlength = 0;
			if(s != null)
			{
				// Example: lengths "10,12" cap input at 12. Without a length list maxlength stays
				// 0 and no cap is set.
				maxlength = !s[s.length-1].equals("") ? Integer.parseInt(s[s.length-1]) : 0;
			}
			// Stored statically so that onResume can reapply the same cap.
			inputLength = maxlength;
			InputFilter[] FilterArray = new InputFilter[maxlength > 0 ? 1 : 0];
			if (maxlength > 0)
				FilterArray[0] = new InputFilter.LengthFilter(maxlength);
			subscriberNoField.setFilters(FilterArray);

			String[]  fixedAmountArr = null;
            if(selectedOperator.getFixedAmount() != null){
                fixedAmountArr = selectedOperator.getFixedAmount().split(",");
            }
			// A null or empty list selects free entry. Otherwise a list such as "199,399" gives a
			// two-row popup, and the free field, its text input layout and the plans link are
			// hidden.
			if (fixedAmountArr == null || fixedAmountArr.length ==0)
			{
				fixedAmountMode = false;
				fixedAmountDropdown.setVisibility(View.GONE);
				dthAmountField.setVisibility(View.VISIBLE);
				com.talletor.util.AppUtils.getTextInputLayout(dthAmountField).setVisibility(View.VISIBLE);
			}
			else
			{
				fixedAmountMode = true;
				dthPlansLink.setVisibility(View.GONE);
				fixedAmountDropdown.setHint(getString(R.string.amount_hint));
				fixedAmountAdapter = new ArrayAdapter<>(activity, R.layout.custom_row, fixedAmountArr);
				fixedAmountPopup = new ListPopupWindow(activity);
				fixedAmountPopup.setAdapter(fixedAmountAdapter);
				fixedAmountPopup.setAnchorView(fixedAmountDropdown);
				fixedAmountPopup.setModal(true);
				fixedAmountPopup.setWidth((int) AppUtils.getPopupWidthPx(activity));
				fixedAmountPopup.setOnItemClickListener(new AmountItemClickListener(this));
				fixedAmountDropdown.setOnClickListener(new DthFixedAmountClickListener(this));
				dthAmountField.setVisibility(View.GONE);
				com.talletor.util.AppUtils.getTextInputLayout(dthAmountField).setVisibility(View.GONE);
				fixedAmountDropdown.setVisibility(View.VISIBLE);
			}
			// Any failure while dismissing the operator popup is printed and otherwise ignored.
			try {
				dthOperatorPopup.dismiss();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

}
