package com.teltenex.kof98.input;

/**
 * Pairs a button id with the key code reported for it.
 */
final class ButtonBinding {
    int buttonId;
    int keyCode;
    final InputHandler owner;

    ButtonBinding(InputHandler owner) {
        this.owner = owner;
    }
}
