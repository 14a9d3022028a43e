/*
 * A compound view that inflates a dropdown-style layout into itself and exposes its single text
 * label through setters and getText.
 */
package com.talletor.customviews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bobrewardz.R;

public class Dropdown extends LinearLayout {

	private LayoutInflater inflater;
	// text view
	private TextView dropdownText;

	public Dropdown(Context context) {
		super(context);
		init(context);
	}

	public Dropdown(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		// Both constructors run this, so the label exists before any setter is called.
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.custom_dropdown, this);
		findViewById(R.id.items_container);
		dropdownText = (TextView) findViewById(R.id.txtDropdown);

	}


	public void setTextPadding(int left, int top, int right, int bottom) {
		dropdownText.setPadding(left, top, right, bottom);
	}

	public void setHint(String hint) {
		dropdownText.setHint(hint);
	}

	public void setText(String text) {
		dropdownText.setText(text);
	}

	/**
	 * @return the text
	 */

	public final String getText() {
		// Returns the shown text as a plain String, dropping any styling; an empty label gives "".
		return dropdownText.getText().toString();
	}

	

}
