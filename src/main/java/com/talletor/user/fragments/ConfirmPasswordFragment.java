/*
 * Runs the password step of an account activation flow. onCreateView inflates the form, words the
 * requirement hints from string-resource flags and resets their icons through
 * updateStrengthIndicators. When continue is pressed, onClick checks the same rules again and puts
 * an exclamation icon on every unmet hint, then checks for spaces and for a matching confirmation.
 * The accepted password, either SHA-1 hashed with a salt resource or kept trimmed, is stored on
 * the profile model taken from the arguments. The flow then opens the security-question or
 * category screen, or merges the profile with the session's activation request and sends it as
 * JSON through ActivationController.
 */
package com.talletor.user.fragments;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bobrewardz.R;
import com.google.gson.Gson;
import com.talletor.OtpSessionActivity;
import com.talletor.account.models.ProfileDetailModel;
import com.talletor.networking.CommonController;
import com.talletor.user.ActivationController;
import com.talletor.user.activity.UserActivity;
import com.talletor.user.model.ActivateMemberRequestModel;
import com.talletor.user.session.ActivationSession;
import com.talletor.util.AppHelpers;
import com.talletor.util.AppUtils;

import java.util.regex.Pattern;

import org.json.JSONObject;

public class ConfirmPasswordFragment extends Fragment implements View.OnClickListener {

    ScrollView scrollView;
    /**
     * This field is static, so every instance shares it. newInstance sets it before the fragment
     * is built, and onSaveInstanceState and onCreateView save and restore it under the "position"
     * key. It is later handed to the next fragment's newInstance or to replaceFragment.
     */
    private static int position = 0;
    EditText passwordField, confirmPasswordField;
    private TextView lengthHint, capitalHint, digitHint, specialCharHint;
    private Button continueButton;
    private TextView toggleView;
    TextView passwordView;
    LinearLayout passwordLayout;
    /**
     * Read from the arguments under ActivationSession.memberDataTag. It stays null when there are
     * no arguments, and then a valid submit in onClick stores nothing and moves on to no screen.
     */
    private ProfileDetailModel profileDetail;

    /**
     * The position goes into the shared static field, not into the fragment's arguments, so a
     * later call replaces the value that every existing instance reads.
     */
    public static Fragment newInstance(int position) {
        ConfirmPasswordFragment.position = position;
        return new ConfirmPasswordFragment();
    }

    boolean isFirstLoad = true;

    /**
     * Saving the static value lets a recreated fragment put it back in onCreateView, even after
     * the process restarts and the field falls back to its initial 0.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("position", position);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_user_password_setup, container, false);

        // The restored value overwrites the shared static field for all instances, not only for
        // this one.
        if (savedInstanceState != null && savedInstanceState.containsKey("position"))
            position = savedInstanceState.getInt("position");

        view.findViewById(R.id.llmobilelist);
        passwordLayout = (LinearLayout) view.findViewById(R.id.llLayout);
        lengthHint = (TextView) view.findViewById(R.id.tvPasswordLength);
        capitalHint = (TextView) view.findViewById(R.id.tvPassCapitalLetter);
        digitHint = (TextView) view.findViewById(R.id.tvDigit);
        passwordField = (EditText) view.findViewById(R.id.edtPassword);
        confirmPasswordField = (EditText) view.findViewById(R.id.edtConfirmPassword);
        continueButton = (Button) view.findViewById(R.id.btnContinue);
        continueButton.setOnClickListener(this);
        scrollView = (ScrollView) view.findViewById(R.id.svLayout);
        specialCharHint = (TextView) view.findViewById(R.id.tvSpecialChar);

        if (getArguments() != null)
            profileDetail = (ProfileDetailModel) getArguments().getSerializable(ActivationSession.memberDataTag);

        // Each watcher gets a reference to this fragment rather than to a single view, so it can
        // reach the fragment's package-visible fields and methods.
        passwordField.addTextChangedListener(new ConfirmPasswordTextWatcher(this));
        confirmPasswordField.addTextChangedListener(new ConfirmPasswordFieldWatcher(this));
        // Both bounds come from string resources, but onClick enforces only the minimum, which it
        // parses as an integer, so that resource must hold a number.
        lengthHint.setText("Password length should be between " + getString(R.string.min_password_length) + " - " + getString(R.string.max_password_length) + " characters");
        capitalHint.setText("One capital and small letter mandatory");
        digitHint.setText("One numeric character mandatory");
        // password_policy: 2 requires a special character, 1 forbids one
        int passwordPolicy = Integer.parseInt(getString(R.string.password_policy));
        if (passwordPolicy == 2) {
            specialCharHint.setVisibility(View.VISIBLE);
            specialCharHint.setText("One special character mandatory");
        } else if (passwordPolicy == 1) {
            specialCharHint.setVisibility(View.VISIBLE);
            specialCharHint.setText("Special character not allowed");
        } else {
            specialCharHint.setVisibility(View.GONE);
        }

        // The label follows the same branch order that onClick uses to route. It reads "continues"
        // when another screen follows, that is when security questions are enabled, or when
        // category preference is enabled and the session card type, trimmed and compared without
        // case, is not the debit-card value. Otherwise it reads "get_started", because submission
        // happens straight away.
        if (Integer.parseInt(getString(R.string.security_question_enable)) == 1) {
            continueButton.setText(getString(R.string.continues));
        } else if (Integer.parseInt(getString(R.string.show_prefer_category)) == 1 && !ActivationSession.getActivateMemberRequest().getCardType().trim().equalsIgnoreCase(getString(R.string.debit_card))) {
            continueButton.setText(getString(R.string.continues));
        } else {
            continueButton.setText(getString(R.string.get_started));
        }

        passwordField.setTypeface(Typeface.DEFAULT);
        confirmPasswordField.setTypeface(Typeface.DEFAULT);

        // The toggle's tag holds its current state as the show or hide string. The layout must
        // give it an initial tag, because onClick calls toString on getTag() with no null check.
        toggleView = (TextView) view.findViewById(R.id.tbPassword);
        toggleView.setOnClickListener(this);
        passwordView = (TextView) view.findViewById(R.id.tvPassword);
        view.findViewById(R.id.llParentLayout);

        // Called with an empty string, so every hint starts with its default icon, and focus moves
        // to the password field.
        updateStrengthIndicators("");

        if (scrollView != null || passwordLayout != null || getActivity() != null) {
            scrollView.getViewTreeObserver().addOnGlobalLayoutListener(new ConfirmPasswordLayoutListener(this));
        }

        return view;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnContinue:
                ((OtpSessionActivity) getActivity()).hideKeyboard();
                String passwordText = passwordField.getText().toString();
                // Failed rules do not return early. Each one sets the flag to 0 and marks its own
                // hint, so the user sees every unmet rule at once.
                int valid = 1;
                // Because the match ignores case, this finds any character that is not an ASCII
                // letter, digit or space. For example, "Abc1!" matches on '!', while "Abc 12"
                // finds nothing, and non-ASCII letters such as 'é' also count as special.
                Pattern lowerCasePatten = Pattern.compile("[^a-z0-9 ]", Pattern.CASE_INSENSITIVE);
                Pattern letterOnlyPatten = Pattern.compile("[A-Z]");
                Pattern lowerCaseOnlyPatten = Pattern.compile("[a-z]");
                Pattern digitOnlyPatten = Pattern.compile("[0-9]");
                int passwordPolicy = Integer.parseInt(getString(R.string.password_policy));
                // Length is measured after trimming, so "  Ab1  " counts as 3 characters.
                if (passwordText.trim().length() < Integer.parseInt(getString(R.string.min_password_length))) {
                    lengthHint.setCompoundDrawablesWithIntrinsicBounds(R.drawable.with_exlamation_mark, 0, 0, 0);
                    valid = 0;
                }

                if (!digitOnlyPatten.matcher(passwordText).find()) {
                    digitHint.setCompoundDrawablesWithIntrinsicBounds(R.drawable.with_exlamation_mark, 0, 0, 0);
                    valid = 0;
                }

                if (passwordPolicy == 2) {
                    if (!lowerCasePatten.matcher(passwordText).find()) {
                        specialCharHint.setCompoundDrawablesWithIntrinsicBounds(R.drawable.with_exlamation_mark, 0, 0, 0);
                        valid = 0;
                    }
                }

                if (passwordPolicy == 1) {
                    if (lowerCasePatten.matcher(passwordText).find()) {
                        specialCharHint.setCompoundDrawablesWithIntrinsicBounds(R.drawable.with_exlamation_mark, 0, 0, 0);
                        valid = 0;
                    }
                }
                // The uppercase check here and the lowercase check below both mark the same
                // capitalHint.
                if (!letterOnlyPatten.matcher(passwordText).find()) {
                    capitalHint.setCompoundDrawablesWithIntrinsicBounds(R.drawable.with_exlamation_mark, 0, 0, 0);
                    valid = 0;
                }
                if (!lowerCaseOnlyPatten.matcher(passwordText).find()) {
                    capitalHint.setCompoundDrawablesWithIntrinsicBounds(R.drawable.with_exlamation_mark, 0, 0, 0);
                    valid = 0;
                }
                if (valid == 0)
                    return;
                // The special-character pattern never matches a space, so spaces would pass the
                // policy checks. They are only rejected here, after all the rules pass.
                if (passwordField.getText().toString().contains(" ")) {
                    passwordField.setError(getString(R.string.error_space_not_allow));
                    return;
                }
                if (confirmPasswordField.getText().toString().equalsIgnoreCase("")) {
                    confirmPasswordField.setError(getString(R.string.confirm_password_empty));
                    return;
                }
                // This comparison is exact and case-sensitive, unlike the empty check just above
                // it.
                if (!passwordField.getText().toString().equals(confirmPasswordField.getText().toString())) {
                    confirmPasswordField.setError(getString(R.string.password_not_match));
                    return;
                }

                // Any exception in this block shows the generic error toast. That includes a
                // non-numeric flag resource, the hashing call and the fragment switch.
                try {
                    if (profileDetail != null) {
                        // With password_encrypt set to 1, the stored value is sha1Hex of the
                        // trimmed password followed by the salt resource. Any other value stores
                        // the trimmed password itself.
                        if (Integer.parseInt(getString(R.string.password_encrypt)) == 1) {
                            profileDetail.setPassword(AppHelpers.sha1Hex(passwordField.getText().toString().trim() + getString(R.string.salt)));
                        } else {
                            profileDetail.setPassword(passwordField.getText().toString().trim());
                        }
                        // Security questions take priority over category preference. The updated
                        // profile is passed on under memberDataTag, so the next screen receives
                        // the password already set.
                        if (Integer.parseInt(getString(R.string.security_question_enable)) == 1) {
                            Fragment questionFragment = SecurityQuestionFragment.newInstance(ConfirmPasswordFragment.position);
                            Bundle bundle = new Bundle();
                            bundle.putSerializable(ActivationSession.memberDataTag, profileDetail);
                            questionFragment.setArguments(bundle);
                            ((OtpSessionActivity) getActivity()).replaceFragment(questionFragment, ConfirmPasswordFragment.position);
                        } else if (Integer.parseInt(getString(R.string.show_prefer_category)) == 1) {
                            // Debit-card activations skip the category screen and submit at once.
                            if (ActivationSession.getActivateMemberRequest().getCardType().trim().equalsIgnoreCase(getString(R.string.debit_card))) {
                                submitActivation();
                            } else {
                                Fragment companyListFragment = FavouriteCategoryFragment.newInstance();
                                Bundle bundle = new Bundle();
                                bundle.putSerializable(ActivationSession.memberDataTag, profileDetail);
                                companyListFragment.setArguments(bundle);
                                ((OtpSessionActivity) getActivity()).replaceFragment(companyListFragment, position);
                            }
                        } else {
                            submitActivation();
                        }
                    }
                } catch (Exception ex) {
                    ((OtpSessionActivity) getActivity()).showToast(getString(R.string.error_text));
                }
                break;
            case R.id.tbPassword:
                // Compared with the show string: a match switches the tag to hide, shows
                // passwordView and underlines the new label through Html.fromHtml. Any other tag
                // switches back and hides passwordView.
                if (toggleView.getTag().toString().equalsIgnoreCase(getString(R.string.show))) {
                    toggleView.setTag(getString(R.string.hide));
                    toggleView.setText(Html.fromHtml("<u>" + getString(R.string.hide) + "</u>"));
                    passwordView.setVisibility(View.VISIBLE);
                } else {
                    toggleView.setTag(getString(R.string.show));
                    toggleView.setText(Html.fromHtml("<u>" + getString(R.string.show) + "</u>"));
                    passwordView.setVisibility(View.GONE);
                }
                break;
        }
    }

    /**
     * A null result means building the JSON failed and a toast was already shown there, so the
     * method just returns without calling the controller.
     */
    private void submitActivation() {
        JSONObject jsonObject = buildActivationJson();
        if (jsonObject == null) return;
        new ActivationController(getActivity()).activateAccount(jsonObject);
    }

    /**
     * Copies the account-identifying fields from the session's activation request onto
     * profileDetail itself, changing the same object that other screens receive. The only callers
     * run inside onClick's profileDetail != null branch.
     */
    private JSONObject buildActivationJson() {
        ActivateMemberRequestModel activateRequest = ActivationSession.getActivateMemberRequest();
        JSONObject params = null;
        try {
            profileDetail.setAccountNumber(activateRequest.getAccountNumber());
            profileDetail.setCustomerID(activateRequest.getCustomerID());
            profileDetail.setBIN(activateRequest.getBIN());
            profileDetail.setSHA1(activateRequest.getSHA1());
            profileDetail.setSHA2(activateRequest.getSHA2());
            profileDetail.setETL_ProfileIDForEmail(activateRequest.getETL_ProfileIDForEmail());
            profileDetail.setETL_ProfileIDForMobile(activateRequest.getETL_ProfileIDForMobile());
            profileDetail.setActivationType(activateRequest.getActivationType());
            // For the CBOI_CC program the login is fixed to ID "0" and type 0. Otherwise the ID
            // depends on the login type: type 2 passes the mobile as a string to
            // AppUtils.getLast10Digits, type 3 uses the email ID, and any other type uses the user
            // name. Because of the + "" concatenation, a null mobile or email becomes the text
            // "null".
            if (CommonController.PROGRAM_ID == CommonController.CBOI_CC) {
                profileDetail.setLoginID("0");
                profileDetail.setLoginType(0);
            } else {
                profileDetail.setLoginID(
                        profileDetail.getLoginType() == 2 ? AppUtils.getLast10Digits(profileDetail.getMobile() + "")
                                : profileDetail.getLoginType() == 3 ? profileDetail.getEmailID() + "" : profileDetail.getUserName());
            }
            // Auto-enroll is set to false on every submission from this screen, whatever value the
            // profile had before.
            profileDetail.setAutoEnrollOnMaxGetMore(false);
            Gson gson = new Gson();
            // The whole model is serialised with Gson and reparsed as a JSONObject. On any
            // exception a toast is shown and null is returned, and submitActivation then stops.
            String bodyData = gson.toJson(profileDetail);
            params = new JSONObject(bodyData);
        } catch (Exception e) {
            e.printStackTrace();
            ((OtpSessionActivity) getActivity()).showToast(getString(R.string.error_text));
        }
        return params;
    }

    /**
     * Checks the same rules as onClick but switches between active and default icons instead of
     * marking failures. It is package-visible, so other classes in the package can call it. Under
     * policy 0 the special-character hint is left untouched, since onCreateView hides it.
     */
    void updateStrengthIndicators(String passwordString) {
        Pattern lowerCasePatten = Pattern.compile("[^a-z0-9 ]", Pattern.CASE_INSENSITIVE);
        Pattern letterOnlyPatten = Pattern.compile("[A-Z]");
        Pattern lowerCaseOnlyPatten = Pattern.compile("[a-z]");
        Pattern digitOnlyPatten = Pattern.compile("[0-9]");
        int passwordPolicy = Integer.parseInt(getString(R.string.password_policy));

        if (passwordString.trim().length() < Integer.parseInt(getString(R.string.min_password_length))) {
            lengthHint.setCompoundDrawablesWithIntrinsicBounds(R.drawable.pass_strength_indicator_default, 0, 0, 0);
        } else {
            lengthHint.setCompoundDrawablesWithIntrinsicBounds(R.drawable.pass_strength_indicator_active, 0, 0, 0);
        }

        if (digitOnlyPatten.matcher(passwordString).find()) {
            digitHint.setCompoundDrawablesWithIntrinsicBounds(R.drawable.pass_strength_indicator_active, 0, 0, 0);
        } else {
            digitHint.setCompoundDrawablesWithIntrinsicBounds(R.drawable.pass_strength_indicator_default, 0, 0, 0);
        }
        if (passwordPolicy == 2) {
            if (!lowerCasePatten.matcher(passwordString).find()) {
                specialCharHint.setCompoundDrawablesWithIntrinsicBounds(R.drawable.pass_strength_indicator_default, 0, 0, 0);
            } else {
                specialCharHint.setCompoundDrawablesWithIntrinsicBounds(R.drawable.pass_strength_indicator_active, 0, 0, 0);
            }
        }

        if (passwordPolicy == 1) {
            if (lowerCasePatten.matcher(passwordString).find()) {
                specialCharHint.setCompoundDrawablesWithIntrinsicBounds(R.drawable.pass_strength_indicator_default, 0, 0, 0);
            } else {
                specialCharHint.setCompoundDrawablesWithIntrinsicBounds(R.drawable.pass_strength_indicator_active, 0, 0, 0);
            }
        }

        // The capital hint becomes active only when both an uppercase and a lowercase ASCII letter
        // are present. For example, "abc1" activates the digit hint but leaves the capital hint at
        // its default.
        if (!lowerCaseOnlyPatten.matcher(passwordString).find() || !letterOnlyPatten.matcher(passwordString).find()) {
            capitalHint.setCompoundDrawablesWithIntrinsicBounds(R.drawable.pass_strength_indicator_default, 0, 0, 0);
        } else {
            capitalHint.setCompoundDrawablesWithIntrinsicBounds(R.drawable.pass_strength_indicator_active, 0, 0, 0);
        }

        // Every call also moves focus back to the password field.
        passwordField.setFocusableInTouchMode(true);
        passwordField.requestFocus();

    }

    @Override
    public void onResume() {
        super.onResume();

        ((UserActivity) getActivity()).setActionBarTitle(getString(R.string.setup_password));
        // Sets the shared static flowType on UserActivity to 6 each time this screen resumes,
        // along with the title.
        UserActivity.flowType = 6;

    }
}
