/*
 * Collects a member's personal details during activation, checks the fields whose ids
 * ViewVisibilityHelper.getValidIds returns, and passes a filled ProfileDetailModel to
 * SecurityQuestionFragment. onActivityCreated binds the views and reads the arguments Bundle. If
 * no OTP step is pending, it requests the state/city list at once. Otherwise onStart first fetches
 * the member's profile, and that response then requests the state/city list. Picker dialogs report
 * back through onValuesChanged and onResult, which keep the chosen state, city and category ids in
 * fields that validation and submit read. The same arguments Bundle, with the profile added,
 * becomes the next fragment's arguments.
 */
package com.talletor.user.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.bobrewardz.R;
import com.talletor.account.models.PreferedCategoryModel;
import com.talletor.account.models.ProfileDetailModel;
import com.talletor.common.helper.ViewVisibilityHelper;
import com.talletor.common.model.BaseResponseModel;
import com.talletor.common.model.StateCityResponseModel;
import com.talletor.networking.CommonAPIRequestHelper;
import com.talletor.networking.CommonController;
import com.talletor.networking.CommonJsonObjectModel;
import com.talletor.networking.CommonRequest;
import com.talletor.user.activity.UserActivity;
import com.talletor.user.model.ActivateMemberRequestModel;
import com.talletor.user.model.SendOTPModal;
import com.talletor.user.session.ActivationSession;
import com.talletor.util.ApiEndpoints;
import com.talletor.util.AppUtils;
import com.talletor.util.RangeCallback;
import com.talletor.util.ResultCallback;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONObject;

/**
 * Serves as its own click listener, as the date picker's callback (onResult) and as the list
 * dialog's callback (onValuesChanged); each dialog is opened with a view id, and that id comes
 * back as fragTag so the choice is routed to the right field.
 */
public class PersonalInfoFragment extends Fragment implements View.OnClickListener, ResultCallback, RangeCallback {
    private UserActivity activity;
    private EditText nameEdit;
    private EditText firstNameEdit;
    private EditText middleNameEdit;
    private EditText lastNameEdit;
    private EditText emailEdit;
    private EditText mobileEdit;
    private EditText pinCodeEdit;
    private EditText cityEdit;
    private EditText stateEdit;
    private EditText countryEdit;
    private EditText dateOfBirthEdit;
    private EditText addressEdit;
    private EditText prefixEdit;
    private EditText phoneEdit;
    private EditText categoryEdit;
    private RadioGroup genderGroup;
    private Button submitButton;

    /**
     * Stays null until a profile response succeeds; submit creates an empty model if needed, then
     * overwrites the form-backed fields before sending it on.
     */
    private ProfileDetailModel profile;
    /**
     * Filled in the same order as stateCityList, so position i names entry i; onValuesChanged
     * relies on this when it indexes both lists with one index.
     */
    private ArrayList<String> stateNames;
    private ArrayList<StateCityResponseModel> stateCityList;
    /**
     * City names of the currently selected state only, in the same order as that state's city
     * list.
     */
    private ArrayList<String> cityNames;

    /**
     * Read from ActivationSession; its activation type, together with the program id, decides
     * whether the category field is shown.
     */
    private ActivateMemberRequestModel activationRequest;

    private ViewVisibilityHelper formValidator;

    /**
     * -1 means no state is resolved; the city picker refuses to open until this is set by a state
     * choice or by restoring the profile's state.
     */
    private Integer selectedStateIndex = -1;
    /**
     * -1 sentinels make state and city validation fail until a real id is chosen or copied from
     * the profile.
     */
    private Integer selectedStateId = -1;
    private Integer selectedCityId = -1;
    /**
     * Copied from the "isOtp" argument; when true, onStart loads the member's stored profile
     * before the state list.
     */
    private boolean otpPending = false;
    private long memberId;
    private Integer selectedCategoryId = -1;
    /**
     * Kept so that onStart can clear "isOtp" in it and submit can reuse it as the next fragment's
     * arguments.
     */
    private Bundle arguments;

    public PersonalInfoFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with no parent, so the layout is not attached here and the fragment manager
        // adds the returned view itself.
        return inflater.inflate(R.layout.fragment_personal_info, null);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The host must be a UserActivity, because showToast, fillField and replaceFragment are
        // called on it later.
        activity = (UserActivity) getActivity();

        nameEdit = (EditText) getView().findViewById(R.id.edit_name);
        firstNameEdit = (EditText) getView().findViewById(R.id.edit_first_name);
        middleNameEdit = (EditText) getView().findViewById(R.id.edit_middle_name);
        lastNameEdit = (EditText) getView().findViewById(R.id.edit_last_name);
        emailEdit = (EditText) getView().findViewById(R.id.edit_email);
        mobileEdit = (EditText) getView().findViewById(R.id.edit_mobile);
        pinCodeEdit = (EditText) getView().findViewById(R.id.edit_pin_code);
        addressEdit = (EditText) getView().findViewById(R.id.edit_addrss);
        stateEdit = (EditText) getView().findViewById(R.id.edit_state);
        cityEdit = (EditText) getView().findViewById(R.id.edit_city);
        dateOfBirthEdit = (EditText) getView().findViewById(R.id.edit_date_of_birth);
        countryEdit = (EditText) getView().findViewById(R.id.edit_country);
        phoneEdit = (EditText) getView().findViewById(R.id.edit_phone);
        prefixEdit = (EditText) getView().findViewById(R.id.edit_prefix);
        categoryEdit = (EditText) getView().findViewById(R.id.etPreferredCategory);

        genderGroup = (RadioGroup) getView().findViewById(R.id.radio_gender);
        submitButton = (Button) getView().findViewById(R.id.btnSubmit);
        stateNames = new ArrayList<>();
        stateCityList = new ArrayList<>();
        cityNames = new ArrayList<>();
        selectedStateIndex = -1;

        // Dereferenced in the category check below, so an earlier activation step must have stored
        // this request.
        activationRequest = ActivationSession.getActivateMemberRequest();

        formValidator = new ViewVisibilityHelper(activity, "member_info");
        // Must run before onStart and onClick, which read getValidIds to decide which fields get a
        // required marker and which get validated.
        formValidator.applyVisibility(getView());

        String[] salutationArray = getResources().getStringArray(R.array.salutations);
        ArrayList<String> salutationList = new ArrayList<>(Arrays.asList(salutationArray));

        submitButton.setOnClickListener(this);
        prefixEdit.setOnClickListener(this);
        stateEdit.setOnClickListener(this);
        cityEdit.setOnClickListener(this);
        dateOfBirthEdit.setOnClickListener(this);

        // The category field appears only for the BOI program with activation type 2; submit tests
        // its visibility, so a hidden field is never required or sent.
        if (CommonController.PROGRAM_ID == CommonController.BOI
                && activationRequest.getActivationType() == 2) {
            categoryEdit.setVisibility(View.VISIBLE);
            categoryEdit.setOnClickListener(this);
        } else {
            categoryEdit.setVisibility(View.GONE);
        }

        // The fragment must be created with arguments that hold the OTP data under otpDataTag;
        // without them the next line throws.
        arguments = getArguments();
        SendOTPModal otpSentData = (SendOTPModal) arguments.getSerializable(ActivationSession.otpDataTag);
        otpPending = arguments.getBoolean("isOtp");
        // With an OTP pending, the state list is requested later from the profile response
        // instead, so that the profile's state id is already known when the list arrives and its
        // cities can be restored.
        if (!otpPending) {
            CommonAPIRequestHelper.callPostRequest(ApiEndpoints.stateAndCityListPath,
                    new StateCityTypeToken().getType(), new JSONObject(), new StateListResponseListener(), activity);
        }
        // A member id that is not numeric throws NumberFormatException here; the parsed value is
        // what onStart sends to the member-details request.
        memberId = Long.parseLong(otpSentData.getMemberID());
    }

    @Override
    public void onStart() {
        super.onStart();
        // Adds a "*" to the floating hint of every field that is validated; because markRequired
        // never adds a second star, running this on each start is harmless.
        ArrayList<Integer> validIds = formValidator.getValidIds();
        for (int i = 0; i < validIds.size(); i++) {
            switch (validIds.get(i)) {
                case R.id.edit_addrss:
                    AppUtils.getTextInputLayout(addressEdit)
                            .setHint(markRequired(getString(R.string.hint_address)));
                    break;

                case R.id.edit_city:
                    AppUtils.getTextInputLayout(cityEdit)
                            .setHint(markRequired(getString(R.string.hint_city)));
                    break;

                case R.id.edit_country:
                    AppUtils.getTextInputLayout(countryEdit)
                            .setHint(markRequired(getString(R.string.hint_country)));
                    break;

                case R.id.edit_date_of_birth:
                    AppUtils.getTextInputLayout(dateOfBirthEdit)
                            .setHint(markRequired(getString(R.string.hint_date_of_birth)));
                    break;

                case R.id.edit_email:
                    AppUtils.getTextInputLayout(emailEdit)
                            .setHint(markRequired(getString(R.string.hint_email)));
                    break;

                case R.id.edit_first_name:
                    AppUtils.getTextInputLayout(firstNameEdit)
                            .setHint(markRequired(getString(R.string.hint_first_name)));
                    break;

                case R.id.edit_last_name:
                    AppUtils.getTextInputLayout(lastNameEdit)
                            .setHint(markRequired(getString(R.string.hint_last_name)));
                    break;

                case R.id.edit_middle_name:
                    AppUtils.getTextInputLayout(middleNameEdit)
                            .setHint(markRequired(getString(R.string.hint_middle_name)));
                    break;

                case R.id.edit_mobile:
                    AppUtils.getTextInputLayout(mobileEdit)
                            .setHint(markRequired(getString(R.string.hint_mobile)));
                    break;

                case R.id.edit_name:
                    AppUtils.getTextInputLayout(nameEdit)
                            .setHint(markRequired(getString(R.string.hint_name)));
                    break;

                case R.id.edit_phone:
                    AppUtils.getTextInputLayout(phoneEdit)
                            .setHint(markRequired(getString(R.string.hint_home_phone)));
                    break;

                case R.id.edit_pin_code:
                    AppUtils.getTextInputLayout(pinCodeEdit)
                            .setHint(markRequired(getString(R.string.hint_pin)));
                    break;

                case R.id.edit_prefix:
                    AppUtils.getTextInputLayout(prefixEdit)
                            .setHint(markRequired(getString(R.string.hint_prefix)));
                    break;

                case R.id.edit_state:
                    AppUtils.getTextInputLayout(stateEdit)
                            .setHint(markRequired(getString(R.string.hint_state)));
                    break;

                case R.id.etPreferredCategory:
                    AppUtils.getTextInputLayout(categoryEdit)
                            .setHint(markRequired(getString(R.string.hint_preffered_category)));
                    break;

            }
        }
        // Only the Bundle flag is cleared below; the otpPending field stays true, so a later
        // onStart on this instance requests the profile again, while a fresh onActivityCreated
        // reading the Bundle goes straight to the state list.
        if (otpPending) {

            try {
                JSONObject params = new JSONObject();
                // Sent as a string, e.g. 12345 becomes "12345".
                params.put("MemberId", memberId + "");

                Type type = new ProfileDetailTypeToken().getType();
                CommonAPIRequestHelper.callPostRequest(ApiEndpoints
                        .memberDetailsByMemberIdPath, type, params, new ProfileResponseListener(), activity);
                
            } catch (Exception e) {
                // Covers failures building the request body or starting the call; the form stays
                // empty.
                activity.showToast(getString(R.string.error_text));
            }

            arguments.putBoolean("isOtp", false);
        }
    }

    /**
     * Any "*" anywhere in the text counts as already marked: "City" becomes "City*", while "City*"
     * and "*City" are returned unchanged.
     */
    private static String markRequired(String text) {
        return text.contains("*") ? text : text + "*";
    }

    @Override
    public void onValuesChanged(Integer fragTag, Integer selectedIndex) {
        switch (fragTag) {
            case R.id.etPreferredCategory:
                // Rebuilt in the same order used by onClick's dialog, so index 2 gives LIFESTYLE
                // with id 6.
                ArrayList<PreferedCategoryModel> categories = getCategories();
                categoryEdit.setText(categories.get(selectedIndex).getType());
                selectedCategoryId = categories.get(selectedIndex).getID();
                break;

            case R.id.edit_state:
                stateEdit.setText(stateNames.get(selectedIndex));
                // A new state makes any earlier city invalid, so the city id is reset to -1 and
                // cityNames is rebuilt from this state's cities before the city picker can open.
                cityNames.clear();

                selectedStateIndex = selectedIndex;
                selectedCityId = -1;
                selectedStateId = stateCityList.get(selectedIndex).getState().getID();
                for (int i = 0; stateCityList.get(selectedIndex)
                        .getCity().size() > i; i++) {
                    cityNames.add(stateCityList.get(selectedIndex).getCity().get
                            (i).getName());
                }
                break;

            case R.id.edit_city:
                // Uses the state index stored when the state was picked or restored; the city list
                // and cityNames share order, so one index serves both.
                selectedCityId = stateCityList.get(selectedStateIndex).getCity().get
                        (selectedIndex).getID();
                cityEdit.setText(cityNames.get(selectedIndex) + "");
                break;

        }
    }

    private static String trimOrEmpty(String str) {
        // Turns null into "" so setText never receives null, e.g. "  abc " gives "abc".
        return (str == null) ? "" : str.trim();
    }

    @Override
    public void onClick(View v) {
        Fragment frag;
        switch (v.getId()) {
            case R.id.btnSubmit:
                com.talletor.common.helper.AppUtils.hideKeyboard(getActivity());
                boolean valid = true;
                ArrayList<Integer> activeValidations = formValidator.getValidIds();
                // Stops at the first failing field so only one message appears; the order follows
                // the list from getValidIds.
                for (int i = 0; activeValidations.size() > 0 && i < activeValidations.size(); i++) {
                    if (!validateField(activeValidations.get(i))) {
                        valid = false;
                        break;
                    }
                }
                if (valid) {
                    // The profile is null when no profile fetch ran or it failed; the new model
                    // then carries only what the form supplies.
                    if (profile == null) {
                        profile = new ProfileDetailModel();
                    }
                    if (categoryEdit.getVisibility() == View.VISIBLE) {
                        if (!com.talletor.common.helper.AppUtils.isNonEmpty(categoryEdit.getText().toString())) {
                            com.talletor.common.helper.AppUtils.showErrorToast(getString(R.string.val_mg_blank_prefCategory), getActivity());
                            return;
                        }
                        // Stored as the id text, e.g. "6" for LIFESTYLE, not the name shown in the
                        // field.
                        profile.setPreferredCategory("" + selectedCategoryId);
                    }
                    profile.setName(nameEdit.getText().toString().trim());
                    profile.setPrefix(prefixEdit.getText().toString().trim());
                    profile.setFirstName(firstNameEdit.getText().toString().trim());
                    profile.setMiddleName(middleNameEdit.getText().toString().trim());
                    profile.setLastName(lastNameEdit.getText().toString().trim());
                    profile.setEmailID(emailEdit.getText().toString().trim());
                    profile.setMobile(mobileEdit.getText().toString().trim());
                    // Converts the picker's dd-MM-yyyy text through AppUtils.dateFormatNumeric
                    // before it is stored.
                    profile.setDateOfBirth(AppUtils.parseServerDate(AppUtils.dateFormatNumeric, dateOfBirthEdit
                            .getText()
                            .toString()
                            .trim()));

                    // Every other checked id, including none (-1), records "Female".
                    if (genderGroup.getCheckedRadioButtonId() == R.id.radio_male) {
                        profile.setGender("Male");
                    } else {
                        profile.setGender("Female");
                    }
                    profile.setAddress(addressEdit.getText().toString().trim());
                    profile.setState(stateEdit.getText().toString().trim());
                    // Can still be -1 when state or city is not among the validated ids and was
                    // never picked.
                    profile.setStateID(selectedStateId);
                    profile.setCity(cityEdit.getText().toString().trim());

                    profile.setCityID(selectedCityId);

                    profile.setPinCode(pinCodeEdit.getText().toString().trim());

                    frag = SecurityQuestionFragment.newInstance(0);

                    // The OTP data already in the Bundle travels on with the profile, so the next
                    // fragment receives both.
                    arguments.putSerializable(ActivationSession.memberDataTag, profile);
                    frag.setArguments(arguments);
                    activity.replaceFragment(frag, 0);
                }

                break;

            case R.id.edit_date_of_birth:

                // The picked date arrives in onResult as dd-MM-yyyy text.
                AppUtils.showDatePicker(activity, this, R.id.edit_date_of_birth, "dd-MM-yyyy", 0);
                break;

            case R.id.edit_state:
                // The city is cleared as soon as the state picker opens, even if the dialog is
                // then dismissed without a choice; while the state list has not arrived, the
                // dialog has nothing to offer.
                AppUtils.showListDialog(getContext(), this, stateEdit.getId(), stateCityList);
                cityEdit.setText("");
                selectedCityId = -1;
                break;

            case R.id.edit_city:
                // Without a resolved state index, a tap on the city field does nothing.
                if (selectedStateIndex != -1) {
                    AppUtils.showListDialog(getContext(), this, cityEdit.getId(), stateCityList
                            .get(selectedStateIndex).getCity());
                }
                break;

            case R.id.etPreferredCategory:
                ArrayList<PreferedCategoryModel> categories = getCategories();
                AppUtils.showListDialog(getContext(), this, categoryEdit.getId(), categories);
                break;
        }
    }

    private static PreferedCategoryModel createCategory(String type, int id) {
        PreferedCategoryModel model = new PreferedCategoryModel();
        model.setID(id);
        model.setType(type);
        return model;
    }

    /**
     * Fixed list of five; positions do not equal ids (1, 3, 6, 7, 9), so callers must map a picked
     * position to its id through getID.
     */
    private static ArrayList<PreferedCategoryModel> getCategories() {
        ArrayList<PreferedCategoryModel> categoryList = new ArrayList<>();
        categoryList.add(createCategory("APPAREL", 1));
        categoryList.add(createCategory("FOOD & BEVERAGE", 3));
        categoryList.add(createCategory("LIFESTYLE", 6));
        categoryList.add(createCategory("RETAIL", 7));
        categoryList.add(createCategory("TRAVEL", 9));
        return categoryList;
    }

    /**
     * Returns false after showing a message for the first broken rule. Text fields get fillField
     * with the field itself, while picker-backed fields get a toast. Address, middle name, phone,
     * gender and any unknown id always pass.
     */
    private boolean validateField(int viewId) {
        switch (viewId) {

            case R.id.edit_addrss:
                break;

            case R.id.edit_city:
                // City and state are checked by id, not text, so a name filled from the profile
                // counts only if the profile also supplied an id.
                if (selectedCityId == -1) {
                    activity.showToast(getString(R.string.city_empty));
                    return false;
                }
                break;

            case R.id.edit_date_of_birth:
                if (AppUtils.isBlank(dateOfBirthEdit.getText().toString().trim())) {
                    activity.showToast(getString(R.string.date_of_birth_empty));
                    return false;
                }
                break;

            case R.id.edit_email:
                if (AppUtils.isBlank(emailEdit.getText().toString().trim())) {
                    activity.fillField(emailEdit, getString(R.string.val_mg_blank_email));
                    return false;
                } else if (!AppUtils.isValidEmail(emailEdit.getText()
                        .toString()
                        .trim())) {
                    activity.fillField(emailEdit, (getString(R.string.val_mg_invalid_email)));
                    return false;
                }
                break;

            case R.id.edit_first_name:
                if (AppUtils.isBlank(firstNameEdit.getText().toString().trim())) {
                    activity.fillField(firstNameEdit, (getString(R.string.val_mg_blank_firstname)));
                    return false;
                }
                break;

            case R.id.edit_last_name:
                if (AppUtils.isBlank(lastNameEdit.getText().toString().trim())) {
                    activity.fillField(lastNameEdit, (getString(R.string.val_mg_blank_lastname)));
                    return false;
                }
                break;

            case R.id.edit_middle_name:
                break;

            case R.id.edit_mobile:
                if (AppUtils.isBlank(mobileEdit.getText().toString().trim())) {
                    activity.fillField(mobileEdit, (getString(R.string.val_mg_blank_mobile)));
                    return false;
                } else if (!AppUtils.isValidMobile(mobileEdit.getText()
                        .toString()
                        .trim())) {
                    activity.fillField(mobileEdit, (getString(R.string.val_mg_invalid_mobile)));
                    return false;
                }
                break;

            case R.id.edit_name:
                if (AppUtils.isBlank(nameEdit.getText().toString().trim())) {
                    activity.fillField(nameEdit, (getString(R.string.val_mg_blank_name)));
                    return false;
                }
                break;

            case R.id.edit_phone:
                break;

            case R.id.edit_pin_code:
                int pin = 0;
                // Requires exactly six characters that parse as a non-zero int: "560001" passes,
                // "12a456" fails parsing, and "000000" parses to 0 and is rejected.
                if (AppUtils.isBlank(pinCodeEdit.getText().toString().trim())) {
                    activity.fillField(pinCodeEdit, (getString(R.string.pin_code_empty)));
                    return false;
                } else if (pinCodeEdit.getText()
                        .toString()
                        .trim()
                        .length() != 6) {
                    activity.fillField(pinCodeEdit, (getString(R.string.pin_code_invalid)));
                    return false;
                } else {
                    try {
                        pin = Integer.parseInt(pinCodeEdit.getText()
                                .toString()
                                .trim());
                    } catch (NumberFormatException e) {
                        activity.fillField(pinCodeEdit, (getString(R.string.pin_code_invalid)));
                        return false;
                    }
                    if (pin == 0) {
                        activity.fillField(pinCodeEdit, getString(R.string.pin_code_invalid));
                        return false;
                    }
                }
                break;

            case R.id.edit_prefix:
                if (AppUtils.isBlank(prefixEdit.getText().toString().trim())) {
                    activity.showToast(getString(R.string.val_mg_blank_salutation));
                    return false;
                }
                break;

            case R.id.edit_state:
                if (selectedStateId == -1) {
                    activity.showToast(getString(R.string.state_empty));
                    return false;
                }
                break;

            case R.id.radio_gender:
                break;
        }
        return true;
    }

    @Override
    public void onResult(Integer fragTag, String selectedDate) {
        dateOfBirthEdit.setText(selectedDate);
    }

    /**
     * Handles the member-details response: it copies each stored value into the form, keeps the
     * model for submit, and then starts the state/city request.
     */
    final class ProfileResponseListener
            implements Response.ErrorListener, Response.Listener {

        private PersonalInfoFragment fragment = PersonalInfoFragment.this;

        @SuppressWarnings("unchecked")
        @Override
        public void onResponse(Object response) {
            CommonJsonObjectModel responseObject = (CommonJsonObjectModel) response;
            try {
                if (responseObject.getSucceeded() == 1) {

                    // Kept so that submit overwrites only form-backed fields on this model and
                    // leaves the rest of the server's data as it is.
                    fragment.profile = (ProfileDetailModel) responseObject.getData();

                    if (AppUtils.isValidString(fragment.profile.getName())) {
                        fragment.nameEdit.setText(trimOrEmpty(fragment.profile.getName()));
                    } else {
                        fragment.nameEdit.setText("");
                    }

                    if (AppUtils.isValidString(fragment.profile.getPrefix())) {
                        fragment.prefixEdit.setText(trimOrEmpty(fragment.profile.getPrefix()));
                    } else {
                        fragment.prefixEdit.setText("");
                    }

                    if (AppUtils.isValidString(fragment.profile.getFirstName())) {
                        fragment.firstNameEdit.setText(trimOrEmpty(fragment.profile.getFirstName()));
                    } else {
                        fragment.firstNameEdit.setText("");
                    }

                    if (AppUtils.isValidString(fragment.profile.getMiddleName())) {
                        fragment.middleNameEdit.setText(trimOrEmpty(fragment.profile.getMiddleName()));
                    } else {
                        fragment.middleNameEdit.setText("");
                    }

                    if (AppUtils.isValidString(fragment.profile.getLastName())) {
                        fragment.lastNameEdit.setText(trimOrEmpty(fragment.profile.getLastName()));
                    } else {
                        fragment.lastNameEdit.setText("");
                    }

                    // An email that is present but fails isValidEmail leaves the field's current
                    // text untouched rather than clearing it.
                    if (AppUtils.isValidString(fragment.profile.getEmailID())) {
                        if (com.talletor.common.helper.AppUtils.isValidEmail(fragment
                                .profile.getEmailID())) {
                            fragment.emailEdit.setText(trimOrEmpty(fragment.profile.getEmailID()));
                        }
                    } else {
                        fragment.emailEdit.setText("");
                    }

                    // The result's length alone decides whether the mobile field is filled or
                    // cleared.
                    String mobile = (AppUtils.getLast10Digits(fragment.profile.getMobile()));

                    if (mobile.length() > 0) {
                        fragment.mobileEdit.setText(mobile);
                    } else {
                        fragment.mobileEdit.setText("");
                    }

                    // An empty server pin leaves the field as it is; a non-empty pin that fails
                    // isValidPinCode clears it.
                    if (!TextUtils.isEmpty(fragment.profile.getPinCode())) {
                        if (com.talletor.common.helper.AppUtils.isValidPinCode(fragment.profile.getPinCode())) {
                            fragment.pinCodeEdit.setText(trimOrEmpty(fragment.profile.getPinCode()));
                        } else {
                            fragment.pinCodeEdit.setText("");
                        }
                    }

                    fragment.addressEdit.setText(trimOrEmpty(fragment.profile.getAddress()));

                    // Only an exact "Male" after trimming selects male; null, empty or any other
                    // value selects female.
                    if ("Male".equals(trimOrEmpty(fragment.profile.getGender()))) {
                        fragment.genderGroup.check(R.id.radio_male);
                    } else {
                        fragment.genderGroup.check(R.id.radio_female);
                    }

                    // The id is copied only when a state name is present; it is the value that
                    // StateListResponseListener matches to restore the state index and its cities.
                    if (AppUtils.isValidString(trimOrEmpty(fragment.profile.getState()))) {
                        fragment.stateEdit.setText(trimOrEmpty(fragment.profile.getState()));
                        if (AppUtils.isValidString(fragment.profile.getStateID() + "")) {
                            fragment.selectedStateId = fragment.profile.getStateID();
                        }
                    }

                    if (AppUtils.isValidString(fragment.profile.getCity())) {
                        fragment.cityEdit.setText(fragment.profile.getCity());
                        if (AppUtils.isValidString(fragment.profile.getCityID() + "")) {
                            fragment.selectedCityId = fragment.profile.getCityID();
                        }
                    }

                    if (AppUtils.isValidString(fragment.profile.getDateOfBirth())) {
                        // Reformatted to dd-MM-yyyy so that it matches the text the date picker
                        // writes.
                        fragment.dateOfBirthEdit.setText(AppUtils
                                .formatServerDate("dd-MM-yyyy",
                                        fragment.profile.getDateOfBirth()));
                    }

                    fragment.countryEdit.setText
                            ("India");

                    CommonRequest<ProfileDetailModel> xx = new CommonRequest<>(new ProfileDetailModel());

                    // Requested only after selectedStateId is set above, so the list handler can
                    // find this state's index.
                    Type type = new StateCityTypeToken().getType();
                    CommonAPIRequestHelper.callPostRequest(ApiEndpoints.stateAndCityListPath,
                            type, new JSONObject(), new StateListResponseListener(), fragment
                                    .getActivity());

                } else {
                    // On failure only the server message is shown and the state list is never
                    // requested, so both pickers stay empty.
                    fragment.activity.showToast(responseObject.getMessage());

                }
            } catch (Exception e) {
                // Fields filled before the exception keep their values.
                fragment.activity.showToast(fragment.getString(R.string.error_text));
            }
        }

        @Override
        public void onErrorResponse(VolleyError error) {
            fragment.activity.showToast(fragment.getString(R.string.error_text));
        }
    }

    /**
     * Stores the state/city list for the pickers and, when a state id is already known, restores
     * that state's index and city names.
     */
    final class StateListResponseListener implements Response.ErrorListener, Response.Listener {

        private PersonalInfoFragment fragment = PersonalInfoFragment.this;

        @SuppressWarnings("unchecked")
        @Override
        public void onResponse(Object response) {
            CommonJsonObjectModel responseObject = (CommonJsonObjectModel) response;
            // A response whose succeeded flag is not 1 is ignored with no message, so both lists
            // stay empty.
            if (responseObject.getSucceeded() == 1) {
                // Appended in list order, so stateNames position i names stateCityList entry i.
                fragment.stateCityList = ((BaseResponseModel) responseObject.getData()).getList();
                for (int i = 0; ((BaseResponseModel) responseObject.getData()).getList()
                        .size() > i; i++) {
                    fragment.stateNames.add(((StateCityResponseModel) ((BaseResponseModel) responseObject.getData()).getList()
                            .get(i)).getState()
                            .getName());

                }
                // Restore the city names for the state already set from the profile
                for (int i = 0; i < fragment.stateCityList.size(); i++) {
                    // Compares int values, not Integer references; while selectedStateId is -1 and
                    // no state carries that id, the index stays -1.
                    if (fragment.stateCityList.get(i)
                            .getState()
                            .getID()
                            .intValue() == fragment.selectedStateId
                            .intValue()) {
                        fragment.selectedStateIndex = i;
                        fragment.cityNames.clear();
                        for (int j = 0; fragment.stateCityList.get(i)
                                .getCity()
                                .size() > j; j++) {
                            fragment.cityNames.add(fragment.stateCityList.get(i)
                                    .getCity()
                                    .get(j)
                                    .getName());

                        }
                        // Only the first state with a matching id is used.
                        break;
                    }
                }
            }
        }

        /**
         * Errors show a generic message. The state and city lists stay empty, so neither picker offers
         * choices.
         */
        @Override
        public void onErrorResponse(VolleyError error) {
            fragment.activity.showToast(fragment.getString(R.string.error_text));
        }
    }
}
