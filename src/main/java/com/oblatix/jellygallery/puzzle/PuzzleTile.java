/*
 * A single puzzle cell: a frame holding an image stretched to fill it and a centred 32sp number
 * label. The fields are public, so the puzzle view sets the piece bitmap, tint and number on them
 * directly.
 */
package com.oblatix.jellygallery.puzzle;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.oblatix.jellygallery.local.pet.R;

public class PuzzleTile extends FrameLayout {
	
	public ImageView imageView = null;
	public TextView label = null;
	
	public PuzzleTile(Context context) {
		super(context);
		
		initViews();
	}
	
	private void initViews() {
		imageView = new ImageView(getContext());
		imageView.setScaleType(ImageView.ScaleType.FIT_XY);
		addView(imageView, new FrameLayout.LayoutParams(
				LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT));
		
		label = new TextView(getContext());
		label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 32);
		label.setTextColor(getResources().getColor(R.color.colorPrimaryDark));
		addView(label, new FrameLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT,
				Gravity.CENTER));
		// The label starts hidden, but the puzzle view still keeps its text in step with each
		// swap.
		label.setVisibility(GONE);
	}
	
}
