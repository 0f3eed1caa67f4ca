package com.drabevex.eos.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.drabevex.eos.app.MainActivity;

/**
 * Reports, on each measure pass, how much of the display height lies outside the status area, this
 * layout and the main activity's bottom area. The layout's context must be a MainActivity.
 */
public class DetectsSoftKeyboardRelayout extends RelativeLayout {
	private Rect visibleFrame = new Rect();
	private SelectionListener listener;

	public DetectsSoftKeyboardRelayout(Context context, AttributeSet attrs, int defaultStyle) {
		super(context, attrs, defaultStyle);
	}

	public DetectsSoftKeyboardRelayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public DetectsSoftKeyboardRelayout(Context context) {
		super(context);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The height this layout is being offered, which shrinks when the keyboard takes space.
		final int proposedheight = MeasureSpec.getSize(heightMeasureSpec);
		final Activity activity = (Activity) getContext();
		activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(visibleFrame);

		// Top of the window's visible frame, which is filled in by the call above.
		int soft_y = visibleFrame.top;
		// Screen height not covered by the status bar, this layout or the bottom area
		int height = activity.getWindowManager().getDefaultDisplay().getHeight() - soft_y - proposedheight
				- ((MainActivity) getContext()).getBottomHeight();

		// Reported before the layout measures itself. With no listener set, nothing is reported.
		// Example: display 1280, top 50, proposed 800, bottom 100 gives 330.
		if (listener != null) {
			listener.onSelected(height);
		}

		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

	};

	/**
	 * Replaces any earlier listener. Passing null stops the reports.
	 */
	public void setOnSoftKeyboardListener(SelectionListener _listener) {
		listener = _listener;
	}
}
