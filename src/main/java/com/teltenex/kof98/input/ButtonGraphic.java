/*
 * Holds a bitmap, its corner points and an attached marker object.
 */
package com.teltenex.kof98.input;

import android.graphics.Bitmap;
import android.graphics.Point;

final class ButtonGraphic {
    public Bitmap image;
    public Point topLeft;
    public Point bottomRight;
    public InputMarker sprite;

}
