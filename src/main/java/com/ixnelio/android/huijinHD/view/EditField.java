/*
 * Switches between a read-only label and an editable box that show the same text. value holds the
 * committed text. startEdit hides the label, shows the box and raises the keyboard. endEdit
 * commits the box's text if it differs, then quitEdit returns to the label and hides the keyboard.
 */
package com.ixnelio.android.huijinHD.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ixnelio.android.huijinHD.R;

public class EditField extends FrameLayout
{

	private FrameLayout contentView;
	private TextView textField;
	private EditText editField;
	/**
	 * Stored before initUI runs in every constructor, because initUI and the keyboard calls use
	 * it.
	 */
	private Context context;
	private String value = "";
	public EditField(Context c)
	{
		super(c);
		context = c;

		initUI();
	}

	public EditField(Context c, AttributeSet attrs)
	{
		super(c, attrs);
		context = c;

		initUI();
	}

	public EditField(Context c, AttributeSet attrs, int defStyle)
	{
		super(c, attrs, defStyle);
		context = c;
		initUI();
	}

	public void initUI()
	{
		LayoutInflater infService = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// With attachToRoot true, inflate returns this view itself, so contentView is the field
		// and the layout's children are added to it.
		contentView = (FrameLayout) infService.inflate(R.layout.edit_field, this, true);
		textField = (TextView) contentView.findViewById(R.id.textBox);
		editField = (EditText) contentView.findViewById(R.id.editBox);

	}
	
	public void setText(String text){
		
		// Keeps value, label and box in step, so getText and the next edit start from the same
		// text.
		value = text;
		textField.setText(text);
		editField.setText(text);
	}
	
	public String getText(){
		return value;
	}
	
	public void startEdit(){
		
		textField.setVisibility(View.GONE);
		editField.setVisibility(View.VISIBLE);
		editField.requestFocus();
		
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);  
        imm.showSoftInput(editField, 0);  

	}
	
	public void endEdit(){
		// Calls setText only when the typed text changed, so an unchanged edit leaves the label
		// and value alone.
		if(!editField.getText().toString().equals(value))
			setText(editField.getText().toString());
		quitEdit();
	}
	
	/**
	 * Leaves value unchanged, and the typed text stays in the box.
	 */
	public void quitEdit(){
		
		textField.setVisibility(View.VISIBLE);
		editField.setVisibility(View.GONE);
		
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);  
        imm.hideSoftInputFromWindow(editField.getWindowToken(), 0);
	}


}
