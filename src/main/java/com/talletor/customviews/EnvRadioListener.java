/*
 * Listens on the environment RadioGroup of ChangeEnvDialog and copies the chosen entry's URL from
 * the static environments map into that dialog's urlInput.
 */
package com.talletor.customviews;

import android.widget.RadioGroup;

/**
 * Choosing an environment puts its URL into the editable field.
 */
final class EnvRadioListener implements RadioGroup.OnCheckedChangeListener {
    private ChangeEnvDialog dialog;

    EnvRadioListener(ChangeEnvDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onCheckedChanged(RadioGroup group, int checkedId) {
        // Ids with no entry, such as -1 when the group's selection is cleared, leave the field as
        // it is.
        if (ChangeEnvDialog.environments.containsKey(checkedId)) {
            dialog.urlInput.setText(ChangeEnvDialog.environments.get(checkedId).getUrl());
        }
    }
}
