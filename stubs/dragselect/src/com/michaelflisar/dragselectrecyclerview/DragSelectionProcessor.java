package com.michaelflisar.dragselectrecyclerview;

import java.util.HashSet;
import java.util.Set;

/**
 * Stands in for DragSelectionProcessor of com.michaelflisar.dragselectrecyclerview (not served).
 * Turns the ranges DragSelectTouchListener reports into selection changes: items entering the
 * range take the inverse of the first item's state, items left behind get their own state back.
 */
public class DragSelectionProcessor implements DragSelectTouchListener.OnDragSelectListener {

    public enum Mode {
        FirstItemDependent
    }

    public interface ISelectionHandler {
        /**
         * May return null for no selection.
         */
        Set<Integer> getSelection();

        boolean isSelected(int index);

        /**
         * start and end are inclusive.
         */
        void updateSelection(int start, int end, boolean isSelected, boolean calledFromOnStart);
    }

    private final ISelectionHandler selectionHandler;
    private final Set<Integer> originalSelection = new HashSet<>();
    private boolean firstWasSelected;

    public DragSelectionProcessor(ISelectionHandler selectionHandler) {
        this.selectionHandler = selectionHandler;
    }

    /**
     * FirstItemDependent is the only mode here.
     */
    public DragSelectionProcessor withMode(Mode mode) {
        return this;
    }

    @Override
    public void onSelectionStarted(int start) {
        originalSelection.clear();
        Set<Integer> selection = selectionHandler.getSelection();
        if (selection != null) {
            originalSelection.addAll(selection);
        }
        firstWasSelected = selectionHandler.isSelected(start);
        selectionHandler.updateSelection(start, start, !firstWasSelected, true);
    }

    @Override
    public void onSelectChange(int start, int end, boolean isSelected) {
        if (isSelected) {
            selectionHandler.updateSelection(start, end, !firstWasSelected, false);
        } else {
            for (int i = start; i <= end; i++) {
                selectionHandler.updateSelection(i, i, originalSelection.contains(i), false);
            }
        }
    }
}
