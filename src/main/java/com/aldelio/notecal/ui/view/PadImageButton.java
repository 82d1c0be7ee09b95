/*
 * An image key for the pad that can draw an ellipsis glyph over its image near the bottom-right
 * corner. Every constructor funnels into initialize, which sets up a bold black paint, measures
 * the glyph once and reads the show-ellipsis flag from the PadButton styled attributes. onDraw
 * then paints the glyph on top of the image whenever that flag is set.
 */
package com.aldelio.notecal.ui.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.aldelio.notecal.styleable;
import com.aldelio.notecal.util.DisplayUtils;

public class PadImageButton extends ImageView {

	private final Paint paint = new Paint();

	private final Rect textBounds = new Rect();

	/**
	 * Stays false when built with the context-only constructor, which has no attributes to read.
	 */
	private boolean showEllipsis = false;

	public PadImageButton(Context context) {
		super(context);
		this.initialize(context, null, 0, 0);
	}

	public PadImageButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.initialize(context, attrs, 0, 0);
	}

	public PadImageButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.initialize(context, attrs, defStyle, 0);
	}

	/**
	 * The four-argument super constructor exists only from API level 21; lint's check is
	 * suppressed here, so this constructor must only be reached on such devices.
	 */
	@SuppressLint("NewApi")
	public PadImageButton(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
		this.initialize(context, attrs, defStyleAttr, defStyleRes);
	}

	private void initialize(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		this.paint.setColor(Color.BLACK);
		this.paint.setTextSize(DisplayUtils.spToPx(14));
		this.paint.setTypeface(Typeface.DEFAULT_BOLD);
		// Measured once here so onDraw does not measure again on every frame; the bounds depend on
		// the size and typeface set just above, so those must be set first.
		this.paint.getTextBounds("\u2026", 0, 1, this.textBounds);

		if(attrs != null) {
			TypedArray array = context.obtainStyledAttributes(attrs, styleable.PadButton, defStyleAttr, defStyleRes);
			// Index 0 is the first attribute of the PadButton styleable; recycle returns the array
			// to the framework's pool, so it must not be read afterwards.
			this.showEllipsis = array.getBoolean(0, false);
			array.recycle();
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		// ellipsis marker near the bottom-right corner
		if(this.showEllipsis) {
			// The baseline sits two glyph widths from the right edge and four glyph heights above
			// the bottom, e.g. a 120 by 120 pixel button with 12 by 3 pixel bounds draws at x 96,
			// y 108.
			canvas.drawText("\u2026",
					this.getWidth() - this.textBounds.width() * 2.0F,
					this.getHeight() - this.textBounds.height() * 4.0F,
					this.paint);
		}
	}

	@Override
	protected boolean onSetAlpha(int alpha) {
		// alpha is left to the framework
		return false;
	}

}
