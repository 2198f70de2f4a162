// Stand-in for material-chips ChipsInput: a row of removable chips followed by an edit text.
package com.pchmn.materialchips;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pchmn.materialchips.views.a_2;

import java.util.ArrayList;
import java.util.List;

public class ChipsInput extends LinearLayout {

    /**
     * Told about chips added (a) and removed (b), with the new chip count, and about typed text.
     */
    public interface b_2 {
        void a(com.pchmn.materialchips.b.b_2 chip, int newSize);

        void b(com.pchmn.materialchips.b.b_2 chip, int newSize);

        void a(CharSequence text);
    }

    // Kept in a field because subclasses may make getEditText() return a new view on each call.
    private final a_2 editText;
    private final List<com.pchmn.materialchips.b.b_2> chips = new ArrayList<>();
    private final List<b_2> listeners = new ArrayList<>();

    public ChipsInput(Context context) {
        this(context, null);
    }

    public ChipsInput(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        editText = new a_2(context);
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                a(s);
                for (b_2 listener : new ArrayList<>(listeners)) {
                    listener.a(s);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        addView(editText);
    }

    public a_2 getEditText() {
        return editText;
    }

    /**
     * Hook for typed text; does nothing here.
     */
    public void a(CharSequence text) {
    }

    public void a(b_2 listener) {
        listeners.add(listener);
    }

    /**
     * Shows the chip before the edit text; its "×" removes it again.
     */
    public void a(Object id, Drawable icon, String label, String info) {
        final com.pchmn.materialchips.b.a chip = new com.pchmn.materialchips.b.a(id, icon, label, info);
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
            for (b_2 listener : new ArrayList<>(listeners)) {
                listener.b(chip, chips.size());
            }
        });
        chipView.addView(labelView);
        chipView.addView(removeButton);
        addView(chipView, indexOfChild(editText));
        chips.add(chip);
        for (b_2 listener : new ArrayList<>(listeners)) {
            listener.a(chip, chips.size());
        }
    }
}
