/*
 * Starts the game headlessly and checks the first screen. The play, shop and settings menus show
 * as visible buttons, the sign is visible, music plays and is never muted, and the splash fades
 * during later frames until it is GONE.
 */
package com.ralvevan.castlewars

import com.ralvevan.castlewars.TestGame.frames
import com.ralvevan.castlewars.model.R
import com.ralvevan.castlewars.view.ButtonMenuCombo
import com.ralvevan.castlewars.view.SplashView
import com.ralvevan.library.game_objects.Visibility
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import org.mockito.Mockito.atLeastOnce
import org.mockito.Mockito.never
import org.mockito.Mockito.verify

class StartTest {

    @Test
    fun startReachesTheMainMenuAfterTheSplash() {
        val screen = TestGame.start()
        val splash = screen.world.views.first { it is SplashView }
        for (id in listOf(R.id.play_menu, R.id.shop_menu, R.id.settings_menu)) {
            val menu = screen.world.views.findById(id) as ButtonMenuCombo
            assertEquals(ButtonMenuCombo.State.BUTTON, menu.state)
            assertEquals(Visibility.VISIBLE, menu.visibility)
        }
        assertEquals(Visibility.VISIBLE, screen.castleWarsSign.visibility)
        // TestGame.music is the mock that every newMusic call returns, so these checks see the
        // game's own music calls.
        verify(TestGame.music, atLeastOnce()).play()
        verify(TestGame.music, never()).setVolume(0f)

        // The alpha must have dropped below 1 after 1.2 s of 60 fps frames. After 0.5 s more, the
        // splash must be GONE.
        screen.frames(1.2f)
        assertTrue(splash.color.a < 1f, "the splash starts fading after a second")
        screen.frames(0.5f)
        assertEquals(Visibility.GONE, splash.visibility)
    }
}
