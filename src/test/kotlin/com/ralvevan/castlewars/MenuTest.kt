/*
 * Opens the shop card from the main menu and closes it with its X. The test checks the states
 * along the way, that the other cards hide and come back, the menu's width, and that the icon
 * returns to its button size and centre.
 */
package com.ralvevan.castlewars

import com.ralvevan.castlewars.TestGame.frames
import com.ralvevan.castlewars.TestGame.tapCentre
import com.ralvevan.castlewars.view.ButtonMenuCombo.State
import com.ralvevan.castlewars.view.GameScreenUI
import com.ralvevan.library.game_objects.Visibility
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test

class MenuTest {

    @Test
    fun aCardButtonOpensIntoItsMenuAndItsXClosesIt() {
        val screen = TestGame.start()
        screen.frames(2f)
        val shop = screen.shoppingMenu
        // The clone is taken before opening, because View's setters write position and size into
        // layoutConstraints; it keeps the button's place so it can be compared after closing.
        val button = shop.layoutConstraints.clone()
        screen.tapCentre(shop)
        screen.frames(0.5f)
        assertEquals(State.MENU, shop.state)
        assertEquals(Visibility.GONE, screen.playMenu.visibility)
        assertEquals(Visibility.GONE, screen.settingsMenu.visibility)
        assertEquals(Visibility.VISIBLE, shop.closeButton.visibility)
        assertEquals(Visibility.VISIBLE, screen.flameShoppingView.visibility)
        // While open, the shop card takes the play menu's width and shows its close button and its
        // items.
        assertEquals(GameScreenUI.PLAY_MENU_WIDTH, shop.width, 1f)

        screen.tapCentre(shop.closeButton)
        screen.frames(0.1f)
        // 0.1 s after closing, the other cards are still more than 10 units below their resting y.
        assertTrue(screen.playMenu.y < screen.playMenu.buttonLayoutConstraints.y - 10, "the others slide in from below")
        screen.frames(0.4f)
        assertEquals(State.BUTTON, shop.state)
        for (menu in listOf(screen.playMenu, screen.settingsMenu)) {
            assertEquals(Visibility.VISIBLE, menu.visibility)
            assertEquals(1f, menu.color.a)
            assertEquals(menu.buttonLayoutConstraints.y, menu.y, 1f)
            assertEquals(Visibility.VISIBLE, menu.imageView.visibility, "a faded card's icon comes back")
            assertEquals(1f, menu.imageView.color.a)
        }
        val icon = shop.imageView
        // The icon is back to ICON_WIDTH and centred on the card, which is back at its button's x
        // and width.
        assertEquals(shop.ICON_WIDTH, icon.width, 1f, "the opened card's icon is back at its button size")
        assertEquals(shop.x + shop.width / 2, icon.x + icon.width / 2, 1f)
        assertEquals(shop.y + shop.height / 2, icon.y + icon.height / 2, 1f)
        assertEquals(button.x, shop.x, 1f)
        assertEquals(button.width, shop.width, 1f)
        assertEquals(Visibility.GONE, shop.closeButton.visibility)
    }
}
