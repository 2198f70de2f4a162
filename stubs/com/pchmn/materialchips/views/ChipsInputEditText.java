// Stand-in for material-chips' ChipsInputEditText: a plain EditText.
package com.pchmn.materialchips.views;

import android.content.Context;
import android.widget.EditText;

public class ChipsInputEditText extends EditText {

    public ChipsInputEditText(Context context) {
        super(context);
    }
}
