// Stand-in for battery-meter-view BatteryMeterView: a TextView showing the level and a charging mark.
package eo.view.batterymeter;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class BatteryMeterView extends TextView {
    private Integer chargeLevel;
    private boolean charging;

    public BatteryMeterView(Context context) {
        super(context);
    }

    public BatteryMeterView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setChargeLevel(Integer chargeLevel) {
        this.chargeLevel = chargeLevel;
        show();
    }

    public void setCharging(boolean charging) {
        this.charging = charging;
        show();
    }

    /**
     * Shows e.g. "75%", or "75% ⚡" while charging; no level yet shows only the mark.
     */
    private void show() {
        String level = chargeLevel == null ? "" : chargeLevel + "%";
        setText(charging ? (level + " ⚡").trim() : level);
    }
}
