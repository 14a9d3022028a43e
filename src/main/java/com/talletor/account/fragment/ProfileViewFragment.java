/*
 * Shows the member's profile in a form, lets the member edit it and posts the changes back to the
 * server. onActivityCreated binds the views and sets each field's visibility, editability, text
 * colour and required mark from array resources through the base-class flag helpers, then requests
 * the member details. onResponse fills the form and, depending on which fields are visible, chains
 * requests for states with cities, countries and security questions, each handled by its own inner
 * listener. Pickers report back through onValuesChanged, onResult and the pick listeners, which
 * keep the stored ids and indexes in step with the shown text. On submit, visible fields are
 * copied into the shared profile model and checked in a fixed order; the first failure is reported
 * on its field, and only a form that passes every check is posted, with ProfileSaveListener
 * finishing the host activity on success.
 */
package com.talletor.account.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.bobrewardz.R;
import com.talletor.OtpSessionActivity;
import com.talletor.account.activity.AccountBaseFragment;
import com.talletor.account.models.PreferedCategoryModel;
import com.talletor.account.models.ProfileDetailModel;
import com.talletor.account.models.ProfileResponseModel;
import com.talletor.common.model.ApplicationDataModel;
import com.talletor.common.model.BaseResponseModel;
import com.talletor.common.model.CountryDataModel;
import com.talletor.common.model.StateCityResponseModel;
import com.talletor.customviews.CustomActionBar;
import com.talletor.customviews.MessageDialog;
import com.talletor.networking.CommonAPIRequestHelper;
import com.talletor.networking.CommonController;
import com.talletor.networking.CommonJsonObjectModel;
import com.talletor.networking.CommonRequest;
import com.talletor.user.adapter.SecurityQuestionAdapter;
import com.talletor.user.model.SecurityQuestionsListModel;
import com.talletor.user.model.SecurityQuestionsModel;
import com.talletor.user.session.ActivationSession;
import com.talletor.util.ApiEndpoints;
import com.talletor.util.AppSession;
import com.talletor.util.AppUtils;
import com.talletor.util.RangeCallback;
import com.talletor.util.ResultCallback;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONObject;

/**
 * Fragment that expects OtpSessionActivity as its host. It is its own listener for taps, for the
 * member-details response and error, and for the list and date picker callbacks (onValuesChanged
 * and onResult). The later network calls and dialogs use the inner listener classes further down.
 */
public class ProfileViewFragment extends AccountBaseFragment implements View.OnClickListener,
        Response.Listener, Response.ErrorListener, ResultCallback, RangeCallback {

    /**
     * Form fields. Most are filled from the server profile in onResponse and read back on submit
     * only when visible. country, state, city, dob, anniversary, gender and prefix act as picker
     * triggers through onClick rather than as free text.
     */
    private EditText email, mobile, workPhone, company, address1, address2, state, city, pin,
            address3, address4, dob, designation, spouseName, anniversary, address, userId,
            firstName, middleName, name, lastName, prefix, gender, homePhone, country, securityQuestion;
    /**
     * Owning activity, cast once in onActivityCreated. It supplies the gender labels, shows field
     * errors through fillField and toasts, hosts the dialogs, and is finished after a successful
     * save.
     */
    private OtpSessionActivity host;
    /**
     * Choices for the prefix dialog, loaded from R.array.salutations. PrefixPickListener indexes
     * into this same list, so the dialog positions and list entries line up.
     */
    ArrayList<String> salutations;
    /**
     * securityAnswer is filled from the loaded profile and checked on submit. preferredCategory
     * opens a list dialog, and the chosen id is kept in preferredCategoryId rather than read back
     * from the text.
     */
    private EditText securityAnswer, preferredCategory;
    private Button submitButton;
    /**
     * Gender appears both as the gender text field and as this layout with a radio group. When the
     * layout is visible, submit reads the radio group, not the text.
     */
    private LinearLayout genderLayout;
    private RadioGroup genderGroup;
    private TextInputLayout nameLayout, firstNameLayout, countryLayout, pinLayout, homePhoneLayout, answerLayout, anniversaryLayout,
            middleNameLayout, lastNameLayout, userIdLayout, mobileLayout, prefixLayout, emailLayout, companyLayout, dobLayout,
            spouseLayout, address1Layout, address2Layout, stateLayout, cityLayout, address3Layout, address4Layout, designationLayout,
            phoneLayout, addressLayout;
    /**
     * Model sent on save. It starts empty and is replaced by the server's data in onResponse.
     * Submit overwrites only the visible fields, so hidden fields go back with the values that
     * were loaded.
     */
    private ProfileDetailModel profile;
    /**
     * stateIndex points into states and stays null until the state list loads and matches or the
     * member picks a state; the city dialog depends on it. cityId and preferredCategoryId use -1
     * to mean nothing chosen.
     */
    private Integer stateIndex, preferredCategoryId = -1, cityId = -1;
    /**
     * Gender labels taken from the host. onValuesChanged indexes this array with the dialog
     * position, and the dialog itself is built from host.getGenders().
     */
    private String genders[];
    /**
     * countryId starts at -1 and is set from the profile and from the country picker. countryIndex
     * points into countries once a match is found or an entry is picked.
     */
    private Integer countryId = -1, countryIndex;


    /**
     * Passed to the error dialog that is shown when the save response carries flag 2.
     */
    View.OnClickListener dialogClickListener = new ProfileViewDismissListener(this);

    /**
     * Locally stored application data, read once the session has been set up; it supplies the user
     * name shown in the user id field.
     */
    private ApplicationDataModel appData;
    /**
     * -1 means no security question has been chosen. The submit check treats -1 as missing when
     * the question is editable and mandatory.
     */
    private int securityQuestionId = -1;
    private CustomActionBar actionBar;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so layout parameters from the container are not applied to
        // the root view; the fragment manager attaches the returned view.
        return inflater.inflate(R.layout.activity_profile, null);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // getActivity() must be an OtpSessionActivity; any other host makes this cast throw
        // ClassCastException.
        host = ((OtpSessionActivity) getActivity());
        // The action bar lives in the activity layout, not in the fragment's, so it is looked up
        // on the activity.
        actionBar = getActivity().findViewById(R.id.action_bar);
        actionBar.setTitle("My Profile");
        // AppSession is initialised with the activity before loadApplicationData reads the stored
        // data.
        AppSession.getInstance(getActivity());
        appData = AppSession.loadApplicationData();
        ActivationSession.getActivateMemberRequest();
        // Read once here for onValuesChanged; the gender dialog fetches the list from the host
        // again each time it opens.
        genders = host.getGenders();
        // Each TextInputLayout wraps one field. Visibility is mostly applied to these layouts, so
        // the hint and the field hide together.
        nameLayout = getView().findViewById(R.id.text_input_name);
        firstNameLayout = getView().findViewById(R.id.text_input_firstname);
        middleNameLayout = getView().findViewById(R.id.text_input_middle_name);
        lastNameLayout = getView().findViewById(R.id.text_input_last_name);
        userIdLayout = getView().findViewById(R.id.text_input_user_id);
        prefixLayout = getView().findViewById(R.id.text_input_prefix);
        emailLayout = getView().findViewById(R.id.text_input_email);
        mobileLayout = getView().findViewById(R.id.text_input_mobile);
        addressLayout = getView().findViewById(R.id.text_input_address);
        address1Layout = getView().findViewById(R.id.text_input_address1);
        address2Layout = getView().findViewById(R.id.text_input_address2);
        address3Layout = getView().findViewById(R.id.text_input_address3);
        address4Layout = getView().findViewById(R.id.text_input_address4);
        stateLayout = getView().findViewById(R.id.text_input_state);
        cityLayout = getView().findViewById(R.id.text_input_city);
        countryLayout = getView().findViewById(R.id.text_input_country);
        pinLayout = getView().findViewById(R.id.text_input_pin);
        dobLayout = getView().findViewById(R.id.text_input_dob);
        designationLayout = getView().findViewById(R.id.text_input_designation);
        getView().findViewById(R.id.text_input_preffered_catgory);
        answerLayout = getView().findViewById(R.id.text_input_answer);
        anniversaryLayout = getView().findViewById(R.id.text_input_annvrssry);
        spouseLayout = getView().findViewById(R.id.text_input_spouse);
        companyLayout = getView().findViewById(R.id.text_input_compny);
        homePhoneLayout = getView().findViewById(R.id.text_input_home_phone);
        phoneLayout = getView().findViewById(R.id.text_input_phone);
        email = getView().findViewById(R.id.etEmail);
        mobile = getView().findViewById(R.id.etMobile);
        workPhone = getView().findViewById(R.id.etPhone);
        company = getView().findViewById(R.id.etCompany);
        address1 = getView().findViewById(R.id.etAddress1);
        address2 = getView().findViewById(R.id.etAddress2);
        state = getView().findViewById(R.id.etState);
        city = getView().findViewById(R.id.etCity);
        pin = getView().findViewById(R.id.etPin);
        genderLayout = getView().findViewById(R.id.ll_gender);
        dob = getView().findViewById(R.id.etDOB);
        designation = getView().findViewById(R.id.etDesignation);
        spouseName = getView().findViewById(R.id.etSpouseName);
        anniversary = getView().findViewById(R.id.etAnniversary);
        submitButton = getView().findViewById(R.id.btnSubmit);
        prefix = getView().findViewById(R.id.edit_prefix);
        address = getView().findViewById(R.id.etAddress);
        firstName = getView().findViewById(R.id.etFirstName);
        lastName = getView().findViewById(R.id.etLastName);
        address3 = getView().findViewById(R.id.etAddress3);
        address4 = getView().findViewById(R.id.etAddress4);
        name = getView().findViewById(R.id.etName);
        middleName = getView().findViewById(R.id.etMiddleName);
        gender = getView().findViewById(R.id.etGender);
        homePhone = getView().findViewById(R.id.etHomePhone);
        userId = getView().findViewById(R.id.etUserID);
        preferredCategory = getView().findViewById(R.id.etPreferredCategory);
        securityQuestion = getView().findViewById(R.id.edit_security_question);
        securityAnswer = getView().findViewById(R.id.edit_security_ans);
        country = getView().findViewById(R.id.edit_country);
        // Both lists start empty so the state and country dialogs can open before their responses
        // arrive; until then they list nothing.
        states = new ArrayList<>();
        countries = new ArrayList<>();

        String[] arr = getResources().getStringArray(R.array.salutations);

        salutations = new ArrayList<>(Arrays.asList(arr));

        // Picker fields route taps to onClick. Plain text fields get no listener and only take
        // input when applyEditability leaves them focusable.
        country.setOnClickListener(this);
        state.setOnClickListener(this);
        city.setOnClickListener(this);
        dob.setOnClickListener(this);
        anniversary.setOnClickListener(this);
        gender.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        prefix.setOnClickListener(this);
        securityQuestion.setOnClickListener(this);
        preferredCategory.setOnClickListener(this);

        // Empty placeholder until the details response replaces it. A submit before then sends
        // only what the visible form fields hold.
        profile = new ProfileDetailModel();

        // Visibility for each field comes from getFirstFlagVisibility on that field's array
        // resource. Name and Gender are applied to both the field and its layout, and the
        // securityQuestion array drives both the question field and the answer layout.
        userIdLayout.setVisibility(getFirstFlagVisibility(R.array.UserID));
        name.setVisibility(getFirstFlagVisibility(R.array.Name));
        emailLayout.setVisibility(getFirstFlagVisibility(R.array.Email));
        mobileLayout.setVisibility(getFirstFlagVisibility(R.array.MobileNo));
        addressLayout.setVisibility(getFirstFlagVisibility(R.array.Address));
        address1Layout.setVisibility(getFirstFlagVisibility(R.array.AddressLine1));
        address2Layout.setVisibility(getFirstFlagVisibility(R.array.AddressLine2));
        address3Layout.setVisibility(getFirstFlagVisibility(R.array.AddressLine3));
        address4Layout.setVisibility(getFirstFlagVisibility(R.array.AddressLine4));
        stateLayout.setVisibility(getFirstFlagVisibility(R.array.State));
        cityLayout.setVisibility(getFirstFlagVisibility(R.array.City));
        prefixLayout.setVisibility(getFirstFlagVisibility(R.array.Title));
        countryLayout.setVisibility(getFirstFlagVisibility(R.array.Country));
        pinLayout.setVisibility(getFirstFlagVisibility(R.array.Pin));
        dobLayout.setVisibility(getFirstFlagVisibility(R.array.DOB));
        designationLayout.setVisibility(getFirstFlagVisibility(R.array.Designation));
        spouseLayout.setVisibility(getFirstFlagVisibility(R.array.SpouceName));
        anniversaryLayout.setVisibility(getFirstFlagVisibility(R.array.AnniversayDate));
        firstNameLayout.setVisibility(getFirstFlagVisibility(R.array.FirstName));
        nameLayout.setVisibility(getFirstFlagVisibility(R.array.Name));
        lastNameLayout.setVisibility(getFirstFlagVisibility(R.array.LastName));
        middleNameLayout.setVisibility(getFirstFlagVisibility(R.array.MiddleName));
        gender.setVisibility(getFirstFlagVisibility(R.array.Gender));
        genderLayout.setVisibility(getFirstFlagVisibility(R.array.Gender));
        phoneLayout.setVisibility(getFirstFlagVisibility(R.array.WorkPhoneNo));
        companyLayout.setVisibility(getFirstFlagVisibility(R.array.Company));
        homePhoneLayout.setVisibility(getFirstFlagVisibility(R.array.HomePhoneNo));
        // genderGroup must be bound before applyEditability, which walks its children when Gender
        // is not editable.
        genderGroup = ((RadioGroup) getView().findViewById(R.id.radio_gender));
        securityQuestion.setVisibility(getFirstFlagVisibility(R.array.securityQuestion));
        answerLayout.setVisibility(getFirstFlagVisibility(R.array.securityQuestion));

        // Editability is applied before the fetch starts, so the fields are already locked while
        // the request is in flight.
        applyEditability();
        // Member details are requested with an empty ProfileDetailModel body. The reply is parsed
        // with the type from ProfileDetailResponseTypeToken and comes back to this fragment's
        // onResponse or onErrorResponse.
        CommonRequest<ProfileDetailModel> request1 =
                new CommonRequest<>(new ProfileDetailModel());

        Type type = new ProfileDetailResponseTypeToken().getType();

        CommonAPIRequestHelper.callPostRequest(ApiEndpoints.memberDetailsPath, type,
                request1.getObject(), this, getActivity());

        // Text colour for each field follows the same array resources through getFlagTextColor.
        userId.setTextColor(getFlagTextColor(R.array.UserID));
        name.setTextColor(getFlagTextColor(R.array.Name));
        email.setTextColor(getFlagTextColor(R.array.Email));
        mobile.setTextColor(getFlagTextColor(R.array.MobileNo));
        workPhone.setTextColor(getFlagTextColor(R.array.WorkPhoneNo));
        company.setTextColor(getFlagTextColor(R.array.Company));
        address1.setTextColor(getFlagTextColor(R.array.AddressLine1));
        address2.setTextColor(getFlagTextColor(R.array.AddressLine2));
        state.setTextColor(getFlagTextColor(R.array.State));
        country.setTextColor(getFlagTextColor(R.array.Country));
        city.setTextColor(getFlagTextColor(R.array.City));
        pin.setTextColor(getFlagTextColor(R.array.Pin));
        dob.setTextColor(getFlagTextColor(R.array.DOB));
        designation.setTextColor(getFlagTextColor(R.array.Designation));
        spouseName.setTextColor(getFlagTextColor(R.array.SpouceName));
        anniversary.setTextColor(getFlagTextColor(R.array.AnniversayDate));
        address.setTextColor(getFlagTextColor(R.array.Address));
        firstName.setTextColor(getFlagTextColor(R.array.FirstName));
        lastName.setTextColor(getFlagTextColor(R.array.LastName));
        address3.setTextColor(getFlagTextColor(R.array.AddressLine3));
        address4.setTextColor(getFlagTextColor(R.array.AddressLine4));
        middleName.setTextColor(getFlagTextColor(R.array.MiddleName));
        gender.setTextColor(getFlagTextColor(R.array.Gender));
        homePhone.setTextColor(getFlagTextColor(R.array.HomePhoneNo));
        preferredCategory.setTextColor(getFlagTextColor(R.array.PrefferedCategory));

        // Mark the hint with an asterisk if the field is required
        if (isThirdFlagSet(R.array.FirstName)) {
            // The mark is added or removed rather than set outright, so the result is the same
            // whether or not the string resource already holds an asterisk.
            AppUtils.getTextInputLayout(firstName).setHint(addRequiredMark(getString(R.string.hint_first_name)));
        } else {
            AppUtils.getTextInputLayout(firstName).setHint(removeRequiredMark(getString(R.string.hint_first_name)));
        }

        // Same rule for pin. A mandatory pin is also enforced separately in the submit check.
        if (isThirdFlagSet(R.array.Pin)) {
            AppUtils.getTextInputLayout(pin).setHint(addRequiredMark(getString(R.string.hint_pin)));
        } else {
            AppUtils.getTextInputLayout(pin).setHint(removeRequiredMark(getString(R.string.hint_pin)));
        }

        // Same rule for mobile. The submit check reads the same mandatory flag when it decides
        // whether an empty number is allowed.
        if (isThirdFlagSet(R.array.MobileNo)) {
            AppUtils.getTextInputLayout(mobile).setHint(addRequiredMark(getString(R.string.hint_mobile_no)));
        } else {
            AppUtils.getTextInputLayout(mobile).setHint(removeRequiredMark(getString(R.string.hint_mobile_no)));
        }

    }

    /**
     * Appends one asterisk unless the hint already contains one. For example, "First Name" becomes
     * "First Name*", while "First Name*" is returned as is.
     */
    private static String addRequiredMark(String hint) {
        if (!hint.contains("*")) {
            return hint + "*";
        }
        return hint;
    }

    /**
     * Strips every asterisk. For example, "Pin*" becomes "Pin", and text without an asterisk is
     * returned unchanged.
     */
    private static String removeRequiredMark(String hint) {
        if (hint.contains("*")) {
            return hint.replace("*", "");
        }
        return hint;
    }

    /**
     * Sets focusability from isSecondFlagEnabled for each field, then overrides it for picker
     * fields in the blocks below. Later calls win, so a picker field's final state comes from
     * those blocks, not from this first pass.
     */
    private void applyEditability() {
        userId.setFocusable(isSecondFlagEnabled(R.array.UserID));
        name.setFocusable(isSecondFlagEnabled(R.array.Name));
        email.setFocusable(isSecondFlagEnabled(R.array.Email));
        mobile.setFocusable(isSecondFlagEnabled(R.array.MobileNo));
        // Mobile is also disabled, not just made unfocusable, when its flag is off.
        mobile.setEnabled(isSecondFlagEnabled(R.array.MobileNo));
        workPhone.setFocusable(isSecondFlagEnabled(R.array.WorkPhoneNo));
        company.setFocusable(isSecondFlagEnabled(R.array.Company));
        address1.setFocusable(isSecondFlagEnabled(R.array.AddressLine1));
        address2.setFocusable(isSecondFlagEnabled(R.array.AddressLine2));
        state.setFocusable(isSecondFlagEnabled(R.array.State));
        city.setFocusable(isSecondFlagEnabled(R.array.City));
        country.setFocusable(isSecondFlagEnabled(R.array.Country));
        pin.setFocusable(isSecondFlagEnabled(R.array.Pin));
        dob.setFocusable(isSecondFlagEnabled(R.array.DOB));
        designation.setFocusable(isSecondFlagEnabled(R.array.Designation));
        spouseName.setFocusable(isSecondFlagEnabled(R.array.SpouceName));
        anniversary.setFocusable(isSecondFlagEnabled(R.array.AnniversayDate));
        address.setFocusable(isSecondFlagEnabled(R.array.Address));
        firstName.setFocusable(isSecondFlagEnabled(R.array.FirstName));
        lastName.setFocusable(isSecondFlagEnabled(R.array.LastName));
        address3.setFocusable(isSecondFlagEnabled(R.array.AddressLine3));
        address4.setFocusable(isSecondFlagEnabled(R.array.AddressLine4));
        prefix.setFocusable(isSecondFlagEnabled(R.array.Title));
        middleName.setFocusable(isSecondFlagEnabled(R.array.MiddleName));
        homePhone.setFocusable(isSecondFlagEnabled(R.array.HomePhoneNo));

        // Date, gender and preferred category fields stay non-focusable even when editable, so a
        // tap goes to onClick and opens a picker instead of the keyboard. When they are not
        // editable, they are also made unclickable and disabled.
        if (!isSecondFlagEnabled(R.array.AnniversayDate)) {
            anniversary.setClickable(false);
            anniversary.setFocusable(false);
            anniversary.setEnabled(false);
        } else {
            anniversary.setClickable(true);
            anniversary.setFocusable(false);
        }

        if (!isSecondFlagEnabled(R.array.DOB)) {
            dob.setClickable(false);
            dob.setFocusable(false);
            dob.setEnabled(false);
        } else {
            dob.setFocusable(false);
            dob.setClickable(true);
        }

        // Locking gender disables each radio button individually. When gender is editable, the
        // group is made clickable and focusable.
        if (!isSecondFlagEnabled(R.array.Gender)) {
            gender.setFocusable(false);
            gender.setClickable(false);
            gender.setEnabled(false);
            for (int i = 0; i < genderGroup.getChildCount(); i++) {
                genderGroup.getChildAt(i).setEnabled(false);
            }
        } else {
            gender.setFocusable(false);
            gender.setClickable(true);
            genderGroup.setClickable(true);
            genderGroup.setFocusable(true);
        }

        // The question and the answer share the securityQuestion flag, so they are locked or
        // unlocked together.
        if (!isSecondFlagEnabled(R.array.securityQuestion)) {
            securityQuestion.setClickable(false);
            securityQuestion.setFocusable(false);
            securityQuestion.setEnabled(false);
            securityAnswer.setClickable(false);
            securityAnswer.setFocusable(false);
            securityAnswer.setEnabled(false);
        } else {
            securityQuestion.setClickable(true);
            securityQuestion.setFocusable(true);
            securityAnswer.setClickable(true);
            securityAnswer.setFocusable(true);
        }

        if (!isSecondFlagEnabled(R.array.PrefferedCategory)) {
            preferredCategory.setClickable(false);
            preferredCategory.setFocusable(false);
            preferredCategory.setEnabled(false);
        } else {
            preferredCategory.setFocusable(false);
            preferredCategory.setClickable(true);
        }

        // The city field's clickable, focusable and enabled states follow the State flag,
        // overriding what the City flag set in the first pass.
        if (!isSecondFlagEnabled(R.array.State)) {
            city.setClickable(false);
            city.setFocusable(false);
            city.setEnabled(false);
        } else {
            city.setClickable(true);
            city.setFocusable(true);
            city.setEnabled(true);
        }

        if (!isSecondFlagEnabled(R.array.Country)) {
            country.setClickable(false);
            country.setFocusable(false);
            country.setEnabled(false);
        } else {
            country.setClickable(true);
            country.setFocusable(true);
            country.setEnabled(true);
        }

        // Prefix follows the Title flag and is fully re-enabled when that flag is on.
        if (!isSecondFlagEnabled(R.array.Title)) {
            prefix.setClickable(false);
            prefix.setFocusable(false);
            prefix.setEnabled(false);
        } else {
            prefix.setClickable(true);
            prefix.setFocusable(true);
            prefix.setEnabled(true);
        }

    }

    /**
     * Id of the current state, -1 until set. Submit pairs it with cityId to detect a chosen state
     * that has no city.
     */
    private Integer stateId = -1;
    /**
     * State entries, each carrying its own list of cities. StateListListener fills it, and
     * stateIndex indexes it.
     */
    private ArrayList<StateCityResponseModel> states;
    private ArrayList<CountryDataModel> countries;
    /**
     * Built by SecurityQuestionsListener when questions arrive. onClick shows it only once the
     * adapter exists.
     */
    private AlertDialog securityQuestionDialog;
    private SecurityQuestionAdapter securityQuestionAdapter;
    private ArrayList<SecurityQuestionsModel> securityQuestions;
    /**
     * Error dialog created from a save response with flag 2.
     */
    MessageDialog messageDialog;

    /**
     * Handles the member-details reply. Only a response with succeeded == 1 fills the form; any
     * other value leaves the fields as they were and starts no follow-up requests.
     */
    @Override
    public void onResponse(Object response) {
        final CommonJsonObjectModel<ProfileDetailModel> responseModel =
                (CommonJsonObjectModel<ProfileDetailModel>) response;
        if (responseModel.getSucceeded() == 1) {


            // The preferred category field is shown only when the server value is non-empty and
            // not "0".
            if (com.talletor.common.helper.AppUtils.isNonEmpty(responseModel.getData().getPreferredCategory())

                    && !responseModel.getData().getPreferredCategory().equalsIgnoreCase("0")) {
                preferredCategory.setVisibility(View.VISIBLE);
            } else {
                preferredCategory.setVisibility(View.GONE);
            }
            profile = responseModel.getData();
            ProfileDetailModel detail = responseModel.getData();
            // The mobile number is cut with AppUtils.getLast10Digits before display; an empty
            // result clears the field.
            String mobileNo = AppUtils.getLast10Digits(detail.getMobile());
            if (mobileNo.length() > 0) {
                mobile.setText(mobileNo);
            } else {
                mobile.setText("");
            }


            // The user id comes from the stored application data, not from the profile.
            userId.setText(appData.getUserName());
            // Email and pin are shown only when they pass validation. An invalid value clears the
            // field, and an empty one leaves the field untouched.
            if (!TextUtils.isEmpty(detail.getEmailID())) {
                if (com.talletor.common.helper.AppUtils.isValidEmail(detail.getEmailID())) {
                    email.setText("" + detail.getEmailID());
                } else {
                    email.setText("");
                }
            }
            prefix.setText(detail.getPrefix());
            middleName.setText(detail.getMiddleName());
            workPhone.setText("" + detail.getWorkPhone());
            company.setText("" + detail.getCompany());
            country.setText("" + detail.getCountry());
            state.setText("" + detail.getState());
            city.setText("" + detail.getCity());
            if (!TextUtils.isEmpty(detail.getPinCode())) {
                if (com.talletor.common.helper.AppUtils.isValidPinCode(detail.getPinCode())) {
                    pin.setText("" + detail.getPinCode());
                } else {
                    pin.setText("");
                }
            }
            // Server dates are reformatted to dd-MM-yyyy for display; submit parses them back with
            // the same pattern.
            dob.setText("" + AppUtils.formatServerDate("dd-MM-yyyy", detail
                    .getDateOfBirth()));
            designation.setText("" + detail.getDesignation());
            spouseName.setText("" + detail.getSpousename());
            anniversary.setText("" + AppUtils.formatServerDate("dd-MM-yyyy", detail
                    .getAnniversarydate()));
            firstName.setText("" + detail.getFirstName());
            lastName.setText("" + detail.getLastName());
            // Ids are stored before the list requests below, so their listeners can match the
            // loaded entries by id as well as by name.
            stateId = detail.getStateID();
            cityId = detail.getCityID();
            countryId = detail.getCountryID();

            String add = "";

            if (AppUtils.isValidString(detail.getAddressLine1()))
                add = add + detail.getAddressLine1();

            if (AppUtils.isValidString(detail.getAddressLine2()))
                add = add + " " + detail.getAddrLine2();

            if (AppUtils.isValidString(detail.getAddressLine3()))
                add = add + " " + detail.getAddressLine3();

            if (AppUtils.isValidString(detail.getAddressLine4()))
                add = add + " " + detail.getAddressLine4();

            String firstnaame = "";

            if (com.talletor.common.helper.AppUtils.isNonEmpty(detail.getFirstName()))
                firstnaame = firstnaame + detail.getFirstName();

            if (com.talletor.common.helper.AppUtils.isNonEmpty(detail.getMiddleName()))
                firstnaame = firstnaame + " " + detail.getMiddleName();

            if (com.talletor.common.helper.AppUtils.isNonEmpty(detail.getLastName()))
                firstnaame = firstnaame + " " + detail.getLastName();

            address.setText(detail.getAddress());
            address1.setText(detail.getAddress());
            address2.setText("");
            address3.setText("");
            address4.setText("");
            name.setText(detail.getName());
            middleName.setText("" + detail.getMiddleName());
            gender.setText("" + detail.getGender());
            homePhone.setText("" + detail.getHomeNumber());


            // Looks up the stored category id in the locally held list to show its label. The
            // first matching id sets preferredCategoryId and stops the loop. The stored value must
            // be numeric text for Integer.parseInt.
            ArrayList<PreferedCategoryModel> preferedCategoryModels =
                    AppUtils.getPreferedCategories();
            for (int i = 0; i < preferedCategoryModels.size(); i++) {
                if (detail.getPreferredCategory() != null)
                    if (!detail.getPreferredCategory().isEmpty())
                        if (preferedCategoryModels.get(i).getID() ==
                                Integer.parseInt(detail.getPreferredCategory())) {
                            preferredCategory.setText("" +
                                    preferedCategoryModels.get(i).getType());
                            preferredCategoryId = preferedCategoryModels.get(i).getID();
                            break;
                        }
            }

            // State and city lists are fetched only when both fields are visible. The request body
            // is an empty JSON object, and the reply goes to StateListListener.
            if (state.getVisibility() == View.VISIBLE &&
                    city.getVisibility() == View.VISIBLE) {
                stateId = detail.getStateID();
                cityId = detail.getCityID();
                try {
                    CommonRequest<ProfileDetailModel> request =
                            new CommonRequest<>(new ProfileDetailModel());

                    Type type = new StateCityResponseTypeToken().getType();

                    CommonAPIRequestHelper.callPostRequest(ApiEndpoints.stateAndCityListPath,
                            type, new JSONObject(), new StateListListener(), getActivity());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Countries are fetched only when the country field is visible. CountryListListener
            // matches the loaded entries against countryId or the shown name.
            if (country.getVisibility() == View.VISIBLE) {
                countryId = detail.getCountryID();
                try {
                    Type type = new CountryDataResponseTypeToken().getType();

                    CommonAPIRequestHelper.callPostRequest(ApiEndpoints.countriesPath,
                            type, new JSONObject(), new CountryListListener(), getActivity());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }


            // Submit is hidden when PROGRAM_ID equals CommonController.TMB or YES, so no save can
            // be started from this screen in those programs.
            if ((CommonController.PROGRAM_ID == CommonController.TMB) ||
                    (CommonController.PROGRAM_ID == CommonController.YES)) {
                submitButton.setVisibility(View.GONE);
            } else {
                submitButton.setVisibility(View.VISIBLE);
            }
            // A trimmed gender of "Female", in any case, checks the female button. Any other
            // non-empty value checks male, and an empty or null value leaves the group untouched.
            if (detail.getGender() != null
                    && !detail.getGender().trim().equalsIgnoreCase("")) {

                if ("Female".equalsIgnoreCase(detail.getGender().trim())) {

                    genderGroup.check(R.id.radio_female);
                } else {
                    genderGroup.check(R.id.radio_male);
                }
            }

            // Security questions are loaded whenever that field is not GONE.
            // SecurityQuestionsListener then fills the question and answer from this profile,
            // using the host as context.
            if (getFirstFlagVisibility(R.array.securityQuestion) != View.GONE) {
                Type type = new SecurityQuestionsResponseTypeToken().getType();

                SecurityQuestionsListener listener = new SecurityQuestionsListener();

                JSONObject jsonObject = new JSONObject();


                CommonAPIRequestHelper.callPostRequest(
                        ApiEndpoints.securityQuestionsPath, type,
                        jsonObject, listener, host);
            }
        }
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // A failed profile fetch shows the generic error and hides submit, so the unfilled form
        // cannot be sent.
        System.out.println(String.valueOf(error));
        showToast(getString(R.string.error_text));
        submitButton.setVisibility(View.GONE);
    }

    /**
     * Routes taps from the pickers and the submit button. Picker results come back through
     * onValuesChanged, onResult or the inner pick listeners.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.etCity:
                // The city dialog needs a resolved state. stateIndex is null until the state list
                // matches or the member picks a state, so earlier taps do nothing.
                if (cityId != null && states != null && stateIndex != null) {
                    AppUtils.showListDialog(getContext(), this, city.getId(),
                            states.get(stateIndex).getCity());
                }
                break;
            case R.id.edit_country:
                // Before the country list arrives, countries is the empty list from
                // onActivityCreated, so the dialog has nothing to choose.
                AppUtils.showListDialog(getContext(), this, country.getId(), countries);
                break;
            case R.id.etState:
                AppUtils.showListDialog(getContext(), this, state.getId(), states);
                break;
            case R.id.etDOB:
                // Dates are picked and returned as dd-MM-yyyy, the same pattern used for display
                // and for parsing on submit.
                AppUtils.showDatePicker(getContext(), this, dob.getId(), "dd-MM-yyyy", 0);
                break;
            case R.id.etAnniversary:
                AppUtils.showDatePicker(getContext(), this, anniversary.getId(), "dd-MM-yyyy", 0);
                break;
            case R.id.etGender:
                AppUtils.showArrayDialog(getContext(), this, gender.getId(), host.getGenders());
                break;
            case R.id.edit_prefix:
                // The current trimmed prefix is passed so the dialog can preselect it among the
                // salutations.
                AppUtils.showPreselectedChoiceDialog(prefix.getText().toString().trim(), host, salutations, new PrefixPickListener());
                break;

            case R.id.btnSubmit:
                // For the CANARA program, submit just finishes the host without validating or
                // saving.
                if (CommonController.PROGRAM_ID == CommonController.CANARA){
                    host.finish();
                    return;
                }

                // Only visible fields are copied into the profile; hidden ones keep the values
                // loaded from the server.
                if (email.getVisibility() == View.VISIBLE) {
                    profile.setEmailID("" + email.getText().toString().trim());
                }

                if (mobile.getVisibility() == View.VISIBLE) {
                    profile.setMobile("" + mobile.getText().toString().trim());
                }

                if (workPhone.getVisibility() == View.VISIBLE) {
                    profile.setWorkPhone("" + workPhone.getText().toString().trim());
                }

                if (company.getVisibility() == View.VISIBLE) {
                    profile.setCompany("" + company.getText().toString().trim());
                }

                if (address.getVisibility() == View.VISIBLE) {
                    profile.setAddress("" + address.getText().toString().trim());
                }

                profile.setAddressLine1("" + address.getText().toString().trim());
                profile.setAddressLine2("");
                profile.setAddressLine3("");
                profile.setAddressLine4("");


                // Each location name is saved together with the id kept by the pickers, so the
                // text and the id stay paired.
                if (state.getVisibility() == View.VISIBLE) {
                    profile.setState("" + state.getText().toString().trim());
                    profile.setStateID(stateId);
                }

                if (country.getVisibility() == View.VISIBLE) {
                    profile.setCountry("" + country.getText().toString().trim());
                    profile.setCountryID(countryId);
                }

                if (city.getVisibility() == View.VISIBLE) {
                    profile.setCity("" + city.getText().toString().trim());
                    profile.setCityID(cityId);
                }

                if (pin.getVisibility() == View.VISIBLE) {
                    profile.setPinCode("" + pin.getText().toString().trim());
                }

                // The dd-MM-yyyy text is converted by AppUtils.parseServerDate with the same
                // pattern used to format it for display.
                if (dob.getVisibility() == View.VISIBLE) {
                    profile.setDateOfBirth(AppUtils.parseServerDate("dd-MM-yyyy",
                            dob.getText().toString().trim()));
                }

                if (designation.getVisibility() == View.VISIBLE) {
                    profile.setDesignation("" + designation.getText().toString().trim());
                }

                if (spouseName.getVisibility() == View.VISIBLE) {

                    profile.setSpousename("" + spouseName.getText().toString().trim());
                }

                if (anniversary.getVisibility() == View.VISIBLE) {

                    profile.setAnniversarydate(AppUtils.parseServerDate("dd-MM-yyyy",
                            anniversary.getText().toString().trim()));
                }


                if (firstName.getVisibility() == View.VISIBLE) {
                    profile.setFirstName("" + firstName.getText().toString().trim());
                }

                if (lastName.getVisibility() == View.VISIBLE) {
                    profile.setLastName("" + lastName.getText().toString().trim());
                }

                if (name.getVisibility() == View.VISIBLE) {
                    profile.setName("" + name.getText().toString().trim());
                }

                if (middleName.getVisibility() == View.VISIBLE) {
                    profile.setMiddleName("" + middleName.getText().toString().trim());
                }

                if (name.getVisibility() == View.VISIBLE) {
                    profile.setName("" + name.getText().toString().trim());
                }

                if (prefix.getVisibility() == View.VISIBLE) {
                    profile.setTitle("" + prefix.getText().toString().trim());
                    profile.setPrefix("" + prefix.getText().toString().trim());
                }

                if (homePhone.getVisibility() == View.VISIBLE) {
                    profile.setHomeNumber("" + homePhone.getText().toString().trim());
                }

                // The preferred category is sent as the id in text form: id 4 becomes "4", and -1
                // becomes "-1" when nothing has been chosen.
                if (preferredCategory.getVisibility() == View.VISIBLE) {
                    profile.setPreferredCategory("" + preferredCategoryId);
                }

                if (securityQuestion.getVisibility() == View.VISIBLE) {
                    profile.setSecurityQuestionID(securityQuestionId);
                }

                if (securityAnswer.getVisibility() == View.VISIBLE) {
                    profile.setSecurityAnswer(securityAnswer.getText().toString());
                }

                // Only a checked radio_male gives "Male". A checked female button, or no checked
                // button, gives "Female".
                if (genderLayout.getVisibility() == View.VISIBLE) {
                    if (genderGroup.getCheckedRadioButtonId() == R.id.radio_male) {
                        profile.setGender("Male");
                    } else {
                        profile.setGender("Female");
                    }
                }

                // Local alias for the same model. The boolean locals below shadow the view fields,
                // which is why the error branches reach the views through this.
                ProfileDetailModel profile = this.profile;


                // A true result from isFieldValid or isHomePhoneValid is treated as a failing
                // field and stops the save. The third flag of each array is passed as the
                // mandatory switch, matching the required-mark hints set earlier.
                boolean prefix = isFieldValid(profile.getPrefix() + "",
                        isThirdFlagSet(R.array.Title));
                boolean name = isFieldValid(profile.getName() + "",
                        isThirdFlagSet(R.array.Name));
                boolean firstName = isFieldValid(profile.getFirstName() + "",
                        isThirdFlagSet(R.array.FirstName));
                boolean lastName = isFieldValid(profile.getLastName() + "",
                        isThirdFlagSet(R.array.LastName));
                boolean middleName = isFieldValid(profile.getMiddleName() + "",
                        isThirdFlagSet(R.array.MiddleName));
                boolean gender = isFieldValid(profile.getGender() + "",
                        isThirdFlagSet(R.array.Gender));
                boolean emailId = isFieldValid(profile.getEmailID() + "",
                        isThirdFlagSet(R.array.Email));
                // The format check reads the email field's text directly, not the value copied
                // into the profile.
                boolean emailIdFormat = AppUtils.isValidEmail(email.getText().toString().trim());

                // Appending "" turns the stored value into text before the checks that follow.
                String mobile = profile.getMobile() + "";

                // The mobile check uses the same flag that drives editability in applyEditability,
                // not visibility. invalidMobile is false when the field is not editable. When it
                // is editable, a mandatory number passes only if it is both a valid string and a
                // valid mobile, and an optional number passes if it is empty or valid. For
                // example, an optional, editable mobile left empty passes.
                boolean mobileShown = isSecondFlagEnabled(R.array.MobileNo);
                boolean isMobileMandatory = isThirdFlagSet(R.array.MobileNo);
                boolean invalidMobile =
                        !((mobileShown
                            && (
                                 (isMobileMandatory
                                     && AppUtils.isValidString(mobile)
                                     && AppUtils.isValidMobile(mobile)
                                 )
                                 || (!isMobileMandatory
                                     && mobile.length() == 0
                                    )
                                 || (!isMobileMandatory
                                     && AppUtils.isValidMobile(mobile)
                                    )
                              )
                         )
                         || !mobileShown);


                // Work and home phones both go through isHomePhoneValid, each with its own
                // mandatory flag.
                boolean phoneName = isHomePhoneValid(profile.getWorkPhone() + "",
                        isThirdFlagSet(R.array.WorkPhoneNo));
                boolean homePhone = isHomePhoneValid(profile.getHomeNumber() + "",
                        isThirdFlagSet(R.array.HomePhoneNo));
                boolean address1 = isFieldValid(profile.getAddressLine1() + "",
                        isThirdFlagSet(R.array.Address));
                boolean address2 = isFieldValid(profile.getAddressLine2() + "",
                        isThirdFlagSet(R.array.AddressLine2));
                boolean address3 = isFieldValid(profile.getAddressLine3() + "",
                        isThirdFlagSet(R.array.AddressLine3));
                boolean address4 = isFieldValid(profile.getAddressLine4() + "",
                        isThirdFlagSet(R.array.AddressLine4));
                boolean state = isFieldValid(profile.getState() + "",
                        isThirdFlagSet(R.array.State));
                // A missing city is reported only when City is editable, City is marked
                // mandatory, a state has been chosen (stateId is not -1) and no city has been
                // chosen (cityId is -1). Picking a new state resets cityId to -1, which is what
                // leads here.
                boolean city = isSecondFlagEnabled(R.array.City)
                        && isThirdFlagSet(R.array.City)
                        && this.stateId != -1
                        && this.cityId == -1;

                // Pin follows the same pattern as mobile, using the pin-code validator. A
                // non-editable pin passes, an optional empty pin passes, and any other pin must be
                // valid.
                String pincode = profile.getPinCode() + "";
                boolean pinCodeShown = isSecondFlagEnabled(R.array.Pin);
                boolean isPinCodeMandatory = isThirdFlagSet(R.array.Pin);
                boolean invalidPinCode =
                        !((pinCodeShown
                            && (
                                 (isPinCodeMandatory
                                     && AppUtils.isValidString(pincode)
                                     && com.talletor.common.helper.AppUtils.isValidPinCode(pincode)
                                 )
                                 || (!isPinCodeMandatory
                                     && pincode.length() == 0
                                    )
                                 || (!isPinCodeMandatory
                                     && com.talletor.common.helper.AppUtils.isValidPinCode(pincode)
                                    )
                              )
                         )
                         || !pinCodeShown);

                boolean designation = isFieldValid(profile.getDesignation() + "",
                        isThirdFlagSet(R.array.Designation));
                boolean spouce = isFieldValid(profile.getSpousename() + "",
                        isThirdFlagSet(R.array.SpouceName));
                boolean date = isFieldValid(profile.getAnniversarydate() + "",
                        isThirdFlagSet(R.array.AnniversayDate));
                boolean comapnyName = isFieldValid(profile.getCompany() + "",
                        isThirdFlagSet(R.array.Company));
                boolean dob = isFieldValid(profile.getDateOfBirth() + "",
                        isThirdFlagSet(R.array.DOB));


                // The security question counts as missing only when it is editable, mandatory and
                // still -1. The answer counts as missing only when the same flags hold and its
                // text is empty.
                boolean securityQuestion = isSecondFlagEnabled(R.array.securityQuestion)
                        && isThirdFlagSet(R.array.securityQuestion)
                        && this.securityQuestionId == -1;
                boolean securityQuestionAnswer =
                        isSecondFlagEnabled(R.array.securityQuestion)
                        && isThirdFlagSet(R.array.securityQuestion)
                        && TextUtils.isEmpty(securityAnswer.getText().toString());


                // Checks run in this fixed order and only the first failure is reported, so
                // correcting one field can reveal the next one on the following tap.
                if (prefix) {
                    host.fillField(this.prefix, getString(R.string.error_enter_prefix));
                } else if (name) {
                    host.fillField(this.name, getString(R.string.error_enter_name));
                } else if (firstName) {
                    host.fillField(this.firstName, getString(R.string.error_enter_first_name));
                } else if (lastName) {
                    host.fillField(this.lastName, getString(R.string.error_enter_last_name));
                } else if (middleName) {
                    host.fillField(this.middleName, getString(R.string.error_enter_middle_name));
                } else if (gender) {
                    host.fillField(this.gender, getString(R.string.error_enter_gender));
                } else if (emailId) {
                    host.fillField(this.email, getString(R.string.error_enter_email));
                } else if (!emailIdFormat) {
                    host.fillField(this.email, getString(R.string.error_enter_email));
                } else if (invalidMobile) {
                    host.fillField(this.mobile, getString(R.string.error_enter_mobile));
                } else if (phoneName) {
                    host.fillField(workPhone, getString(R.string.error_enter_phone));
                } else if (homePhone) {
                    host.fillField(this.homePhone, getString(R.string.error_enter_phone));
                } else if (address1) {
                    host.fillField(this.address1, getString(R.string.error_enter_address));
                } else if (address2) {
                    host.fillField(this.address2, getString(R.string.error_enter_addressline2));
                } else if (address3) {
                    host.fillField(this.address3, getString(R.string.error_enter_addressline3));
                } else if (address4) {
                    host.fillField(this.address4, getString(R.string.error_enter_addressline4));
                } else if (state) {
                    host.fillField(this.state, getString(R.string.error_enter_state));
                } else if (city) {
                    host.fillField(this.city, getString(R.string.error_enter_city));
                } else if (invalidPinCode) {
                    host.fillField(pin, getString(R.string.error_enter_pincode));
                } else if (designation) {
                    host.fillField(this.designation, getString(R.string.error_enter_designation));
                } else if (spouce) {
                    host.fillField(spouseName, getString(R.string.error_enter_spoucename));
                } else if (date) {
                    host.fillField(anniversary, getString(R.string.error_enter_anniversarydate));
                } else if (comapnyName) {
                    host.fillField(this.company, getString(R.string.error_enter_company));
                } else if (dob) {
                    host.fillField(this.dob, getString(R.string.error_enter_dob));
                } else if (securityQuestion) {
                    // The question is chosen from a picker, so a missing question is reported by
                    // toast rather than on a field.
                    host.showToast(getString(R.string.error_select_security_question));
                } else if (securityQuestionAnswer) {
                    host.fillField(this.securityAnswer, getString(R.string.error_enter_security_answer));
                } else {

                    // All checks passed. The whole profile model, including the loaded values of
                    // hidden fields, is posted to the update path, and the reply goes to
                    // ProfileSaveListener.
                    ProfileDetailModel updatedProfile = this.profile;

                    CommonRequest<ProfileDetailModel> request =
                            new CommonRequest<>(new ProfileDetailModel());

                    request.setData(updatedProfile);
                    Type type = new ProfileResponseTypeToken().getType();
                    CommonAPIRequestHelper.callPostRequest(ApiEndpoints.updateMemberProfilePath, type
                            , request.getObject(),
                            new ProfileSaveListener(), getActivity());
                }


                break;
            // Categories come from AppUtils.getPreferedCategories; onValuesChanged calls it again
            // to map the picked position back to an entry.
            case R.id.etPreferredCategory:
                AppUtils.showListDialog(getContext(), this,
                        preferredCategory.getId(), AppUtils.getPreferedCategories());
                break;
            // Does nothing until SecurityQuestionsListener has built the adapter and dialog, which
            // happens only for a non-empty question list.
            case R.id.edit_security_question:
                if (securityQuestionAdapter != null)
                    securityQuestionDialog.show();
                break;
        }
    }

    /**
     * Receives the position picked in a list or array dialog and maps it back through the list
     * that fed that dialog, storing both the label and the id.
     */
    @Override
    public final void onValuesChanged(Integer viewId, Integer position) {
        switch (viewId) {
            case R.id.etCity:
                // City positions index the cities of states[stateIndex], the same list that the
                // city dialog showed.
                this.cityId = states.get(stateIndex).getCity().get(position).getID();
                city.setText("" + states.get(stateIndex).getCity().get(position).getName());
                break;
            case R.id.edit_country:
                this.countryIndex = position;
                countryId = countries.get(countryIndex).getID();
                country.setText("" + countries.get(countryIndex).getName());
                break;
            // Picking a state resets the city. For example, choosing position 2 sets stateIndex to
            // 2 and stateId to that entry's id, clears the city text and sets cityId to -1, so a
            // mandatory city must be picked again before submit.
            case R.id.etState:
                state.setText(states.get(position).getState().getName());
                stateIndex = position;
                stateId = states.get(position).getState().getID();
                city.setText("");
                cityId = -1;
                break;

            case R.id.etGender:
                // Gender is only written to the text field here; submit reads the radio group
                // instead whenever the gender layout is visible.
                gender.setText(genders[position]);
                break;

            case R.id.etPreferredCategory:
                ArrayList<PreferedCategoryModel> preferedCategoryModels =
                        AppUtils.getPreferedCategories();
                preferredCategory.setText(preferedCategoryModels.get(position).getType());
                preferredCategoryId = preferedCategoryModels.get(position).getID();
                break;

        }
    }

    /**
     * Receives the formatted dates from the date pickers opened in onClick; submit later parses
     * this text back.
     */
    @Override
    public final void onResult(Integer viewId, String result) {
        switch (viewId) {
            case R.id.etDOB:
                dob.setText(result);
                break;
            case R.id.etAnniversary:
                anniversary.setText(result);
                break;
        }
    }

    /**
     * Handles the response of the profile update request
     */
    final class ProfileSaveListener implements Response.Listener,
            Response.ErrorListener {

        /**
         * Only a reply with succeeded == 1 is acted on. Flag 1 means saved: the edited email and
         * mobile are copied into the stored application data, the server message is toasted and
         * the host finishes. Flag 2 shows the server message in an error dialog and keeps the
         * screen open, and other flags do nothing.
         */
        @Override
        public final void onResponse(Object response) {
            final CommonJsonObjectModel<ProfileResponseModel> responseModel =
                    (CommonJsonObjectModel<ProfileResponseModel>) response;

            if (responseModel.getSucceeded() == 1) {
                if (responseModel.getData().getFlag() == 1) {
                    // AppSession is initialised with the host before both the load and the save of
                    // application data.
                    AppSession.getInstance(host);
                    ApplicationDataModel appData = AppSession.loadApplicationData();
                    appData.setEmailID(email.getText().toString());
                    appData.setMobile(mobile.getText().toString());
                    AppSession.getInstance(host);
                    AppSession.saveApplicationData(appData);

                    showToast("" + responseModel.getData().getMessage());
                    host.finish();
                } else if (responseModel.getData().getFlag() == 2) {
                    messageDialog = OtpSessionActivity.showErrorDialog(getActivity(),
                            responseModel.getData().getMessage(), dialogClickListener);
                }
            }
        }

        @Override
        public final void onErrorResponse(VolleyError error) {
            // A failed save leaves the form as it is, so the member can tap submit again.
            showToast(getString(R.string.error_text));
        }

    }

    /**
     * Represents an asynchronous request to get state list
     */
    final class StateListListener implements Response.Listener,
            Response.ErrorListener {

        /**
         * Replaces states with the server list and finds the profile's state by case-insensitive
         * name or by stateId. The loop does not stop at a match, so when several entries match,
         * the last one sets stateIndex and the shown name.
         */
        @Override
        public final void onResponse(Object response) {
            final CommonJsonObjectModel<BaseResponseModel<StateCityResponseModel>>
                    responseModel = (CommonJsonObjectModel<BaseResponseModel<StateCityResponseModel>>) response;

            if (responseModel.getSucceeded() == 1) {

                // Handle the successful state list retrieval
                states = responseModel.getData().getList();

                for (int counter = 0; states.size() > counter; counter++) {
                    if (state.getText().toString().equalsIgnoreCase(states.get(counter).
                            getState().getName()) || stateId ==
                            states.get(counter).getState().getID()) {
                        stateIndex = counter;
                        state.setText(states.get(counter).getState().getName());
                    }
                }
            }
        }

        /**
         * A failed load leaves states unchanged, so stateIndex stays unset and the city dialog
         * stays blocked.
         */
        @Override
        public final void onErrorResponse(VolleyError error) {
        }
    }

    /**
     * Handles the country list reply in the same way StateListListener handles states.
     */
    final class CountryListListener implements Response.Listener,
            Response.ErrorListener {

        @Override
        public final void onResponse(Object response) {
            final CommonJsonObjectModel<BaseResponseModel<CountryDataModel>>
                    responseModel = (CommonJsonObjectModel<BaseResponseModel<CountryDataModel>>) response;

            // On success the loaded list replaces countries, and the profile's country is found by
            // case-insensitive name or by countryId. As with states, the last matching entry sets
            // countryIndex and the shown name.
            if (responseModel.getSucceeded() == 1) {

                // Handle the successful country list retrieval
                countries = responseModel.getData().getList();

                for (int counter = 0; countries.size() > counter; counter++) {
                    if (country.getText().toString().equalsIgnoreCase(countries.get(counter).
                            getName()) || countryId ==
                            countries.get(counter).getID()) {
                        countryIndex = counter;
                        country.setText(countries.get(counter).getName());
                    }
                }
            }
        }

        @Override
        public final void onErrorResponse(VolleyError error) {
        }

    }

    /**
     * index comes from the dialog built over securityQuestions, so it indexes that same list. The
     * chosen question's id is what submit sends.
     */
    final class SecurityQuestionPickListener implements DialogInterface.OnClickListener {

        @Override
        public final void onClick(DialogInterface dialog, int index) {
            securityQuestion.setText(
                    securityQuestions.get(index).getQuestion());
            securityQuestionId = securityQuestions.get(index).getQuestionID();
        }

    }

    /**
     * Dismisses the dialog first, then shows the salutation at the tapped index.
     */
    final class PrefixPickListener implements DialogInterface.OnClickListener {

        @Override
        public final void onClick(DialogInterface dialog, int index) {
            dialog.dismiss();
            prefix.setText(salutations.get(index));
        }

    }

    /**
     * Loads the security questions requested from onResponse and fills the question and answer
     * fields from the profile.
     */
    final class SecurityQuestionsListener implements Response.Listener,
            Response.ErrorListener {

        /**
         * With succeeded == 1 it stores the question list, builds the picker dialog when the list
         * is non-empty, then fills the answer and the current question by matching the profile's
         * question id. Otherwise the server message is toasted.
         */
        @Override
        public final void onResponse(Object response) {
            final CommonJsonObjectModel<SecurityQuestionsListModel> responseModel = (CommonJsonObjectModel<SecurityQuestionsListModel>) response;
            try {
                if (responseModel.getSucceeded() == 1) {
                    securityQuestions = responseModel.getData().getList();

                    if (securityQuestions != null && securityQuestions.size() > 0) {
                        securityQuestionAdapter = new SecurityQuestionAdapter(host,
                                securityQuestions);
                        // Build the dialog that lists the security questions
                        AlertDialog.Builder builder =
                                new AlertDialog.Builder(host);
                        builder.setAdapter(securityQuestionAdapter, new SecurityQuestionPickListener());
                        securityQuestionDialog = builder.create();
                    }

                    // The answer comes from the profile loaded in onResponse, which has already
                    // replaced the empty placeholder by the time this request is sent.
                    securityAnswer.setText("" + profile.getSecurityAnswer());

                    // The first question with the profile's id is shown and securityQuestionId is
                    // set to it; with no match, both stay as they were.
                    for (int i = 0; i < securityQuestions.size(); i++) {
                        if (securityQuestions.get(i).getQuestionID() ==
                                profile.getSecurityQuestionID()) {
                            securityQuestion.setText("" + securityQuestions.get(i).getQuestion());
                            securityQuestionId = profile.getSecurityQuestionID();
                            break;
                        }
                    }
                } else {
                    host.showToast(responseModel.getMessage());
                }

            } catch (Exception e) {
                // Any exception while filling is printed and dropped, leaving whatever fields were
                // already set.
                e.printStackTrace();

            }

        }

        @Override
        public final void onErrorResponse(VolleyError error) {

        }

    }
}
