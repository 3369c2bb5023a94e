/*
 * Positions each child as it is added, using its index to choose a column and a row.
 */
package com.syrabex.create.mvvm.views.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

/**
 * Lays out added children as a three-column grid using RelativeLayout rules.
 */
public class EpisodesGridView extends RelativeLayout {


  private static final int COLUMN_COUNT = 3;


  public EpisodesGridView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
  }

  public EpisodesGridView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public EpisodesGridView(Context context) {
    super(context);
  }


  @Override
  public void addView(View child) {
    super.addView(child);

    // The one-based position becomes the child's id, so later rows can refer to earlier children
    // by id.
    int currentCount = indexOfChild(child) + 1;
    RelativeLayout.LayoutParams childLayoutParams = (RelativeLayout.LayoutParams) child.getLayoutParams();
    // A child without layout params is left unpositioned and keeps its own id.
    if (childLayoutParams == null) {
      return;
    }
    child.setId(currentCount);
    // Position modulo 3 gives 1 for the first column, 2 for the middle and 0 for the third.
    // Position 5, for example, gives 2 and is centred.
    int columnIndex = currentCount % COLUMN_COUNT;
    if (columnIndex == 1) {
      childLayoutParams.addRule(ALIGN_PARENT_START);
    } else if (columnIndex == 0) {
      childLayoutParams.addRule(ALIGN_PARENT_END);
    } else {
      childLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
    }
    // The row is (id - 1) / 3, and each later row is placed below the first child of the row
    // above. Id 7, for example, is in row 2 and goes below id 4.
    int top = ((child.getId() - 1) / COLUMN_COUNT);
    if (top > 0) {
      int columnPosition = (top - 1) * COLUMN_COUNT + 1;
      childLayoutParams.addRule(RelativeLayout.BELOW, columnPosition);
    }

  }
}
