// Stand-in for material-chips' ChipInterface: what a chip shows and carries.
package com.pchmn.materialchips.model;

import android.graphics.drawable.Drawable;
import android.net.Uri;

public interface ChipInterface {
    Object getId();

    String getLabel();

    String getInfo();

    Uri getAvatarUri();

    Drawable getAvatarDrawable();
}
