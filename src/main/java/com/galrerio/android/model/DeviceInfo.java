/*
 * Serializable holder of five public device and app description strings, with no behaviour.
 */
package com.galrerio.android.model;

import java.io.Serializable;

public class DeviceInfo implements Serializable {
    public String os_version;
    public String regid;
    public String serial;
    public String device;
    public String app_version;
}
