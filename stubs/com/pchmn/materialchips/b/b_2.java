// Stand-in for material-chips' obfuscated ChipInterface: what a chip shows and carries.
package com.pchmn.materialchips.b;

import android.graphics.drawable.Drawable;
import android.net.Uri;

public interface b_2 {
    Object getId();

    String getLabel();

    String getInfo();

    Uri getAvatarUri();

    Drawable getAvatarDrawable();
}
