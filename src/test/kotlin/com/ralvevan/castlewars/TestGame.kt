package com.ralvevan.castlewars

import billing.StoreBilling
import com.badlogic.gdx.ApplicationAdapter
import com.badlogic.gdx.Audio
import com.badlogic.gdx.Gdx
import com.badlogic.gdx.audio.Music
import com.badlogic.gdx.backends.headless.HeadlessApplication
import com.badlogic.gdx.backends.headless.HeadlessApplicationConfiguration
import com.badlogic.gdx.graphics.GL20
import com.ralvevan.castlewars.desktop.DesktopGameInterface
import com.ralvevan.castlewars.persistence.Settings
import com.ralvevan.library.game.AssetManager
import com.ralvevan.library.view.TouchEvent
import org.mockito.ArgumentMatchers.any
import org.mockito.Mockito.mock
import org.mockito.Mockito.`when`
import java.nio.file.Files

/**
 * Starts the game as the desktop does, under libGDX's headless backend with GL and audio mocked,
 * and drives it like a player: frames through update, taps through the World's touch routing.
 */
object TestGame {

    val music: Music = mock(Music::class.java)
    private val preferencesDirectory = Files.createTempDirectory("prefs").toString() + "/"

    init {
        HeadlessApplication(object : ApplicationAdapter() {}, HeadlessApplicationConfiguration().apply {
            updatesPerSecond = -1
            preferencesDirectory = this@TestGame.preferencesDirectory
        })
        Gdx.gl = mock(GL20::class.java)
        Gdx.gl20 = Gdx.gl
        Gdx.audio = mock(Audio::class.java)
        `when`(Gdx.audio.newMusic(any())).thenReturn(music)
    }

    /** A store that has sold every sku asked for; tests alone use it. */
    class PaidBilling(vararg owned: String) : StoreBilling() {
        val skus = owned.toMutableList()
        override fun ownedSkus() = skus.toList()
        override fun purchase(sku: String): Boolean {
            skus.add(sku)
            return true
        }
    }

    /**
     * A new game from create(), with fresh settings and preferences unless keepPreferences.
     */
    fun start(billing: StoreBilling = StoreBilling(), keepPreferences: Boolean = false): GameScreen {
        if (!keepPreferences) Gdx.app.getPreferences("castlewars").clear()
        Settings.flamePackPurchased = false
        Settings.japanesePackPurchased = false
        Settings.extraSlot1Purchased = false
        Settings.extraSlot2Purchased = false
        Settings.HAND_SIZE = 6
        AssetManager.dispose()
        val game = CastleGame(DesktopGameInterface(billing))
        game.create()
        return game.screen as GameScreen
    }

    fun GameScreen.frames(seconds: Float, step: Float = 1 / 60f) {
        var time = 0f
        while (time < seconds) {
            update(step)
            time += step
        }
    }

    fun GameScreen.touch(x: Float, y: Float, action: TouchEvent.Action) =
        world.onTouchEvent(TouchEvent(x, y, action))

    /** DOWN and UP at the same point. */
    fun GameScreen.tap(x: Float, y: Float) {
        touch(x, y, TouchEvent.Action.DOWN)
        touch(x, y, TouchEvent.Action.UP)
    }

    fun GameScreen.tapCentre(view: com.ralvevan.library.view.View) = tap(view.x + view.width / 2, view.y + view.height / 2)
}
