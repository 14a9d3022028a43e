/*
 * Wraps an editable field and an error label in one layout, filling the field's text, hint, size
 * and colors from the CustomEditText XML attributes. Both attribute constructors inflate the
 * layout through applyAttributes, while the plain Context constructor only prepares the inflater
 * and inflates nothing.
 */
package com.talletor.customviews;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bobrewardz.R;

public class CustomEditText extends LinearLayout{

	private LayoutInflater inflater;
	private EditText editText;
	TextView errorText;

	public CustomEditText(Context context) {
		super(context);
		inflater = LayoutInflater.from(context);
	}
	
	public CustomEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflater = LayoutInflater.from(context);
       
        applyAttributes(context.obtainStyledAttributes(attrs, R.styleable.CustomEditText));
        
    }
	
	public CustomEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        inflater = LayoutInflater.from(context);
        TypedArray attributes = context.obtainStyledAttributes(attrs,
                R.styleable.CustomEditText);
        applyAttributes(attributes);
    }

	private void applyAttributes(TypedArray attributes) {
		inflater.inflate(R.layout.layout_custom_edittext, this);
		editText = (EditText) findViewById(R.id.edit_text);
		errorText = (TextView) findViewById(R.id.text_error);
		// retrieve custom attributes by their index in the CustomEditText styleable

		String textValue = attributes.getString(3);
		// Attributes are read by fixed index in the styleable: 0 is the hint and 3 the text, index
		// 5 gives both sizes with a default of 14, and 4 and 1 give the text and hint colors,
		// defaulting to black and gray.
		String hintValue = attributes.getString(0);
		float textSize = attributes.getFloat(
				5, 14);
		float hintSize = attributes.getFloat(
				5, 14);
		int textColor = attributes.getColor(
				4, Color.BLACK);
		int hintColor = attributes.getColor(
				1, Color.GRAY);
	
		
		
		// Touches on the field go to UrlTouchListener, which is handed this wrapper view.
		editText.setOnTouchListener(new UrlTouchListener(this));
		// load attribute values
		editText.setText(textValue);
		editText.setHint(hintValue);
		editText.setTextSize(textSize);
		editText.setTextColor(textColor);
		editText.setHintTextColor(hintColor);
		// Recycled only after every read, returning the TypedArray to the system for reuse.
		attributes.recycle();
	}
	
	/**
	 * Makes the error label visible and shows the given message in it.
	 */
	public void setErrorText(String errorMessage) {
		errorText.setVisibility(VISIBLE);
		errorText.setText(errorMessage);
	}

	public void setHint(String hint) {
		editText.setHint(hint);
	}
}
