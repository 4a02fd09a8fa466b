package com.teltenex.kof98.input;

/**
 * Pairs a button id with the key code reported for it. The byte parameter is ignored.
 */
final class ButtonBinding {
    int buttonId;
    int keyCode;
    final InputHandler owner;

    private ButtonBinding(InputHandler owner) {
        this.owner = owner;
    }

    ButtonBinding(InputHandler owner, byte unused) {
        this(owner);
    }
}
