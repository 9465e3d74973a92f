/*
 * Drives drifting background clouds. Each update advances every Cloud, removes those whose x
 * exceeds the viewport width, and counts down a spawn timer. Because the timer starts at zero, the
 * first cloud is created on the first update, and the timer is then reset to a randFloat(10f, 20f)
 * value. Clouds are drawn in insertion order, so newer ones paint over older ones.
 */
package com.ralvevan.castlewars.view

import com.badlogic.gdx.graphics.g2d.Batch
import com.badlogic.gdx.utils.viewport.Viewport
import com.ralvevan.castlewars.CastleGame
import com.ralvevan.castlewars.GameScreen
import com.ralvevan.castlewars.chooseRandom
import com.ralvevan.castlewars.randFloat
import com.ralvevan.library.game.AssetManager
import com.ralvevan.library.game_objects.GameObject
import java.util.Random

class Clouds(val gameScreen: GameScreen): GameObject(null, gameScreen.world) {

    private val cloudList = ArrayList<Cloud>()

    private var nextCloud = 0f

    override fun update(delta: Float) {
        super.update(delta)

        val itr = cloudList.iterator()

        // A cloud that has drifted past the right edge is dropped.
        while(itr.hasNext()) {
            val cloud = itr.next()
            cloud.update(delta)
            if(cloud.x > gameScreen.viewportWidth) itr.remove()
        }

        // The spawn check runs after the removal pass, so a newly added cloud is first moved on
        // the next frame.
        if(nextCloud <= 0f) {
            cloudList.add(AssetManager.getInstance().getRandomCloud(gameScreen.viewportWidth, gameScreen.viewportHeight))
            nextCloud = Random().randFloat(10f, 20f)
        }
        nextCloud -= delta
    }

    override fun onDraw(spriteBatch: Batch, viewport: Viewport) {
        super.onDraw(spriteBatch, viewport)

        val itr = cloudList.iterator()

        while(itr.hasNext())
            itr.next().draw(spriteBatch)

    }
}

fun AssetManager.getRandomCloud(screenWidth: Float, screenHeight: Float): Cloud {
    val randomDrawable = getDrawable(arrayOf(CastleGame.CLOUD_1, CastleGame.CLOUD_2, CastleGame.CLOUD_3).chooseRandom())
    // The cloud starts at x = -width, just left of the screen. Its y comes from randFloat between
    // half the screen height and the height minus the cloud's height. Its speed comes from
    // randFloat between width/32 and width/16, e.g. 50 to 100 for a 1600-wide viewport.
    return Cloud(randomDrawable, 0f - randomDrawable.width, Random().randFloat(screenHeight/2, screenHeight - randomDrawable.height), Random().randFloat(screenWidth/32, screenWidth/16))
}
