/*
 * Draws one calculator keypad key with a main action in the center and up to two sub actions as
 * small captions or images at its top and bottom, and passes taps and long presses to a
 * PadButtonListener. Actions come from layout attributes in the constructor, or later from
 * setButtonDefinition and its three setters, which also size the main text by caption length.
 * Baselines, sub image bounds and main image placement are recomputed in onSizeChanged and
 * onLayout and then read by onDraw. In long-tap mode a LongPressTimer is armed on touch down, and
 * onTouchEvent follows the finger over the popup that onLongClick requested, pressing and clicking
 * its buttons by screen position. The static textPaint and bitmapPaint are shared by every
 * PadButton, so the size, typeface and color last set by any instance apply to all sub captions.
 */
package com.aldelio.notecal.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityManager;
import android.widget.PopupWindow;

import androidx.appcompat.widget.AppCompatTextView;

import com.aldelio.notecal.CalcNoteApplication;
import com.aldelio.notecal.R;
import com.aldelio.notecal.model.ButtonAction;
import com.aldelio.notecal.model.ButtonActionManager;
import com.aldelio.notecal.model.ButtonDefinition;
import com.aldelio.notecal.model.FontType;
import com.aldelio.notecal.model.InputMethod;
import com.aldelio.notecal.model.KeypadButtonFontSize;
import com.aldelio.notecal.model.LineReferenceButtonAction;

import java.lang.ref.WeakReference;

import unnamed.ButtonActionResult;
import unnamed.CompatUtils;
import unnamed.DisplayUtils2;
import unnamed.LongPressTimer;
import unnamed.LineReferenceSymbol2;
import unnamed.MenuTinter;
import unnamed.PadButtonListener;
import unnamed.PreferenceKey;
import unnamed.PreferenceStore;
import unnamed.TaskDispatchRunnable;

public class PadButton extends AppCompatTextView implements View.OnClickListener, View.OnLongClickListener
{
  /**
   * Shared by all instances; sub captions are measured and drawn with it, so
   * setKeypadButtonFontSize and setTextColor on one button change the paint for every button.
   */
  public static final Paint textPaint = new Paint();
  public static final Paint bitmapPaint = new Paint();

  /**
   * Plain background saved by setBackgroundDrawableAndBackup, so restoreBackground can return to
   * it and setSelectedBackground can layer the selection border over it.
   */
  public Drawable backgroundDrawable = null;
  /**
   * Held weakly so the button does not keep its listener alive; every use checks get() for null.
   */
  public WeakReference<PadButtonListener> listenerRef;
  public KeypadButtonFontSize fontSize = KeypadButtonFontSize.SMALL;
  /**
   * Text appended to accessibility events: the main action's description, or its value when the
   * description is empty.
   */
  public String accessibilityDescription = null;
  
  /**
   * Extra distance in pixels a finger may move past the edges before ACTION_MOVE cancels the long
   * press timer.
   */
  public final int touchSlop;
  public String sub1Text;
  public String sub2Text;
  /**
   * Baselines for the top and bottom captions, derived from textPaint metrics and a margin of 5%
   * of the height.
   */
  public float sub1TextY = 0f;
  public float sub2TextY = 0f;
  /**
   * SRC_ATOP filter in the text color, applied to the main image and the sub bitmaps; null until
   * setTextColor runs.
   */
  public PorterDuffColorFilter colorFilter;
  
  /**
   * Measured caption sizes; only the width is used, to center each caption horizontally.
   */
  public final Rect sub1TextBounds = new Rect();
  public final Rect sub2TextBounds = new Rect();
  public Bitmap sub1Image;
  public Bitmap sub2Image;
  /**
   * Destination rectangles for the sub bitmaps, set once the view has a size; drawBitmap scales
   * each bitmap to fill its rectangle.
   */
  public Rect sub1ImageBounds;
  public Rect sub2ImageBounds;
  public int[] locationOnScreen = null;
  
  /**
   * Non-null only in long-tap mode (see setInputMethod); onTouchEvent does its extra work only
   * while it is set.
   */
  public LongPressTimer longPressTimer;
	/**
	 * When true the next onClick is swallowed and the flag is cleared.
	 */
	public boolean suppressClick = false;
	
  /**
   * Main action image, loaded lazily and positioned for the current size; set to null whenever the
   * main action changes so that it is reloaded.
   */
  public Drawable mainImage = null;
  public ButtonAction mainAction;
  public ButtonAction sub1Action;
  public ButtonAction sub2Action;
	/**
	 * While non-null, onDraw paints none of the key's own text or images.
	 */
	public ButtonAction overwrappingAction;
  /**
   * Popup result returned by the listener on long press; its popupWindow and views are read during
   * the following moves and the release.
   */
  public ButtonActionResult overwrappingActionResult;
	
	static
	{
    textPaint.setAntiAlias(true);

    // Filtering smooths sub bitmaps when drawBitmap scales them into their bounds.
    bitmapPaint.setFilterBitmap(true);
	}
  
  @SuppressWarnings("InlinedApi")
  public PadButton(Context context, AttributeSet attrs)
  {
    super(context, attrs);
    
    // fontSize is still SMALL here, so the shared paint starts at the small sub caption size until
    // setKeypadButtonFontSize changes it.
    textPaint.setTextSize(DisplayUtils2.spToPx(this.getContext(), fontSize.getSubButtonFontSizeSP()));
    
    // The cast requires the preference store to hold a FontType under this key; the same typeface
    // goes to the main text and to the shared sub caption paint.
    final FontType fontType = (FontType) PreferenceStore.INSTANCE.getValue(PreferenceKey.BUTTON_FONT_TYPE);
    this.setTypeface(fontType.getTypeface());
    textPaint.setTypeface(fontType.getTypeface());
    
    if (attrs != null)
    {
      // The array is recycled in finally even if a lookup throws.
      final TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.PadButton, 0, 0);
      try
      {
        String mainButtonName = a.getString(R.styleable.PadButton_keypadMainAction);
        if (!TextUtils.isEmpty(mainButtonName))
        {
          // Only the main action sets the accessibility text.
          this.mainAction = ButtonActionManager.toButtonAction(mainButtonName);
          this.setAccessibilityTest(this.mainAction);
        }
        
        String sub1ButtonName = a.getString(R.styleable.PadButton_keypadSubAction1);
        if (!TextUtils.isEmpty(sub1ButtonName))
          this.sub1Action = ButtonActionManager.toButtonAction(sub1ButtonName);
        
        String sub2ButtonName = a.getString(R.styleable.PadButton_keypadSubAction2);
        if (!TextUtils.isEmpty(sub2ButtonName))
          this.sub2Action = ButtonActionManager.toButtonAction(sub2ButtonName);
      }
      finally
      {
        a.recycle();
      }
    }

    // Caption bounds are measured now, but sub image bounds wait for onSizeChanged because the
    // width and height are still zero.
    if (this.sub1Action != null)
    {
      if (this.sub1Action.getKeypadAppearance().hasText())
      {
        this.sub1Text = this.sub1Action.getKeypadAppearance().getButtonText();
        textPaint.getTextBounds(sub1Text, 0, sub1Text.length(), this.sub1TextBounds);
      }
      
      if (this.sub1Action.getKeypadAppearance().hasImage())
        this.sub1Image = CompatUtils.getDrawableBitmap(this.getContext(), this.sub1Action.getKeypadAppearance().getButtonImage());
    }
    if (this.sub2Action != null)
    {
      if (this.sub2Action.getKeypadAppearance().hasText())
      {
        this.sub2Text = this.sub2Action.getKeypadAppearance().getButtonText();
        textPaint.getTextBounds(sub2Text, 0, sub2Text.length(), this.sub2TextBounds);
      }
      
      if (this.sub2Action.getKeypadAppearance().hasImage())
        this.sub2Image = CompatUtils.getDrawableBitmap(this.getContext(), this.sub2Action.getKeypadAppearance().getButtonImage());
    }
    // The button is its own click listener, so onClick can apply suppressClick before it forwards
    // the main action.
    super.setOnClickListener(this);
    
    this.touchSlop = ViewConfiguration.get(this.getContext()).getScaledTouchSlop();
  }
  
  @Override
  public final void onClick(View v)
  {
		// skip click event reported by view
    if (suppressClick)
    {
      suppressClick = false;
      return;
    }
    
    if (listenerRef != null)
    {
      // When the listener has been collected, the tap is dropped.
      PadButtonListener listener = listenerRef.get();
      if (listener != null)
        listener.onClickButton(this, this.mainAction);
    }
  }

  /**
   * Fills accessibilityDescription; a null action leaves the previous description in place.
   */
  private void setAccessibilityTest(ButtonAction mainButton)
  {
    if (mainButton != null)
    {
      this.accessibilityDescription = mainButton.getDescription();
      if (TextUtils.isEmpty(this.accessibilityDescription))
        this.accessibilityDescription = mainButton.getValue();
    }
  }
  
  @Override
  public final void cancelLongPress()
  {
    // The platform long press is cancelled first, then the custom timer used in long-tap mode.
    super.cancelLongPress();
    if (this.longPressTimer != null)
      this.longPressTimer.cancel();
  }
  
  @Override
  public final void onDraw(Canvas canvas)
  {
    // View.draw paints the background before onDraw, so the background still shows while the
    // overlay caption is active.
    if (this.overwrappingAction == null)
    {
      if (this.mainAction != null)
      {
        if (this.mainAction.getKeypadAppearance().hasText())
        {
          // Text actions use the TextView drawing at the size chosen in setButtonMain; image
          // actions skip it, so old text left over from a previous action is not drawn.
          super.onDraw(canvas);
        }
        else if (this.mainAction.getKeypadAppearance().hasImage())
        {
          if (this.mainImage == null)
          {
            // Fallback for when onSizeChanged has not loaded the image yet. Example: width 100,
            // intrinsic width 48 and scale 1.5 give w 72 and offsetX (100 - 72) / 2 = 14.
            this.mainImage = this.getContext().getResources().getDrawable(this.mainAction.getKeypadAppearance().getButtonImage(), null);
            
            final int w = (int) (((float) this.mainImage.getIntrinsicWidth()) * fontSize.getMainButtonImageScale());
            final int h = (int) (((float) this.mainImage.getIntrinsicHeight()) * fontSize.getMainButtonImageScale());
            final int offsetX = (this.getWidth() - w) / 2;
            final int offsetY = (this.getHeight() - h) / 2;
            this.mainImage.mutate()
                .setColorFilter(this.colorFilter);
            this.mainImage.setBounds(offsetX, offsetY, offsetX + w, offsetY + h);
          }
          this.mainImage.draw(canvas);
        }
      }
  
      if (this.sub1Action != null || this.sub2Action != null)
      {
        // The filter is set on the shared paint right before drawing, so each button's bitmaps get
        // that button's tint even though all buttons use the same paint.
        bitmapPaint.setColorFilter(this.colorFilter);
        
        if (this.sub1Action != null)
        {
          if (this.sub1Action.getKeypadAppearance().hasText())
          {
            // The caption is centered horizontally: width 100 and caption width 20 give x = 50 -
            // 10 = 40; y is the baseline from onSizeChanged or onLayout.
            canvas.drawText(this.sub1Text, (this.getWidth() / 2f) - (this.sub1TextBounds.width() / 2f), sub1TextY, textPaint);
          }
          else if (this.sub1Action.getKeypadAppearance().hasImage())
          {
            // A missing or recycled bitmap is skipped rather than drawn.
            if (this.sub1Image != null && !this.sub1Image.isRecycled())
              canvas.drawBitmap(this.sub1Image, null, this.sub1ImageBounds, bitmapPaint);
          }
        }
        if (this.sub2Action != null)
        {
          if (this.sub2Action.getKeypadAppearance().hasText())
          {
            canvas.drawText(this.sub2Text, (this.getWidth() / 2f) - (this.sub2TextBounds.width() / 2f), sub2TextY, textPaint);
          }
          else if (this.sub2Action.getKeypadAppearance().hasImage())
          {
            if (this.sub2Image != null && !this.sub2Image.isRecycled())
              canvas.drawBitmap(this.sub2Image, null, this.sub2ImageBounds, bitmapPaint);
          }
        }
      }
    }
  }
  
	@Override
  public final void onInitializeAccessibilityEvent(AccessibilityEvent event)
  {
    super.onInitializeAccessibilityEvent(event);
    // Appends the action name so that accessibility services announce it with the event.
    if (this.accessibilityDescription != null)
      event.getText().add(this.accessibilityDescription);
  }
  
  @Override
  public final void onLayout(boolean changed, int left, int top, int right, int bottom)
  {
    super.onLayout(changed, left, top, right, bottom);
    
    final Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
    // Recomputed after every layout pass from the current height, with the same formulas as
    // onSizeChanged.
    final float margin = this.getHeight() * 0.05f;
    // Example: height 200 gives margin 10; ascent -28 and leading 0 give a top baseline of 28 + 10
    // = 38, and bottom 8 gives a bottom baseline of ceil(200 - 8) - 10 = 182.
    this.sub1TextY = (float) Math.ceil(Math.abs(Math.abs(fontMetrics.leading) - Math.abs(fontMetrics.ascent))) + margin;
    this.sub2TextY = (float) Math.ceil(this.getHeight() - Math.abs(Math.abs(fontMetrics.bottom) - Math.abs(fontMetrics.leading))) - margin;
    // The screen position is looked up again on the next swipe after a layout pass.
    this.locationOnScreen = null;
    
    float scale = fontSize.getSubButtonImageScale();
    // Unlike onSizeChanged, this does not clear the bounds when an image is absent.
    if (this.sub1Image != null)
    {
      int left2 = (int) (((float) this.getWidth() - (this.sub1Image.getWidth() * scale)) / 2f);
      this.sub1ImageBounds = new Rect(left2,
                                      (int) (margin),
                                      (int) (this.sub1Image.getWidth() * scale) + left2,
                                      (int) (margin + (this.sub1Image.getHeight() * scale)));
    }
    
    if (this.sub2Image != null)
    {
      int left2 = (int) (((float) this.getWidth() - (this.sub2Image.getWidth() * scale)) / 2f);
      this.sub2ImageBounds = new Rect(left2,
                                      (int) (this.getHeight() - margin - (this.sub2Image.getHeight() * scale)),
                                      (int) (this.sub2Image.getWidth() * scale) + left2,
                                      (int) (this.getHeight() - margin));
    }
  }
  
	@Override
	public final boolean onLongClick(View view)
	{
		if (this.listenerRef != null)
		{
			PadButtonListener listener = this.listenerRef.get();
			if (listener != null)
			{
        // With both sub actions the popup offers both, and with only sub1 it offers that one; with
        // only sub2 no popup is requested and the previous result is kept.
        if (this.sub1Action != null && this.sub2Action != null)
        {
          this.overwrappingActionResult = listener.showPopupKeypad(this, this.sub1Action, this.sub2Action);
        }
        else
        {
          if (this.sub1Action != null)
            this.overwrappingActionResult = listener.showPopupKeypad(this, this.sub1Action);
        }
			}
		}
		
		// Returning true marks the long click as handled.
		return true;
	}

	@Override
  public final void onSizeChanged(int w, int h, int oldw, int oldh)
  {
    super.onSizeChanged(w, h, oldw, oldh);
    // Loads the main image once per action and centers it at its scaled intrinsic size; an action
    // without an image drops the cached drawable.
    if (this.mainAction != null && this.mainAction.getKeypadAppearance().hasImage())
    {
      if (this.mainImage == null)
      {
        this.mainImage = this.getContext().getResources().getDrawable(this.mainAction.getKeypadAppearance().getButtonImage(), null);
        // mutate gives this button its own drawable state, so the color filter set here does not
        // reach other users of the same resource.
        if (this.mainImage != null)
          this.mainImage.mutate();
      }
      if (this.mainImage != null)
      {
        final int width = (int) (((float) this.mainImage.getIntrinsicWidth()) * fontSize.getMainButtonImageScale());
        final int height = (int) (((float) this.mainImage.getIntrinsicHeight()) * fontSize.getMainButtonImageScale());
        final int offsetX = (w - width) / 2;
        final int offsetY = (h - height) / 2;
        this.mainImage.setBounds(offsetX, offsetY, offsetX + width, offsetY + height);
        if (this.colorFilter != null)
          this.mainImage.setColorFilter(this.colorFilter);
      }
    }
    else
    {
      this.mainImage = null;
    }
    
    final Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
    final float margin = h * 0.05f;
    // Same baseline and bounds math as onLayout, but from the new height h; bounds are set to null
    // when no image exists, so stale rectangles are not kept.
    this.sub1TextY = (float) Math.ceil(Math.abs(Math.abs(fontMetrics.leading) - Math.abs(fontMetrics.ascent))) + margin;
    this.sub2TextY = (float) Math.ceil(h - Math.abs(Math.abs(fontMetrics.bottom) - Math.abs(fontMetrics.leading))) - margin;

    float scale = fontSize.getSubButtonImageScale();
    if (this.sub1Image != null)
    {
      int left = (int) (((float) w - (this.sub1Image.getWidth() * scale)) / 2f);
      this.sub1ImageBounds = new Rect(left,
                                     (int) (margin),
                                     (int) (this.sub1Image.getWidth() * scale) + left,
                                     (int) (margin + (this.sub1Image.getHeight() * scale)));
    }
    else
    {
      this.sub1ImageBounds = null;
    }
    
    if (this.sub2Image != null)
    {
      int left = (int) (((float) w - (this.sub2Image.getWidth() * scale)) / 2f);
      this.sub2ImageBounds = new Rect(left,
                                     (int) ((float) h - margin - (this.sub2Image.getHeight() * scale) ),
                                     (int) (this.sub2Image.getWidth() * scale) + left,
                                     (int) ((float) h - margin));
    }
    else
    {
      this.sub2ImageBounds = null;
    }
  }
	
  @Override
  public final boolean onTouchEvent(MotionEvent event)
  {
    // The platform touch handling runs first, so normal pressing, clicking and long click
    // detection still happen; its result is returned unchanged.
    boolean result = super.onTouchEvent(event);
    
    if (this.longPressTimer != null)
    {
      final int action = event.getAction();
      switch(action)
      {
        case MotionEvent.ACTION_DOWN:
          // schedule the long press check
          final LongPressTimer timer = this.longPressTimer;
          timer.triggered = false;
          // The runnable is created once and reused; triggered is reset so each press starts
          // fresh, and the check runs after pressTimeout milliseconds.
          if ((TaskDispatchRunnable) timer.pendingCheck == null)
            timer.pendingCheck = new TaskDispatchRunnable(timer, 0);
          ((PadButton) timer.view).postDelayed((TaskDispatchRunnable) timer.pendingCheck, timer.pressTimeout);
          break;
        case MotionEvent.ACTION_MOVE:
          boolean cancel = true;
          
          final float x = event.getX();
          final float y = event.getY();
          // Example: touchSlop 16 on a 100 x 100 key keeps the timer while x and y stay from -16
          // up to just under 116.
          if (x >= -touchSlop && y >= -touchSlop && x < this.getWidth()+touchSlop && y < this.getHeight()+touchSlop)
          {
            cancel = false;
          }
          
          // cancel long press timer
          if (cancel)
          {
            this.longPressTimer.cancel();
          }
          
          // Once a popup is showing, the popup button under the raw screen point is shown pressed
          // and every other visible one released, so the finger can slide onto a choice.
          if (this.overwrappingActionResult != null)
          {
            // With no window there is nothing to track, and the method returns before the rest of
            // this case.
            if ((PopupWindow) this.overwrappingActionResult.popupWindow == null)
              return result;
            
            for (final View btn : (View[]) this.overwrappingActionResult.views)
            {
              if (btn.getVisibility() == View.VISIBLE)
              {
                final Rect area = MenuTinter.getScreenBounds(btn);
                if (area.contains((int)event.getRawX(), (int)event.getRawY()))
                  btn.setPressed(true);
                else
                  btn.setPressed(false);
              }
            }
          }
          
          break;
        case MotionEvent.ACTION_UP:
          // Release ends the long press timing before the popup is handled.
          this.longPressTimer.cancel();
          
          if (this.overwrappingActionResult != null)
          {
            if ((PopupWindow) this.overwrappingActionResult.popupWindow == null)
              return result;
            
            boolean found = false;
            // Every visible popup button that contains the release point is clicked; the loop does
            // not stop at the first hit.
            for (final View btn : (View[]) this.overwrappingActionResult.views)
            {
              if (btn.getVisibility() == View.VISIBLE)
              {
                final Rect area = MenuTinter.getScreenBounds(btn);
                if (area.contains((int)event.getRawX(), (int)event.getRawY()))
                {
                  btn.performClick();
                  found = true;
                }
              }
            }
            
            // The popup is dismissed only when the release hit no button and accessibility is off
            // or its manager is unavailable; with accessibility on, the popup stays open.
            boolean disabledTraversal = true;
            
            final AccessibilityManager accessibilityManager = (AccessibilityManager) CalcNoteApplication.getInstance().getSystemService(Context.ACCESSIBILITY_SERVICE);
            if (accessibilityManager != null)
            {
              disabledTraversal = !accessibilityManager.isEnabled();
            }
            
            if (!found && disabledTraversal)
            {
              ((PopupWindow) this.overwrappingActionResult.popupWindow).dismiss();
            }
          }
          
          break;
        case MotionEvent.ACTION_CANCEL:
          // A cancelled gesture only stops the timer; an open popup is left as it is.
          this.longPressTimer.cancel();
          break;
      }
    }
    
    return result;
  }
  
  public final void restoreBackground()
	{
		// Restores the drawable saved by setBackgroundDrawableAndBackup, which removes the
		// selection border.
		super.setBackground(this.backgroundDrawable);
	}
	
	public final void setSelectedBackground()
	{
    final Drawable selectBorder = getContext().getResources().getDrawable(R.drawable.textview_selected_border, null);
    final Drawable[] drawables = {this.backgroundDrawable, selectBorder};
    // The border layer is drawn over the saved background.
    final LayerDrawable selectBackground = new LayerDrawable(drawables);
    super.setBackground(selectBackground);
	}
	
  @SuppressWarnings("deprecation")
  public void setBackgroundDrawableAndBackup(Drawable background)
  {
    this.backgroundDrawable = background;
    // The backup and the real background are set together, so they match after this call.
    super.setBackgroundDrawable(background);
  }

  public void setButtonDefinition(ButtonDefinition definition)
	{
    // A null definition changes nothing; otherwise all three slots are replaced, including with
    // nulls.
    if (definition != null)
    {
      this.setButtonMain(definition.getMainAction());
      this.setButtonSub1(definition.getSubAction1());
      this.setButtonSub2(definition.getSubAction2());
    }
	}
	
	public void setButtonMain(ButtonAction buttonDefinition)
	{
    this.mainAction = buttonDefinition;
    this.setAccessibilityTest(this.mainAction);
    // Clearing the cached image makes onDraw or onSizeChanged load the new action's image.
    this.mainImage = null;
    
    if (this.mainAction != null)
    {
      if (!TextUtils.isEmpty(buttonDefinition.getDescription()))
        this.setContentDescription(buttonDefinition.getDescription());
      
      if (this.mainAction.getKeypadAppearance().hasText())
        this.setText(this.mainAction.getKeypadAppearance().getButtonText());
      
      // Text size by caption length: 1 character uses the number size, up to 3 (including 0) the
      // function size, 4-5 two sp less, 6-7 three less, 8-9 four less, 10 or more five less; a
      // 5-character caption with function size 20 gets 18 sp.
      final int textLength = this.mainAction.getKeypadAppearance().getTextLength();
      if (textLength == 1)
        this.setTextSize(fontSize.getNumberFontSizeSP());
      else if (textLength < 4)
        this.setTextSize(fontSize.getFunctionFontSizeSP());
      else if (textLength < 6)
        this.setTextSize(fontSize.getFunctionFontSizeSP() - 2);
      else if (textLength < 8)
        this.setTextSize(fontSize.getFunctionFontSizeSP() -3);
      else if (textLength < 10)
        this.setTextSize(fontSize.getFunctionFontSizeSP() - 4);
      else
        this.setTextSize(fontSize.getFunctionFontSizeSP() - 5);
    }
    else
    {
      // A null action blanks the text; mainImage was already cleared above.
      this.setText("");
    }
  }

	public void setButtonSub1(ButtonAction sub1Button)
	{
    this.sub1Action = sub1Button;
    // The old sub1Image stays in place, but onDraw checks sub1Action first, so none of it is
    // drawn.
    if (sub1Button == null)
    {
      this.sub1Text = null;
      return;
    }

    if (this.sub1Action.getKeypadAppearance().hasText())
    {
      this.sub1Text = this.sub1Action.getKeypadAppearance().getButtonText();
      textPaint.getTextBounds(this.sub1Text, 0, this.sub1Text.length(), this.sub1TextBounds);
    }
    
    if (this.sub1Action.getKeypadAppearance().hasImage())
    {
      this.sub1Image = CompatUtils.getDrawableBitmap(this.getContext(), this.sub1Action.getKeypadAppearance().getButtonImage());
      
      // Before the first layout the width and height are zero, so these numbers are provisional
      // until onSizeChanged recomputes them.
      final Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
      final float margin = this.getHeight() * 0.05f;
      this.sub1TextY = (float) Math.ceil(Math.abs(Math.abs(fontMetrics.leading) - Math.abs(fontMetrics.ascent))) + margin;
      
      final float scale = fontSize.getSubButtonImageScale();
      final int left = (int) (((float) this.getWidth() - (this.sub1Image.getWidth() * scale)) / 2f);
      this.sub1ImageBounds = new Rect(left,
                                      (int) (margin),
                                      (int) (this.sub1Image.getWidth() * scale) + left,
                                      (int) (margin + (this.sub1Image.getHeight() * scale) ));
    }
	}

	public void setButtonSub2(ButtonAction sub2Button)
	{
    this.sub2Action = sub2Button;
    if (sub2Button == null)
    {
      this.sub2Text = null;
      return;
    }
    
    if (this.sub2Action.getKeypadAppearance().hasText())
    {
      this.sub2Text = this.sub2Action.getKeypadAppearance().getButtonText();
      textPaint.getTextBounds(this.sub2Text, 0, this.sub2Text.length(), this.sub2TextBounds);
    }
    
    if (this.sub2Action.getKeypadAppearance().hasImage())
    {
      this.sub2Image = CompatUtils.getDrawableBitmap(this.getContext(), this.sub2Action.getKeypadAppearance().getButtonImage());
      
      final Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
      final float margin = this.getHeight() * 0.05f;
      // The bottom baseline and bounds mirror setButtonSub1, measured up from the lower edge.
      this.sub2TextY = (float) Math.ceil(this.getHeight() - Math.abs(Math.abs(fontMetrics.bottom) - Math.abs(fontMetrics.leading))) - margin;
      
      final float scale = fontSize.getSubButtonImageScale();
      final int left = (int) (((float) this.getWidth() - (this.sub2Image.getWidth() * scale)) / 2f);
      this.sub2ImageBounds = new Rect(left,
                                     (int) ((float) this.getHeight() - margin - (this.sub2Image.getHeight() * scale) ),
                                     (int) (this.sub2Image.getWidth() * scale) + left,
                                     (int) ((float) this.getHeight() - margin));
    }
	}
	
  public void setInputMethod(InputMethod inputMethod)
  {
    // A key with no sub actions keeps whatever timer it has; other input methods also leave the
    // timer unchanged.
    if (this.sub1Action != null || this.sub2Action != null)
    {
      if (inputMethod == InputMethod.LONG_TAP)
      {
        this.longPressTimer = new LongPressTimer(this, this);
        // The timer fires sooner than the system long press: with a 500 ms system timeout it waits
        // 300 ms.
        this.longPressTimer.pressTimeout = (int) (0.6 * ViewConfiguration.getLongPressTimeout());
      }
      else if (inputMethod == InputMethod.SWIPE)
      {
        this.longPressTimer = null;
      }
    }
  }

  public void setKeypadButtonFontSize(KeypadButtonFontSize fontSize)
  {
    // The font size drives the main text size, the main and sub image scales and the sub caption
    // size, all refreshed below.
    this.fontSize = fontSize;

    if (this.mainAction != null)
    {
      if (this.mainAction.getKeypadAppearance().hasText())
      {
        final int textLength = this.mainAction.getKeypadAppearance().getTextLength();
        if (textLength == 1)
          this.setTextSize(this.fontSize.getNumberFontSizeSP());
        else if (textLength < 4)
          this.setTextSize(this.fontSize.getFunctionFontSizeSP());
        else if (textLength < 6)
          this.setTextSize(this.fontSize.getFunctionFontSizeSP() - 2);
        else if (textLength < 8)
          this.setTextSize(this.fontSize.getFunctionFontSizeSP() - 3);
        else if (textLength < 10)
          this.setTextSize(this.fontSize.getFunctionFontSizeSP() - 4);
        else
          this.setTextSize(this.fontSize.getFunctionFontSizeSP() - 5);
      }
      
      // The image is reloaded only when the view already has a size; otherwise onSizeChanged loads
      // it.
      if (this.mainAction.getKeypadAppearance().hasImage() && this.getWidth() > 0 && this.getHeight() > 0)
      {
        this.mainImage = this.getContext().getResources().getDrawable(this.mainAction.getKeypadAppearance().getButtonImage(), null);
        this.mainImage.mutate();
        if (this.colorFilter != null)
          this.mainImage.setColorFilter(this.colorFilter);
        final int w = (int) (((float) this.mainImage.getIntrinsicWidth()) * this.fontSize.getMainButtonImageScale());
        final int offsetX = (this.getWidth() - w) / 2;
        final int h = (int) (((float) this.mainImage.getIntrinsicHeight()) * this.fontSize.getMainButtonImageScale());
        final int offsetY = (this.getHeight() - h) / 2;
        this.mainImage.setBounds(offsetX, offsetY, offsetX + w, offsetY + h);
      }
    }
    
    // Sub image bounds use the new scale; the caption baselines are left as they were.
    float y = this.getHeight() * 0.05f;
    
    final float scale = this.fontSize.getSubButtonImageScale();
    if (this.sub1Image != null)
    {
      int left = (int) (((float) this.getWidth() - (this.sub1Image.getWidth() * scale)) / 2f);
      this.sub1ImageBounds = new Rect(left,
                                      (int) (y),
                                      (int) (this.sub1Image.getWidth() * scale) + left,
                                      (int) (y + (this.sub1Image.getHeight() * scale) ));
    }
    if (this.sub2Image != null)
    {
      int left = (int) (((float) this.getWidth() - (this.sub2Image.getWidth() * scale)) / 2f);
      this.sub2ImageBounds = new Rect(left,
                                      (int) ((float) this.getHeight() - y - (this.sub2Image.getHeight() * scale) ),
                                      (int) (this.sub2Image.getWidth() * scale) + left,
                                      (int) ((float) this.getHeight() - y));
    }

    // The shared paint's size changes before the captions are remeasured, so their centering
    // widths match the new size.
    textPaint.setTextSize(DisplayUtils2.spToPx(getContext(), this.fontSize.getSubButtonFontSizeSP()));
    
    if (this.sub1Action != null && this.sub1Action.getKeypadAppearance().hasText())
    {
      textPaint.getTextBounds(this.sub1Text, 0, this.sub1Text.length(), this.sub1TextBounds);
    }
    if (this.sub2Action != null && this.sub2Action.getKeypadAppearance().hasText())
    {
      textPaint.getTextBounds(this.sub2Text, 0, this.sub2Text.length(), this.sub2TextBounds);
    }
  }

  public void setLineReferenceSymbol(LineReferenceSymbol2 symbol)
	{
    // Only line reference keys take the symbol as their text; the size is picked from the action's
    // own caption length, not from the symbol's.
    if (this.mainAction != null && this.mainAction instanceof LineReferenceButtonAction)
    {
      if (this.mainAction.getKeypadAppearance().hasText())
      {
        final int textLength = this.mainAction.getKeypadAppearance().getTextLength();
        if (textLength == 1)
          this.setTextSize(this.fontSize.getNumberFontSizeSP());
        else if (textLength < 4)
          this.setTextSize(this.fontSize.getFunctionFontSizeSP());
        else if (textLength < 6)
          this.setTextSize(this.fontSize.getFunctionFontSizeSP() - 2);
        else if (textLength < 8)
          this.setTextSize(this.fontSize.getFunctionFontSizeSP() - 3);
        else if (textLength < 10)
          this.setTextSize(this.fontSize.getFunctionFontSizeSP() - 4);
        else
          this.setTextSize(this.fontSize.getFunctionFontSizeSP() - 5);
      }
      this.setText(symbol.getSymbol());
    }
    
    // Sub captions and images are reread and remeasured with the current textPaint; their image
    // bounds are not recomputed here.
    if (this.sub1Action != null)
    {
      if (this.sub1Action.getKeypadAppearance().hasText())
      {
        this.sub1Text = this.sub1Action.getKeypadAppearance().getButtonText();
        textPaint.getTextBounds(this.sub1Text, 0, this.sub1Text.length(), this.sub1TextBounds);
      }
      
      if (this.sub1Action.getKeypadAppearance().hasImage())
        this.sub1Image = CompatUtils.getDrawableBitmap(this.getContext(), this.sub1Action.getKeypadAppearance().getButtonImage());
    }
    if (this.sub2Action != null)
    {
      if (this.sub2Action.getKeypadAppearance().hasText())
      {
        this.sub2Text = this.sub2Action.getKeypadAppearance().getButtonText();
        textPaint.getTextBounds(this.sub2Text, 0, this.sub2Text.length(), this.sub2TextBounds);
      }
      
      if (this.sub2Action.getKeypadAppearance().hasImage())
        this.sub2Image = CompatUtils.getDrawableBitmap(this.getContext(), this.sub2Action.getKeypadAppearance().getButtonImage());
    }
  }
	
  public void setOverwrappingSubButtonCaption(ButtonAction overwrappingAction2)
  {
    // Reference comparison skips a redraw when the same action is set again.
    if (this.overwrappingAction != overwrappingAction2)
    {
      this.overwrappingAction = overwrappingAction2;
      this.invalidate();
    }
  }
	
	public void setPadButtonListener(PadButtonListener listener)
	{
		// Replaces any earlier listener; only a weak reference is kept, so the caller must hold
		// the listener strongly.
		this.listenerRef = new WeakReference<>(listener);
	}

  @Override
  public void setTextColor(int color)
  {
    super.setTextColor(color);
    
    // SRC_ATOP paints the color only where the image is opaque, so icons take the text color and
    // keep their shape.
    this.colorFilter = new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_ATOP);
    // On the shared paint, this also recolors the sub captions of every other button on their next
    // draw.
    textPaint.setColor(color);
    
    if (this.mainImage != null)
      this.mainImage.setColorFilter(this.colorFilter);
    
    this.invalidate();
  }
  
  public ButtonAction getButtonMain()
  {
    return mainAction;
  }
  
  public ButtonAction getButtonSub1()
  {
    return sub1Action;
  }
  
  public ButtonAction getButtonSub2()
  {
    return sub2Action;
  }
  
  public ColorFilter getImageColor()
  {
    // Null until setTextColor has been called.
    return this.colorFilter;
  }
  
  public ButtonAction getOverwrappingSubButton()
  {
    return overwrappingAction;
  }
  
  public final void resetOverwrapping()
  {
    // Clears both the overlay and any pending click suppression, then redraws the normal captions.
    this.suppressClick = false;
    this.overwrappingAction = null;
    this.invalidate();
  }
}
