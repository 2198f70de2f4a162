// Stand-in for nachos NachoTextView: a TextView showing the chips as tags joined in one line.
package com.hootsuite.nachos;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.List;

public class NachoTextView extends TextView {

    public NachoTextView(Context context) {
        super(context);
    }

    public NachoTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setText(List<String> chips) {
        setText(TextUtils.join("  ·  ", chips));
    }
}
