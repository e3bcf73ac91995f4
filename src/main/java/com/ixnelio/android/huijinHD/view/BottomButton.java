/*
 * A tab-style button made of an ImageButton and a label inflated from bottom_button, with the
 * selected state shown as an active background. Buttons linked through setRelatedButtons act like
 * a radio group. Tapping an unselected button clears the related ones, selects itself and then
 * calls the listener from setButtonOnClickListener; tapping a selected button does nothing.
 */
package com.ixnelio.android.huijinHD.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixnelio.android.huijinHD.R;

import java.util.List;

public class BottomButton extends LinearLayout {
	
	private Context context;
	private LinearLayout contentView;
	private ImageButton button;
	private TextView label;
	private OnClickListener mListener = null;
	/**
	 * These are the peers to deselect when this button is chosen. The list may include this
	 * button, because it is still unselected while the loop runs.
	 */
	private List<BottomButton> relatedButtons;
	
	private boolean mIsSelected = false;
	
	public BottomButton(Context context) {
		super(context);
		this.context = context;
		initUI();
	}
	public BottomButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initUI();
		// Only this XML constructor reads styled attributes; the one-argument constructor keeps
		// the layout's default image and text.
		getAttributes(context, attrs);
	}
	
	private void initUI(){
		String infService = Context.LAYOUT_INFLATER_SERVICE;
		LayoutInflater li = (LayoutInflater) context.getSystemService(infService);
		// With attachToRoot set to true, inflate returns the root, so contentView is this view
		// itself.
		contentView = (LinearLayout) li.inflate(R.layout.bottom_button, this, true);
		
		button = (ImageButton) contentView.findViewById(R.id.button);
		label = (TextView) contentView.findViewById(R.id.btnLabel);
		button.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View dialog) {
				if(!isSelected()){
					if(relatedButtons!=null && relatedButtons.size()!=0){
						for(BottomButton b:BottomButton.this.relatedButtons){
							b.clearSelection();
						}
					}
					setSelected();
					if(mListener!=null){
						mListener.onClick(dialog);
					}
				}
			}
			
		});
	}
	
	private void getAttributes(Context context, AttributeSet attrs) {	
			TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.BottomButton);
			// index 1: label text, index 0: button image
			String label = typedArray.getString(1);
			Drawable src = typedArray.getDrawable(0);
			if(label!=null && !label.equals("")){
				this.label.setText(label);
			}
		    if(src!=null){
		    	button.setImageDrawable(src);
		    }
		    typedArray.recycle();
	}

	public void setButtonOnClickListener(OnClickListener l){
		mListener = l;
	}
	
	/**
	 * Changes only this button and leaves peers alone; only the click path clears related buttons.
	 * The guard skips resetting the background when the button is already selected.
	 */
	public void setSelected(){
		if(!mIsSelected){
			mIsSelected = true;
			setBackgroundResource(R.drawable.bottom_btn_bg_active);
		}
	}
	
	public void setRelatedButtons(List<BottomButton> buttons){
		this.relatedButtons = buttons;
	}
	
	public void clearSelection(){
		if(mIsSelected){
			mIsSelected = false;
			// Removes the background entirely instead of restoring a default drawable.
			setBackgroundDrawable(null);
		}
	}
	
	@Override
	public boolean isSelected(){
		return mIsSelected;
	}
	public void setText(String string) {
		label.setText(string);
	}
}
