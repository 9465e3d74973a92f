package com.ralvevan.library.game;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.ralvevan.library.drawing.Drawable;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Holds the textures, drawables and fonts that every screen shares.
 */
public class AssetManager {

    public static final AssetManager instance = new AssetManager();

    private final ArrayList<Texture> textures = new ArrayList<>();
    private final HashMap<Integer, Drawable> drawables = new HashMap<>();
    private final HashMap<Integer, BitmapFont> fonts = new HashMap<>();

    public static AssetManager getInstance() {
        return instance;
    }

    /**
     * Releases every texture and font and forgets all keys.
     */
    public static void dispose() {
        for (Texture texture : instance.textures) {
            texture.dispose();
        }
        for (BitmapFont font : instance.fonts.values()) {
            font.dispose();
        }
        instance.textures.clear();
        instance.drawables.clear();
        instance.fonts.clear();
    }

    public void addTexture(Texture texture) {
        textures.add(texture);
    }

    /**
     * Textures are numbered in the order they were added, from 0.
     */
    public Texture getTexture(int index) {
        return textures.get(index);
    }

    public void addDrawable(int key, Drawable drawable) {
        drawables.put(key, drawable);
    }

    /**
     * Every call returns a copy of its own, so tinting one never tints another.
     */
    public Drawable getDrawable(int key) {
        Drawable drawable = drawables.get(key);
        if (drawable == null) {
            throw new IllegalArgumentException("No drawable with key " + key);
        }
        return drawable.clone();
    }

    public void addFont(int key, BitmapFont font) {
        fonts.put(key, font);
    }

    public BitmapFont getFont(int key) {
        return fonts.get(key);
    }
}
