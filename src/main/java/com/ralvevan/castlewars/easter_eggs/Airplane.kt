/*
 * Airplane game object drawn above other objects, starting at a fixed point and heading toward
 * another.
 */
package com.ralvevan.castlewars.easter_eggs

import com.ralvevan.castlewars.CastleGame
import com.ralvevan.library.game.AssetManager
import com.ralvevan.library.game.World
import com.ralvevan.library.game_objects.GameObject

class Airplane(world: World) : GameObject(AssetManager.getInstance().getDrawable(CastleGame.AIRPLANE).textureRegion, world) {

    init {
        setZ(10000)
        setSize(200f, 90f)
        setPosition(0f, 300f)
    }

    override fun update(delta: Float) {
        super.update(delta)

        // Speed and target are applied again on every update, so each frame uses the same values.
        setSpeed(1f)
        moveToPosition(500f, 500f)
    }
}
