package com.ralvevan.library.game_objects;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.viewport.Viewport;
import com.ralvevan.library.animation.Animator;
import com.ralvevan.library.drawing.Drawable;
import com.ralvevan.library.game.G2DSprite;
import com.ralvevan.library.game.World;
import com.ralvevan.library.view.TouchEvent;

import java.util.ArrayList;

/**
 * A sprite that lives in the game viewport of a World: drawn in z order, updated every frame with
 * its animators, and, when focusable, touched.
 */
public class GameObject extends G2DSprite {

    public static final int DEFAULT_Z = 0;

    protected final World world;
    private int z = DEFAULT_Z;
    private Visibility visibility = Visibility.VISIBLE;
    private Drawable drawable;
    private boolean focusable = false;
    private final ArrayList<Animator> animators = new ArrayList<>();

    /** World units a second toward the target set by moveToPosition. */
    private float speed = 0f;
    private boolean moving = false;
    private float targetX;
    private float targetY;

    /**
     * A null region leaves the sprite without a texture: it draws its drawable, if any, or
     * nothing.
     */
    public GameObject(TextureRegion textureRegion, World world) {
        super();
        this.world = world;
        if (textureRegion != null) {
            setRegion(textureRegion);
            setSize(textureRegion.getRegionWidth(), textureRegion.getRegionHeight());
            setOrigin(getWidth() / 2, getHeight() / 2);
        }
    }

    public int getZ() {
        return z;
    }

    public void setZ(int z) {
        this.z = z;
    }

    public Visibility getVisibility() {
        return visibility;
    }

    public void setVisibility(Visibility visibility) {
        this.visibility = visibility;
    }

    public Drawable getDrawable() {
        return drawable;
    }

    /**
     * A drawable is drawn in place of the texture, over the object's bounds.
     */
    public void setDrawable(Drawable drawable) {
        this.drawable = drawable;
    }

    public boolean isFocusable() {
        return focusable;
    }

    public void setFocusable(boolean focusable) {
        this.focusable = focusable;
    }

    public ArrayList<Animator> getAnimators() {
        return animators;
    }

    public void addAndStartAnimator(Animator animator) {
        animators.add(animator);
        animator.start();
    }

    public void setSpeed(float speed) {
        this.speed = speed;
    }

    /**
     * Moves the object's corner toward (x, y) at its speed on every update until it gets there.
     */
    public void moveToPosition(float x, float y) {
        targetX = x;
        targetY = y;
        moving = true;
    }

    public void update(float delta) {
        // A copy, so an animator that finishes can start or clear others.
        for (Animator animator : new ArrayList<>(animators)) {
            animator.update(delta);
            if (animator.isFinished()) {
                animators.remove(animator);
            }
        }
        if (moving) {
            float dx = targetX - getX();
            float dy = targetY - getY();
            float distance = (float) Math.sqrt(dx * dx + dy * dy);
            float step = speed * delta;
            if (distance <= step) {
                setPosition(targetX, targetY);
                moving = false;
            } else {
                setPosition(getX() + dx / distance * step, getY() + dy / distance * step);
            }
        }
    }

    public void draw(Batch batch, Viewport viewport) {
        if (visibility != Visibility.GONE) {
            onDraw(batch, viewport);
        }
    }

    public void onDraw(Batch batch, Viewport viewport) {
        if (drawable != null) {
            drawable.draw(batch, getX(), getY(), getWidth(), getHeight());
        } else if (getTexture() != null) {
            draw(batch);
        }
    }

    /**
     * Gets the DOWN, MOVE and UP of a touch that began on it. Returns whether it used the touch.
     */
    public boolean onTouchEvent(TouchEvent touchEvent) {
        return true;
    }
}
