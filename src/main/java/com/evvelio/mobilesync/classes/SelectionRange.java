package com.evvelio.mobilesync.classes;

import com.evvelio.mobilesync.activities.MainActivity;

/**
 * The tap range selection of the main grid: a long press starts the mode and records the start
 * cell, which blinks; the next tapped cell is the end. -1 means not set.
 */
public class SelectionRange {
    private boolean inModel;
    private int start = -1;
    private int end = -1;
    private boolean startSelected;

    public SelectionRange(MainActivity mainActivity) {
    }

    public boolean isInSelectionRangeModel() {
        return inModel;
    }

    public void startModel() {
        inModel = true;
    }

    public void reset() {
        inModel = false;
        start = -1;
        end = -1;
        startSelected = false;
    }

    /**
     * startWasSelected is the start item's selection when it was picked.
     */
    public void setStart(int position, boolean startWasSelected) {
        start = position;
        startSelected = startWasSelected;
    }

    public void setEnd(int position) {
        end = position;
    }

    public boolean isStartSet() {
        return start != -1;
    }

    public boolean isEndSet() {
        return end != -1;
    }

    public int getStart() {
        return start;
    }

    public int getEnd() {
        return end;
    }

    public boolean isStartSelected() {
        return startSelected;
    }

    /**
     * The cell that blinks: the start while the mode is on, else -1.
     */
    public int getBlinkingPosition() {
        return inModel ? start : -1;
    }
}
