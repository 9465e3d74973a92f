/*
 * Small extension helpers for finding views, picking and generating random values, shuffling,
 * duplicating cards, copying fonts and checking affordability.
 */
package com.ralvevan.castlewars

import com.badlogic.gdx.graphics.g2d.BitmapFont
import com.ralvevan.castlewars.model.Player
import com.ralvevan.castlewars.view.Card
import com.ralvevan.library.view.View
import java.util.Collections
import java.util.Random

fun Collection<View>.findById(id: Int): View
        = find { it.id == id }!!

fun <T> Array<T>.chooseRandom(): T
        = this[Random().randInt(0, size - 1)]

fun <T> List<T>.shuffle() {
    Collections.shuffle(this)
}

/**
 * Adds the card plus amount-1 clones; amount 3 gives the original and two clones.
 */
fun ArrayList<Card>.add(element: Card, amount: Int){
    add(element)
    repeat(amount - 1){
        add(element.clone())
    }
}

/**
 * randInt(0, 2) calls nextInt(3), giving 0, 1 or 2.
 */
fun Random.randInt(min: Int, max: Int): Int
        = nextInt(max - min + 1) + min

fun Random.randFloat(min: Float, max: Float): Float
        = Math.random().toFloat() * (max - min) + min

fun BitmapFont.clone(): BitmapFont
        = BitmapFont(data.fontFile, region)

/**
 * Also true for an empty collection.
 */
fun Iterable<Card>.noneAvailable(player: Player): Boolean {
    var available = false
    forEach { if (player.canAfford(it)) available = true }
    return !available
}
