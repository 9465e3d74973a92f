package com.ralvevan.castlewars

import com.badlogic.gdx.graphics.Color
import com.ralvevan.castlewars.view.ConfirmationView
import com.ralvevan.castlewars.view.InformationView
import com.ralvevan.library.animation.ColorEffects
import com.ralvevan.library.animation.MovementAnimator
import com.ralvevan.library.game.AssetManager
import com.ralvevan.library.game.G2DSprite
import com.ralvevan.library.game_objects.GameObject
import com.ralvevan.library.game_objects.Visibility
import com.ralvevan.library.view.LayoutConstraints
import com.ralvevan.library.view.View
import com.ralvevan.library.view.ViewGroup

fun View.fadeOut(delay: Float = 0F, duration: Float = 0.2f){
    // The fade starts from the current colour, so a partly faded view continues from its present
    // alpha. The cast throws if this view is not a G2DSprite.
    val fadeAnimation = ColorEffects(this as G2DSprite, duration, delay, color, Color(color.r, color.g, color.b, 0f))
    fadeAnimation.setOnAnimationFinished {
        // GONE is set only once the fade ends, so the view stays drawn while it fades.
        visibility = Visibility.GONE
    }
    startAnimator(fadeAnimation)
}

fun View.fadeIn(delay: Float = 0F, duration: Float = 0.2f){
    val fadeAnimation = ColorEffects(this as G2DSprite, duration, delay, color, Color(color.r, color.g, color.b, 1f))
    // Made visible before the animator starts so the fade can be seen.
    visibility = Visibility.VISIBLE
    startAnimator(fadeAnimation)
}

fun ViewGroup.fadeOut(){
    val fadeAnimation = ColorEffects(this as G2DSprite, 0.2f, 0f, color, Color(color.r, color.g, color.b, 0f))
    fadeAnimation.setOnAnimationFinished {
        visibility = Visibility.GONE
    }
    startAnimator(fadeAnimation)
    // Children use the default 0.2s with no delay, matching this group's fixed timing.
    children.forEach { it.fadeOut() }
}

fun ViewGroup.fadeIn(delay: Float = 0F, duration: Float = 0.2f){
    val fadeAnimation = ColorEffects(this as G2DSprite, duration, delay, color, Color(color.r, color.g, color.b, 1f))
    visibility = Visibility.VISIBLE
    startAnimator(fadeAnimation)
    // Children get the same delay and duration so the whole group fades in together.
    children.forEach { it.fadeIn(delay, duration) }
}

fun View.slideIn(fromSide: Side, viewportWidth: Float, viewportHeight: Float, delay: Float = 0F){
    // Alpha is forced to 1 so a view left transparent by a fade-out shows while sliding.
    color = Color(color.r, color.g, color.b, 1F)
    visibility = Visibility.VISIBLE
    when(fromSide){
        // Starts just off-screen and ends at the layout position: a left slide with width 100
        // starts at x = -100.
        Side.RIGHT -> startAnimator(MovementAnimator(this as G2DSprite, 0.2F, delay, viewportWidth, layoutConstraints.x, layoutConstraints.y, layoutConstraints.y, 2))
        Side.LEFT -> startAnimator(MovementAnimator(this as G2DSprite, 0.2F, delay, 0f - layoutConstraints.width, layoutConstraints.x, layoutConstraints.y, layoutConstraints.y, 2))
        Side.BOTTOM -> startAnimator(MovementAnimator(this as G2DSprite, 0.2F, delay, layoutConstraints.x, layoutConstraints.x, 0f - layoutConstraints.height, layoutConstraints.y, 2))
        Side.TOP -> startAnimator(MovementAnimator(this as G2DSprite, 0.2F, delay, layoutConstraints.x, layoutConstraints.x, viewportHeight, layoutConstraints.y, 2))
    }
}

fun GameObject.fadeIn(){
    visibility = Visibility.VISIBLE
    // Unlike View.fadeIn, this always starts from alpha 0, whatever the current alpha is.
    val fadeAnimation = ColorEffects(this as G2DSprite, 0.2f, 0f, Color(color.r, color.g, color.b, 0f), Color(color.r, color.g, color.b, 1f))
    addAndStartAnimator(fadeAnimation)
}

fun GameObject.fadeOut(){
    // Visibility is never set to GONE afterwards; the object stays at alpha 0.
    visibility = Visibility.VISIBLE
    val fadeAnimation = ColorEffects(this as G2DSprite, 0.2f, 0f, color, Color(color.r, color.g, color.b, 0f))
    addAndStartAnimator(fadeAnimation)
}

fun GameObject.slideIn(fromSide: Side, viewportWidth: Float, viewportHeight: Float, delay: Float = 0F){
    color = Color(color.r, color.g, color.b, 1F)
    visibility = Visibility.VISIBLE

    when(fromSide){
        Side.RIGHT -> addAndStartAnimator(MovementAnimator(this as G2DSprite, 0.2F, delay, viewportWidth, x, y, y, 2))
        Side.LEFT -> addAndStartAnimator(MovementAnimator(this as G2DSprite, 0.2F, delay, 0f - width, x, y, y, 2))
        Side.BOTTOM -> addAndStartAnimator(MovementAnimator(this as G2DSprite, 0.2F, delay, x, x, 0f - height, y, 2))
        Side.TOP -> addAndStartAnimator(MovementAnimator(this as G2DSprite, 0.2F, delay, x, x, viewportHeight, y, 2))
    }
}

fun GameScreen.displayConfirmation(question: String, onYes: () -> Unit = {}, onNo : () -> Unit = {}){
    // Only one ConfirmationView is kept; any earlier one is removed first.
    val cf = world.views.firstOrNull { it is ConfirmationView }
    if (cf != null){
        world.removeView(cf)
    }
    val cf2 = ConfirmationView(
        this,
        LayoutConstraints(world.foregroundViewport.worldWidth / 4, world.foregroundViewport.worldHeight / 4 - 50f, world.foregroundViewport.worldWidth / 2f, world.foregroundViewport.worldHeight / 2f),
        AssetManager.instance.getFont(CastleGame.MAIN_FONT),
        AssetManager.instance.getDrawable(CastleGame.MENU_CARD),
        question,
        onYes,
        onNo
    )
    cf2.fadeIn()
    // Slides up 50 to cancel the -50 offset: with a height of 480, y goes from 70 to 120, which
    // centres a box of height 240.
    cf2.startAnimator(MovementAnimator(cf2 as G2DSprite, 0.2f, 0f, cf2.layoutConstraints.x, cf2.layoutConstraints.x, cf2.layoutConstraints.y, cf2.layoutConstraints.y + 50f, 2))
    world.addView(cf2)
}

fun GameScreen.displayInfo(info: String, onConfirmation: () -> Unit){
    val cf = world.views.firstOrNull { it is ConfirmationView }
    if (cf != null){
        world.removeView(cf)
    }
    val cf2 = InformationView(
        this,
        LayoutConstraints(world.foregroundViewport.worldWidth * 0.2f, world.foregroundViewport.worldHeight * 0.2f - 50f, world.foregroundViewport.worldWidth * 0.6f, world.foregroundViewport.worldHeight * 0.6f),
        AssetManager.instance.getFont(CastleGame.MAIN_FONT),
        AssetManager.instance.getDrawable(CastleGame.MENU_CARD),
        info,
        onConfirmation = onConfirmation
    )
    cf2.fadeIn()
    cf2.startAnimator(MovementAnimator(cf2 as G2DSprite, 0.2f, 0f, cf2.layoutConstraints.x, cf2.layoutConstraints.x, cf2.layoutConstraints.y, cf2.layoutConstraints.y + 50f, 2))
    world.addView(cf2)
}

fun GameScreen.displayChangeTurn(player: Int){
    val cf = world.views.firstOrNull { it is ConfirmationView }
    if (cf != null){
        world.removeView(cf)
    }
    val cf3 = AssetManager.instance.getDrawable(CastleGame.GARBAGE_BODY)
    cf3.color = Color.BLACK
    val cf2 = InformationView(
        this,
        LayoutConstraints(world.foregroundViewport.worldWidth * 0.2f, world.foregroundViewport.worldHeight * 0.2f - 50f, world.foregroundViewport.worldWidth * 0.6f, world.foregroundViewport.worldHeight * 0.6f),
        AssetManager.instance.getFont(CastleGame.MAIN_FONT),
        AssetManager.instance.getDrawable(CastleGame.MENU_CARD),
        "Player $player",
        okText = "PLAY",
        screenOverlay = cf3,
        onConfirmation = { startTurn() },
        delay = 0.75f
    )
    // A high z keeps the turn banner above other views.
    cf2.z = 10000
    cf2.fadeIn(0.75f)
    cf2.startAnimator(MovementAnimator(cf2 as G2DSprite, 0.2f, 0f, cf2.layoutConstraints.x, cf2.layoutConstraints.x, cf2.layoutConstraints.y, cf2.layoutConstraints.y + 50f, 2))
    world.addView(cf2)
}
