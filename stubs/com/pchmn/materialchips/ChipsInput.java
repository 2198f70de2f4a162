// Stand-in for material-chips ChipsInput: a row of removable chips followed by an edit text.
package com.pchmn.materialchips;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pchmn.materialchips.model.Chip;
import com.pchmn.materialchips.model.ChipInterface;
import com.pchmn.materialchips.views.ChipsInputEditText;

import java.util.ArrayList;
import java.util.List;

/**
 * Lays each chip out as a label with a "×" in a horizontal row ahead of the edit text, and tells
 * listeners of each add, removal and text change; unlike the library, there is no suggestion list
 * and the chip's icon is kept but not drawn.
 */
public class ChipsInput extends LinearLayout {

    /**
     * Told about chips added and removed, with the new chip count, and about typed text.
     */
    public interface ChipsListener {
        void onChipAdded(ChipInterface chip, int newSize);

        void onChipRemoved(ChipInterface chip, int newSize);

        void onTextChanged(CharSequence text);
    }

    // Kept in a field because subclasses may make getEditText() return a new view on each call.
    private final ChipsInputEditText editText;
    private final List<ChipInterface> chips = new ArrayList<>();
    private final List<ChipsListener> listeners = new ArrayList<>();

    public ChipsInput(Context context) {
        this(context, null);
    }

    public ChipsInput(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        editText = new ChipsInputEditText(context);
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                ChipsInput.this.onTextChanged(s);
                for (ChipsListener listener : new ArrayList<>(listeners)) {
                    listener.onTextChanged(s);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        addView(editText);
    }

    public ChipsInputEditText getEditText() {
        return editText;
    }

    /**
     * Hook for typed text; does nothing here.
     */
    public void onTextChanged(CharSequence text) {
    }

    public void addChipsListener(ChipsListener listener) {
        listeners.add(listener);
    }

    /**
     * Shows the chip before the edit text; its "×" removes it again.
     */
    public void addChip(Object id, Drawable icon, String label, String info) {
        final Chip chip = new Chip(id, icon, label, info);
        final LinearLayout chipView = new LinearLayout(getContext());
        chipView.setOrientation(HORIZONTAL);
        TextView labelView = new TextView(getContext());
        labelView.setText(label);
        TextView removeButton = new TextView(getContext());
        removeButton.setText("×");
        removeButton.setPadding(12, 0, 12, 0);
        removeButton.setOnClickListener(v -> {
            removeView(chipView);
            chips.remove(chip);
            for (ChipsListener listener : new ArrayList<>(listeners)) {
                listener.onChipRemoved(chip, chips.size());
            }
        });
        chipView.addView(labelView);
        chipView.addView(removeButton);
        addView(chipView, indexOfChild(editText));
        chips.add(chip);
        for (ChipsListener listener : new ArrayList<>(listeners)) {
            listener.onChipAdded(chip, chips.size());
        }
    }
}
