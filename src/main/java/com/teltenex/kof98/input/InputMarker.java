/*
 * Empty marker type, used as the type of ButtonGraphic's sprite field.
 */
package com.teltenex.kof98.input;

public interface InputMarker {
}
