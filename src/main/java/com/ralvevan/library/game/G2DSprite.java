package com.ralvevan.library.game;

import com.badlogic.gdx.graphics.g2d.Sprite;

/**
 * The sprite that animators drive. Views and game objects are both G2DSprites, so one animator
 * works on either.
 */
public class G2DSprite extends Sprite {

    /**
     * Sets the tint from a packed float colour, as made by Color.toFloatBits().
     */
    public void setColor(float color) {
        setPackedColor(color);
    }

    public void setWidth(float width) {
        setSize(width, getHeight());
    }

    public void setHeight(float height) {
        setSize(getWidth(), height);
    }
}
