/*
 * A ProgressDialog with its own layout, whose refresh image spins for as long as the dialog is
 * shown.
 */
package com.ixnelio.android.huijinHD.view;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.animation.AnimationUtils;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

import com.ixnelio.android.huijinHD.R;

public class LoadingDialog extends ProgressDialog
{
	private RotateAnimation mFlipAnimation;

	public LoadingDialog(Context context)
	{
		super(context);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.process_dialog);

		mFlipAnimation = (RotateAnimation) AnimationUtils.loadAnimation(getContext(), R.animator.anim_refresh);
		// -1 is Animation.INFINITE, so the rotation never ends on its own.
		mFlipAnimation.setRepeatCount(-1);
	}

	@Override
	public void onStart()
	{
		super.onStart();
		ImageView v = (ImageView) findViewById(R.id.refresh_image);
		// onCreate runs before the first onStart, so the animation already exists here. Clearing
		// it first makes each showing restart the spin from the beginning.
		v.clearAnimation();
		v.startAnimation(mFlipAnimation);
	}

	@Override
	protected void onStop()
	{
		super.onStop();
	}
}
