/*
 * Builds per-view display rules for one booking type from the typed arrays that
 * AppHelpers.numberedArrays returns, and stores them by view resource id. applyVisibility then
 * walks those rules over a given layout: it hides or disables each view according to its type and
 * collects the ids of views that are both visible and required. getValidIds returns that
 * collection, and it is null until applyVisibility has run. isValid reads a flag that is computed
 * once, when the rule is built.
 */
package com.talletor.common.helper;

import android.app.Activity;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.Spinner;

import com.talletor.util.AppHelpers;
import com.talletor.customviews.Dropdown;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public final class ViewVisibilityHelper {

    private Map<Integer, ViewConfig> configs = new HashMap<>();
    private ArrayList<Integer> validIds;

    public ViewVisibilityHelper(Activity activity, String bookingType) {
        for (TypedArray typedArray : AppHelpers.numberedArrays(activity, bookingType)) {
            // Each array holds, in order: index 0, the view id name; index 1, visible; index 2,
            // enabled; index 3, required (the three flags default to true); index 4, the view type
            // string.
            String id = typedArray.getString(0);
            // getIdentifier returns 0 for a name that does not exist, so several unresolved
            // entries would all use key 0, and each would overwrite the one before it.
            Integer viewId = activity.getResources().getIdentifier(id, "id", activity.getPackageName());
            typedArray.getString(0);
            boolean visible = typedArray.getBoolean(1, true);
            boolean enabled = typedArray.getBoolean(2, true);
            boolean required = typedArray.getBoolean(3, true);
            String type = typedArray.getString(4);
            // The array is recycled only after all five values have been read from it.
            typedArray.recycle();

            configs.put(viewId, new ViewConfig(visible, enabled, required, type));
        }
    }

    public void applyVisibility(View view) {
        // A new list is made on every call, so ids from an earlier layout do not carry over.
        validIds = new ArrayList<>();

        for (Map.Entry<Integer, ViewConfig> entry : configs.entrySet()) {
            System.out.println(entry.getKey() + " = " + entry.getValue());
            ViewConfig value = entry.getValue();

            // Types are compared case-sensitively against "EditText", "DropDown", "Spinner" and
            // "RadioGroup". A view with any other type is left alone and is never added to
            // validIds. A null type throws NullPointerException here.
            if (value.type.equals("EditText")) {
                EditText editText = view.findViewById(entry.getKey());
                if (!value.visible) {
                    editText.setVisibility(View.GONE);
                    // A hidden field is also made unfocusable so that focus cannot move onto it.
                    editText.setFocusable(false);
                    editText.setFocusableInTouchMode(false);
                }
                if (!value.enabled) {
                    editText.setEnabled(false);
                    editText.setTextColor(Color.GRAY);
                    editText.setFocusable(false);
                    editText.setFocusableInTouchMode(false);
                }

                // Only visible and required count here; enabled is not checked. Example:
                // visible=true, enabled=false, required=true puts the id in validIds, while
                // isValid returns false for it.
                if (value.visible && value.visible && value.required) {
                    validIds.add(entry.getKey());
                }

            } else if (value.type.equals("DropDown")) {
                // If the configured id is not in this layout, findViewById returns null, and the
                // setters below throw.
                Dropdown dropdown = view.findViewById(entry.getKey());
                if (!value.visible) {
                    dropdown.setVisibility(View.GONE);
                }
                if (!value.enabled) {
                    dropdown.setClickable(false);
                    dropdown.setEnabled(false);
                }

                if (value.visible && value.required) {
                    validIds.add(entry.getKey());
                }

            } else if (value.type.equals("Spinner")) {
                Spinner spinner = view.findViewById(entry.getKey());
                if (!value.visible) {
                    spinner.setVisibility(View.GONE);
                }
                if (!value.enabled) {
                    spinner.setClickable(false);
                    spinner.setEnabled(false);
                }

                if (value.visible && value.required) {
                    validIds.add(entry.getKey());
                }
            } else if (value.type.equals("RadioGroup")) {
                RadioGroup group = view.findViewById(entry.getKey());
                if (!value.visible) {
                    group.setVisibility(View.GONE);
                }
                if (!value.enabled) {
                    group.setClickable(false);
                    group.setEnabled(false);
                }

                if (value.visible && value.required) {
                    validIds.add(entry.getKey());
                }
            }
        }

    }

    public boolean isValid(Integer id) {
        // An id with no config makes get return null, so this throws NullPointerException and does
        // not return false.
        return configs.get(id).valid;
    }

    public ArrayList<Integer> getValidIds() {
        return validIds;
    }

    public final class ViewConfig {
        boolean visible;
        boolean enabled;
        boolean required;
        boolean valid;
        String type;

        public ViewConfig(boolean visible, boolean enabled, boolean required, String type) {
            this.visible = visible;
            this.enabled = enabled;
            // valid is fixed when the object is built, as visible && enabled && required. Example:
            // true, true, false gives false.
            this.valid = visible && enabled && required;
            this.type = type;
            this.required = required;
        }
    }
}
