/*
 * Image view forced square by copying its measured width into its height after normal measurement.
 */
package com.brarafen.whatson.ui.views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class SquareImageView extends AppCompatImageView {
  public SquareImageView(Context context) {
    super(context);
  }
  
  public SquareImageView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }
  
  // Uses the measured width for both dimensions to keep the view square.
  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    // The superclass measures first, so getMeasuredWidth reflects the parent's constraints; the
    // measured height is then overwritten with that width.
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    int measuredWidth = getMeasuredWidth();
    setMeasuredDimension(measuredWidth, measuredWidth);
  }
}
