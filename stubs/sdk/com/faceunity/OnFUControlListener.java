/* Stand-in for the FaceUnity Nama wrapper's OnFUControlListener (not served here, native): what the
 * beauty control panel drives; a beauty parameter is set by name. */
package com.faceunity;

public interface OnFUControlListener {

    void setBeautyParam(String name, float value);
}
