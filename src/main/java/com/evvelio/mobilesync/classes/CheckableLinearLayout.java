/*
 * Makes a LinearLayout checkable so that a ListView in a choice mode can mark a whole row.
 * setChecked stores the flag, pushes it down to direct Checkable children and refreshes the
 * drawable state. onCreateDrawableState then adds state_checked while the row is checked, so
 * selectors on the row can react to it.
 */
package com.evvelio.mobilesync.classes;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Checkable;
import android.widget.LinearLayout;

/**
 * A LinearLayout row that a ListView can check. The checked state goes to its drawable state and
 * to every Checkable child.
 */
public class CheckableLinearLayout extends LinearLayout implements Checkable {
    private static final int[] CHECKED_STATE_SET = {android.R.attr.state_checked};
    private boolean checked;

    public CheckableLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public void setChecked(boolean checked) {
        // Returning early when nothing changes avoids touching children and redrawing when the
        // list re-applies the same state.
        if (this.checked == checked) {
            return;
        }
        this.checked = checked;
        // Only direct children are reached; Checkable views nested deeper are not updated.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof Checkable) {
                ((Checkable) child).setChecked(checked);
            }
        }
        refreshDrawableState();
    }

    @Override
    public void toggle() {
        setChecked(!checked);
    }

    @Override
    protected int[] onCreateDrawableState(int extraSpace) {
        // One extra slot is requested so that merging state_checked fits into the returned array.
        int[] drawableState = super.onCreateDrawableState(extraSpace + 1);
        if (checked) {
            mergeDrawableStates(drawableState, CHECKED_STATE_SET);
        }
        return drawableState;
    }
}
