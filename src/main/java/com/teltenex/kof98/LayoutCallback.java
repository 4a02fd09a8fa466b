/*
 * Empty interface; WelcomeActivityLayout holds a field of this type.
 */
package com.teltenex.kof98;

public interface LayoutCallback {
}
