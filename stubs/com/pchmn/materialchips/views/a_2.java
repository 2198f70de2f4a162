// Stand-in for material-chips' obfuscated ChipsInputEditText: a plain EditText.
package com.pchmn.materialchips.views;

import android.content.Context;
import android.widget.EditText;

public class a_2 extends EditText {

    public a_2(Context context) {
        super(context);
    }
}
