package com.ralvevan.library.drawing;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

/**
 * An image that can be drawn at any size: a plain texture region, or a nine patch that keeps its
 * borders and stretches its centre. It keeps a colour of its own and is drawn tinted by it.
 */
public class Drawable {

    private final TextureRegion textureRegion;
    private final NinePatch ninePatch;
    private final Color color = new Color(Color.WHITE);

    public Drawable(TextureRegion textureRegion) {
        this.textureRegion = textureRegion;
        this.ninePatch = null;
    }

    public Drawable(NinePatch ninePatch) {
        this.textureRegion = null;
        this.ninePatch = ninePatch;
    }

    /**
     * Null for a nine patch.
     */
    public TextureRegion getTextureRegion() {
        return textureRegion;
    }

    public float getWidth() {
        return ninePatch != null ? ninePatch.getTotalWidth() : textureRegion.getRegionWidth();
    }

    public float getHeight() {
        return ninePatch != null ? ninePatch.getTotalHeight() : textureRegion.getRegionHeight();
    }

    /**
     * The drawable's own colour object; changing its fields changes the tint.
     */
    public Color getColor() {
        return color;
    }

    /**
     * Copies the values, so the drawable never shares the caller's Color object.
     */
    public void setColor(Color color) {
        this.color.set(color);
    }

    public void draw(Batch batch, float x, float y, float width, float height) {
        float oldColor = batch.getPackedColor();
        batch.setColor(color);
        if (ninePatch != null) {
            ninePatch.draw(batch, x, y, width, height);
        } else {
            batch.draw(textureRegion, x, y, width, height);
        }
        batch.setPackedColor(oldColor);
    }

    /**
     * Shares the image, copies the colour.
     */
    public Drawable clone() {
        Drawable copy = ninePatch != null ? new Drawable(ninePatch) : new Drawable(textureRegion);
        copy.setColor(color);
        return copy;
    }
}
