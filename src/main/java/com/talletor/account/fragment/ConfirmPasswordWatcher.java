/*
 * Cleans the ChangePassword screen's confirm-password field as each edit ends. For the programs in
 * the CommonController check, afterTextChanged strips spaces, then any non-alphanumeric character,
 * with one toast naming what went; for any program it then removes remaining spaces with a toast.
 * Each strip writes back through setTextKeepingCursor, and that setText re-enters
 * afterTextChanged, where lastText lets the nested call find nothing to change.
 */
package com.talletor.account.fragment;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;

import com.talletor.networking.CommonController;
import com.talletor.util.AppUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class ConfirmPasswordWatcher implements TextWatcher
{
    private ChangePassword screen;
    /**
     * Text of the current edit or latest write-back; strips write only when their result differs,
     * which stops the re-entrant setText calls.
     */
    private String lastText;

    ConfirmPasswordWatcher(ChangePassword screen)
    {
        this.screen = screen;
        this.lastText = "";
    }

    /**
     * Selection and length are read before setText replaces them. The cursor moves back by the
     * removed count, clamped to the new text: "ab cd" with the cursor after c (end 4) becomes
     * "abcd", cursor 3, still after c.
     */
    private void setTextKeepingCursor(String text)
    {
        int end = screen.confirmPasswordField.getSelectionEnd();
        int removed = screen.confirmPasswordField.length() - text.length();
        screen.confirmPasswordField.setText(text);
        screen.confirmPasswordField.setSelection(Math.max(0, Math.min(text.length(), end - removed)));
    }

        @Override
        public final void afterTextChanged(Editable e){
            String currentPassword = e.toString();
            lastText = e.toString();


            if (!(screen.confirmPasswordField.getText().toString().length() > 0 && screen.confirmPasswordField.getText().toString().equals(" ") && screen.confirmPasswordField.getText().toString().equals("^[@.#$%^&*_&\\\\\\\\]+$")))
            {

                if (com.talletor.common.helper.AppUtils.isNonEmpty(screen.confirmPasswordField.getText().toString())) {

                    Pattern regEx
                            = Pattern.compile("[A-Za-z0-9]+");

                    // Bound to the edit's original text even after currentPassword is reassigned;
                    // a space also fails this match.
                    Matcher matchedString = regEx.matcher(currentPassword);
                    if ((CommonController.PROGRAM_ID == CommonController.CBOI_CC) || (CommonController.PROGRAM_ID == CommonController.CBOI_DC) || (CommonController.PROGRAM_ID == CommonController.YES) || (CommonController.PROGRAM_ID == CommonController.IOB)) {

                        boolean isSpecialDone = false;

                        boolean isSpaceFound = false;
                        // In a listed program, "ab c" is written back as "abc" and sets
                        // isSpaceFound; the matcher still fails on "ab c", but the field now reads
                        // "abc", the second strip equals lastText, isSpecialDone stays false, and
                        // only the spaces toast shows.
                        if (screen.confirmPasswordField.getText().toString().contains(" ")) {
                            currentPassword = screen.confirmPasswordField.getText().toString().replaceAll(" ", "");
                            if (!lastText.equals(currentPassword)) {
                                lastText = currentPassword;
                                setTextKeepingCursor(currentPassword);
                                isSpaceFound = true;
                            }
                        }

                        if (!matchedString.matches()) {

                            currentPassword = screen.confirmPasswordField.getText().toString().replaceAll("[^a-zA-Z0-9]+", "");
                            if (!lastText.equals(currentPassword)) {
                                lastText = currentPassword;
                                setTextKeepingCursor(currentPassword);
                                isSpecialDone = true;
                            }

                        }

                        // Flags are set only after a real write-back, so at most one toast per
                        // edit comes from here.
                        if (isSpecialDone == true && isSpaceFound == true) {
                            AppUtils.showToast("Special Characters and Spaces not allowed in password field", (Context) screen.baseActivity);

                        } else if (isSpecialDone == true) {
                            AppUtils.showToast("Special Characters not allowed in password field", (Context) screen.baseActivity);

                        } else if (isSpaceFound == true) {
                            AppUtils.showToast("Spaces not allowed in password field", (Context) screen.baseActivity);

                        }
                    }
                }

                String noWhiteSpace = "^-\\s";

                // True only for exactly a hyphen then one whitespace character; any other text
                // with a space loses it, and the toast shows even if no write-back follows.
                boolean hasWhiteSpace = Pattern.compile(noWhiteSpace).matcher(currentPassword).matches();
                if (screen.confirmPasswordField.getText().toString().contains(" ") && !hasWhiteSpace) {
                    currentPassword = currentPassword.replaceAll(" ", "");
                    AppUtils.showToast("Spaces not allowed in password field", (Context) screen.baseActivity);
                    if (!lastText.equals(currentPassword)) {
                        lastText = currentPassword;
                        setTextKeepingCursor(currentPassword);

                    }
                }


                if (currentPassword.length() <= 0) {

                    if (!lastText.equals(currentPassword)) {
                        lastText = currentPassword;
                        screen.passwordStrengthView.setText("");
                    }

                }
        }
            else
            {
                screen.confirmPasswordField.setText("");
            }
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after)
    {
        // Don't take any action before textChanged
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count)
    {
        // Don't take any action while Text is getting changed
    }
}
