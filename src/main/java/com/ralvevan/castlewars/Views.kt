/*
 * Extension functions that animate views and game objects in and out, and that open modal dialogs
 * on a GameScreen. Fades build a ColorEffects animator between the current colour and the same
 * colour at alpha 0 or 1. Slides build a MovementAnimator from just outside a viewport edge to the
 * target's own position. Views start animators with startAnimator, game objects with
 * addAndStartAnimator. Each dialog helper removes an existing ConfirmationView from world, builds
 * a centred card, fades it in, lifts it 50 units into place and adds it to world.
 */
package com.ralvevan.castlewars

import com.badlogic.gdx.graphics.Color
import com.ralvevan.castlewars.view.ConfirmationView
import com.ralvevan.castlewars.view.InformationView
import com.ralvevan.library.animation.ColorEffects
import com.ralvevan.library.animation.MovementAnimator
import com.ralvevan.library.game.AssetManager
import com.ralvevan.library.game_objects.GameObject
import com.ralvevan.library.game_objects.Visibility
import com.ralvevan.library.interpolation.Interpolation
import com.ralvevan.library.view.LayoutConstraints
import com.ralvevan.library.view.View
import com.ralvevan.library.view.ViewGroup

fun View.fadeOut(delay: Float = 0F, duration: Float = 0.2f){
    // The fade starts from the current colour, so a partly faded view continues from its present
    // alpha.
    val fadeAnimation = ColorEffects(this, duration, delay, color, Color(color.r, color.g, color.b, 0f))
    // Visibility becomes GONE only once the animation ends, so the view stays drawn while it
    // fades.
    fadeAnimation.setOnAnimationFinished {
        visibility = Visibility.GONE
    }
    startAnimator(fadeAnimation)
}

fun View.fadeIn(delay: Float = 0F, duration: Float = 0.2f){
    val fadeAnimation = ColorEffects(this, duration, delay, color, Color(color.r, color.g, color.b, 1f))
    // Because the fade starts from the current colour, a view that is already opaque shows no
    // visible change.
    visibility = Visibility.VISIBLE
    startAnimator(fadeAnimation)
}

fun ViewGroup.fadeOut(){
    val fadeAnimation = ColorEffects(this, 0.2f, 0f, color, Color(color.r, color.g, color.b, 0f))
    fadeAnimation.setOnAnimationFinished {
        visibility = Visibility.GONE
    }
    startAnimator(fadeAnimation)
    // Children get the default 0.2 second fade with no delay, the same fixed timing the group uses
    // for itself.
    children.forEach { it.fadeOut() }
}

fun ViewGroup.fadeIn(delay: Float = 0F, duration: Float = 0.2f){
    val fadeAnimation = ColorEffects(this, duration, delay, color, Color(color.r, color.g, color.b, 1f))
    visibility = Visibility.VISIBLE
    startAnimator(fadeAnimation)
    // Delay and duration are passed on so the children stay in step with the group.
    children.forEach { it.fadeIn(delay, duration) }
}

fun View.slideIn(fromSide: Side, viewportWidth: Float, viewportHeight: Float, delay: Float = 0F){
    // Alpha is forced to 1 so a view left transparent by an earlier fade still shows during the
    // slide.
    color = Color(color.r, color.g, color.b, 1F)
    visibility = Visibility.VISIBLE
    when(fromSide){
        // The call passes the start and end x, then the start and end y. For example, with
        // viewportWidth 800 and x 100, the view moves from 800 to 100 over 0.2 s while y stays
        // fixed.
        Side.RIGHT -> startAnimator(MovementAnimator(this, 0.2F, delay, viewportWidth, layoutConstraints.x, layoutConstraints.y, layoutConstraints.y, Interpolation.DECELERATE))
        // Starting at minus the width puts the view's right edge at 0, just off the left side.
        Side.LEFT -> startAnimator(MovementAnimator(this, 0.2F, delay, 0f - layoutConstraints.width, layoutConstraints.x, layoutConstraints.y, layoutConstraints.y, Interpolation.DECELERATE))
        Side.BOTTOM -> startAnimator(MovementAnimator(this, 0.2F, delay, layoutConstraints.x, layoutConstraints.x, 0f - layoutConstraints.height, layoutConstraints.y, Interpolation.DECELERATE))
        Side.TOP -> startAnimator(MovementAnimator(this, 0.2F, delay, layoutConstraints.x, layoutConstraints.x, viewportHeight, layoutConstraints.y, Interpolation.DECELERATE))
    }
}

fun GameObject.fadeIn(){
    visibility = Visibility.VISIBLE
    // Unlike the View version, this starts explicitly from alpha 0, so the object fades in even if
    // it is already opaque.
    val fadeAnimation = ColorEffects(this, 0.2f, 0f, Color(color.r, color.g, color.b, 0f), Color(color.r, color.g, color.b, 1f))
    addAndStartAnimator(fadeAnimation)
}

fun GameObject.fadeOut(){
    // No finish handler changes visibility here, so the object remains VISIBLE at alpha 0 after
    // the fade.
    visibility = Visibility.VISIBLE
    val fadeAnimation = ColorEffects(this, 0.2f, 0f, color, Color(color.r, color.g, color.b, 0f))
    addAndStartAnimator(fadeAnimation)
}

fun GameObject.slideIn(fromSide: Side, viewportWidth: Float, viewportHeight: Float, delay: Float = 0F){
    color = Color(color.r, color.g, color.b, 1F)
    visibility = Visibility.VISIBLE

    when(fromSide){
        // Uses the object's own x, y, width and height rather than layout constraints.
        Side.RIGHT -> addAndStartAnimator(MovementAnimator(this, 0.2F, delay, viewportWidth, x, y, y, Interpolation.DECELERATE))
        Side.LEFT -> addAndStartAnimator(MovementAnimator(this, 0.2F, delay, 0f - width, x, y, y, Interpolation.DECELERATE))
        Side.BOTTOM -> addAndStartAnimator(MovementAnimator(this, 0.2F, delay, x, x, 0f - height, y, Interpolation.DECELERATE))
        Side.TOP -> addAndStartAnimator(MovementAnimator(this, 0.2F, delay, x, x, viewportHeight, y, Interpolation.DECELERATE))
    }
}

fun GameScreen.displayConfirmation(question: String, onYes: () -> Unit = {}, onNo : () -> Unit = {}){
    // Only the first ConfirmationView found is removed.
    val previous = world.views.firstOrNull { it is ConfirmationView }
    if (previous != null){
        world.removeView(previous)
    }
    // In an 800×480 viewport the card is 400×240 at x 200, y 70.
    val dialog = ConfirmationView(
        this,
        LayoutConstraints(world.foregroundViewport.worldWidth / 4, world.foregroundViewport.worldHeight / 4 - 50f, world.foregroundViewport.worldWidth / 2f, world.foregroundViewport.worldHeight / 2f),
        AssetManager.instance.getFont(CastleGame.MAIN_FONT),
        AssetManager.instance.getDrawable(CastleGame.MENU_CARD),
        question,
        onYes,
        onNo
    )
    dialog.fadeIn()
    // This runs alongside the fade: the card rises 50 units over 0.2 s, from y 70 to 120 in the
    // example, which centres it vertically.
    dialog.startAnimator(MovementAnimator(dialog, 0.2f, 0f, dialog.layoutConstraints.x, dialog.layoutConstraints.x, dialog.layoutConstraints.y, dialog.layoutConstraints.y + 50f, Interpolation.DECELERATE))
    world.addView(dialog)
}

fun GameScreen.displayInfo(info: String, onConfirmation: () -> Unit){
    // Only a ConfirmationView is looked for, so an InformationView added earlier stays in world.
    val previous = world.views.firstOrNull { it is ConfirmationView }
    if (previous != null){
        world.removeView(previous)
    }
    // The card covers 60% of the viewport. In an 800×480 viewport that is 480×288 at x 160, y 46,
    // rising to 96.
    val dialog = InformationView(
        this,
        LayoutConstraints(world.foregroundViewport.worldWidth * 0.2f, world.foregroundViewport.worldHeight * 0.2f - 50f, world.foregroundViewport.worldWidth * 0.6f, world.foregroundViewport.worldHeight * 0.6f),
        AssetManager.instance.getFont(CastleGame.MAIN_FONT),
        AssetManager.instance.getDrawable(CastleGame.MENU_CARD),
        info,
        onConfirmation = onConfirmation
    )
    dialog.fadeIn()
    dialog.startAnimator(MovementAnimator(dialog, 0.2f, 0f, dialog.layoutConstraints.x, dialog.layoutConstraints.x, dialog.layoutConstraints.y, dialog.layoutConstraints.y + 50f, Interpolation.DECELERATE))
    world.addView(dialog)
}

fun GameScreen.displayChangeTurn(player: Int){
    val previous = world.views.firstOrNull { it is ConfirmationView }
    if (previous != null){
        world.removeView(previous)
    }
    val overlay = AssetManager.instance.getDrawable(CastleGame.GARBAGE_BODY)
    // The overlay drawable is tinted black before being handed to the dialog as screenOverlay.
    overlay.color = Color.BLACK
    val dialog = InformationView(
        this,
        LayoutConstraints(world.foregroundViewport.worldWidth * 0.2f, world.foregroundViewport.worldHeight * 0.2f - 50f, world.foregroundViewport.worldWidth * 0.6f, world.foregroundViewport.worldHeight * 0.6f),
        AssetManager.instance.getFont(CastleGame.MAIN_FONT),
        AssetManager.instance.getDrawable(CastleGame.MENU_CARD),
        "Player $player",
        okText = "PLAY",
        screenOverlay = overlay,
        onConfirmation = { startTurn() },
        delay = 0.75f
    )
    // A z of 10000 orders this dialog ahead of views with smaller z values.
    dialog.z = 10000
    dialog.fadeIn(0.75f)
    // The movement has no delay, so the card finishes rising at 0.2 s, before its fade starts at
    // 0.75 s.
    dialog.startAnimator(MovementAnimator(dialog, 0.2f, 0f, dialog.layoutConstraints.x, dialog.layoutConstraints.x, dialog.layoutConstraints.y, dialog.layoutConstraints.y + 50f, Interpolation.DECELERATE))
    world.addView(dialog)
}
