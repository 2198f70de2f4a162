/*
 * ChipsInput variant without usable text entry: getEditText hands out a disabled, unfocusable edit
 * text with a transparent hint, and the text-change hook is overridden to do nothing.
 */
package com.galrerio.android.views.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.galrerio.android.R;
import com.pchmn.materialchips.ChipsInput;
import com.pchmn.materialchips.views.ChipsInputEditText;

public class MyChipsInput extends ChipsInput {


    public MyChipsInput(Context context) {
        super(context);
    }

    public MyChipsInput(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public ChipsInputEditText getEditText() {
        // A new edit text is built on every call, so settings applied to one returned instance are
        // not seen by the next caller.
        ChipsInputEditText et = new ChipsInputEditText(getContext());
        et.setHintTextColor(getContext().getResources().getColor(R.color.transparent));
        et.clearFocus();
        et.setFocusable(false);
        et.setFocusableInTouchMode(false);
        et.setEnabled(false);
        return et;
    }

    @Override
    public void onTextChanged(CharSequence s) {
    }

}
