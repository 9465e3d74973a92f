/*
 * Drives whole games through TestGame and checks the flow around play: each turn's income and the
 * animated inventory and castle numbers, the game-over dialog and its two answers, the
 * pass-and-play winner text, the in-game mute and home buttons, tutorial markers, themes, shop
 * purchases, deck size per pack and hand size per extra slot. Waits are given to frames in seconds
 * so that animations finish before the assertions read positions or colours. Several tests call
 * TestGame.start a second time with keepPreferences = true to check what a new start brings back
 * from the saved preferences.
 */
package com.ralvevan.castlewars

import com.ralvevan.castlewars.GameDriver.enterGame
import com.ralvevan.castlewars.GameDriver.playATurn
import com.ralvevan.castlewars.GameDriver.startGame
import com.ralvevan.castlewars.TestGame.PaidBilling
import com.ralvevan.castlewars.TestGame.frames
import com.ralvevan.castlewars.TestGame.tapCentre
import com.ralvevan.castlewars.model.Deck
import com.ralvevan.castlewars.model.Tutorial
import com.ralvevan.castlewars.persistence.Settings
import com.ralvevan.castlewars.persistence.ShoppingSkus
import com.ralvevan.castlewars.view.ButtonMenuCombo
import com.ralvevan.castlewars.view.ConfirmationView
import com.ralvevan.castlewars.view.InformationView
import com.ralvevan.library.game_objects.Visibility
import com.ralvevan.library.view.View
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import org.mockito.Mockito.clearInvocations
import org.mockito.Mockito.verify

class GameFlowTest {

    /** Opens a menu card and waits for it to grow. */
    private fun GameScreen.open(menu: ButtonMenuCombo) {
        // On a closed card the tap turns it into its menu; the 0.6 s wait covers the growth, which
        // MenuTest finds done after 0.5 s.
        tapCentre(menu)
        frames(0.6f)
    }

    /**
     * enterGame finds the mode item with findViewById, which compares View.id, so this works only
     * while the easy item's id equals this drawable value.
     */
    private fun GameScreen.startEasyGame() = enterGame(com.ralvevan.castlewars.model.R.drawable.button_easy)

    /**
     * Takes the ConfirmationView that comes last in world.views, so with several dialogs open it
     * reads the newest. With none open, last() throws NoSuchElementException.
     */
    private fun GameScreen.dialog(): ConfirmationView = world.views.filterIsInstance<ConfirmationView>().last()

    /**
     * Taps a dialog's button, then gives its closing animation half a second.
     */
    private fun GameScreen.answer(view: View) {
        tapCentre(view)
        frames(0.5f)
    }

    @Test
    fun eachTurnPaysTwoPerTownsfolkAndTheBoxesAndCastlesFollow() {
        val screen = TestGame.start()
        screen.startEasyGame()
        // Started from the menu, player 1 has been paid one turn's income: 10 + 2 x 2.
        assertEquals(14, screen.player1.stones)
        // The box's count and its text both follow the player's stones, not a separate total.
        assertEquals(14, screen.player1BuilderInventory.assetCount)
        assertEquals("14", screen.player1BuilderInventory.assetTextView.text)

        // A fall of 5 starts a red flash; 0.19 s in, the green channel is still low.
        screen.player1.stones -= 5
        screen.frames(0.19f)
        assertTrue(screen.player1BuilderInventory.assetTextView.textColor.g < 0.5f, "a fall flashes red")
        // At 0.59 s in all, the flash is over and the text is back to plain white.
        screen.frames(0.4f)
        assertEquals(CastleGame.WHITE, screen.player1BuilderInventory.assetTextView.textColor)
        // updateForTurn pays income again, so the stones rise and the flash is green, with a low
        // red channel.
        screen.player1.updateForTurn()
        screen.frames(0.19f)
        assertTrue(screen.player1BuilderInventory.assetTextView.textColor.r < 0.5f, "a rise flashes green")

        val castle = screen.enemyCastle
        // Life jumps straight to 40, while castleDisplayLife eases down from the starting 60; at
        // 0.25 s it must lie strictly between the two.
        castle.castleLife = 40
        screen.frames(0.25f)
        assertTrue(castle.castleDisplayLife in 40f..60f && castle.castleDisplayLife != 40f)
        assertTrue(castle.castleParticles.isOn, "debris falls while the castle sinks")
        // At 0.75 s in all, the shown value, its text and the debris have all settled.
        screen.frames(0.5f)
        assertEquals(40f, castle.castleDisplayLife)
        assertEquals("40", castle.castleLifeText.text)
        assertFalse(castle.castleParticles.isOn)
    }

    @Test
    fun gameOverOffersAnotherGameOrTheMenu() {
        val screen = TestGame.start()
        screen.startEasyGame()
        // A castle at zero is checked when the turn ends, so the dialog comes only after endTurn.
        screen.enemyCastle.castleLife = 0
        screen.endTurn()
        screen.frames(0.5f)
        assertTrue(screen.dialog().text.startsWith("YOU WON!!!"))
        // Yes starts a new game at once: both castles back to 60 and 20, player 1 to move, and a
        // full hand of Settings.HAND_SIZE cards.
        screen.answer(screen.dialog().yesText)
        assertEquals(Castle60And20, screen.enemyCastle.castleLife to screen.enemyCastle.wallLife)
        assertEquals(screen.player1, screen.currentPlayerTurn)
        assertEquals(Settings.HAND_SIZE, screen.player1.hand.size)

        screen.playerCastle.castleLife = 0
        screen.endTurn()
        screen.frames(0.5f)
        assertTrue(screen.dialog().text.startsWith("YOU LOST..."))
        // No leaves the game for the main menu, with the play card and the sign shown again.
        screen.answer(screen.dialog().noText)
        assertEquals(Visibility.VISIBLE, screen.playMenu.visibility)
        assertEquals(Visibility.VISIBLE, screen.castleWarsSign.visibility)
    }

    @Test
    fun passAndPlayNamesTheWinningPlayer() {
        val screen = startGame(com.ralvevan.castlewars.model.R.id.button_pass_and_play)
        screen.playATurn(screen.player1)
        // The 1.5 s wait lets the handover prompt appear; it must be the only InformationView.
        // Tapping its yes button gives the turn to player 2.
        screen.frames(1.5f)
        screen.answer(screen.world.views.filterIsInstance<InformationView>().single().yesText)
        // It is player 2's turn when player 1's castle falls, so the dialog names player 2. No
        // wait is needed before reading it here.
        screen.playerCastle.castleLife = 0
        screen.endTurn()
        assertTrue(screen.dialog().text.startsWith("PLAYER 2 WINS!!!"))
        screen.answer(screen.dialog().noText)
        assertTrue(screen.player2.hand.all { it.y < 0 }, "player 2's hand leaves with the game")
    }

    @Test
    fun inGameSettingsMuteRemembersAndHomeReturnsToTheMenu() {
        var screen = TestGame.start()
        screen.startEasyGame()
        // Opens the in-game settings and waits 0.8 s for them to unfold before the volume button
        // can be hit.
        screen.tapCentre(screen.inGameSettings.imageView)
        screen.frames(0.8f)
        // Clearing the mock's earlier calls means the verify calls below see only the volume taps.
        clearInvocations(TestGame.music)
        // The first tap mutes, setting the volume to 0, and the second restores it to 0.5.
        screen.tapCentre(screen.volumeButton)
        verify(TestGame.music).setVolume(0f)
        assertFalse(screen.gameInterface.isVolumeOn())
        screen.tapCentre(screen.volumeButton)
        verify(TestGame.music).setVolume(0.5f)
        // The third tap leaves the sound muted, and the restart below must bring that back.
        screen.tapCentre(screen.volumeButton)

        screen = TestGame.start(keepPreferences = true)
        assertFalse(screen.volumeButton.toggled, "the mute is remembered across starts")

        screen.startEasyGame()
        screen.tapCentre(screen.inGameSettings.imageView)
        screen.frames(0.8f)
        // Home asks for confirmation first; answering yes returns to the main menu with the play
        // card closed to its button.
        screen.tapCentre(screen.inGameSettings.findViewById(com.ralvevan.castlewars.model.R.id.button_home)!!)
        screen.frames(0.3f)
        assertTrue(screen.dialog().text.startsWith("Are you sure"))
        screen.answer(screen.dialog().yesText)
        assertEquals(Visibility.VISIBLE, screen.playMenu.visibility)
        assertEquals(ButtonMenuCombo.State.BUTTON, screen.playMenu.state)
        // Each card's icon must be visible and fully opaque again after the game's fade-out.
        for (menu in listOf(screen.playMenu, screen.shoppingMenu, screen.settingsMenu)) {
            assertEquals(Visibility.VISIBLE, menu.imageView.visibility)
            assertEquals(1f, menu.imageView.color.a)
        }

        screen.startEasyGame()
        // ViewGroup passes its visibility and alpha down to its children, so when a box is hidden
        // or faded on leaving a game, its texts must come back in the next game too.
        for (box in listOf(screen.player1ArmyInventory, screen.player1GemInventory, screen.player1BuilderInventory,
                screen.player2ArmyInventory, screen.player2GemInventory, screen.player2BuilderInventory)) {
            for (text in listOf(box.generatorTextView, box.assetTextView)) {
                assertEquals(Visibility.VISIBLE, text.visibility, "a second game shows the inventory numbers")
                assertEquals(1f, text.color.a)
            }
        }
    }

    @Test
    fun tutorialMarkersShowTheirTextOnceAndAreRemembered() {
        var screen = TestGame.start()
        screen.startEasyGame()
        // The markers appear only some time into the game; 5 s is enough for all four to show,
        // fully opaque.
        screen.frames(5f)
        assertEquals(4, screen.tutorialViews.size)
        assertTrue(screen.tutorialViews.all { it.visibility == Visibility.VISIBLE && it.color.a == 1f })
        // Tapping the first marker opens its text as the only InformationView and records that the
        // card tutorial was shown.
        screen.tapCentre(screen.tutorialViews[0])
        val info = screen.world.views.filterIsInstance<InformationView>().single()
        assertEquals(Tutorial.CARD_TUTORIAL.info, info.text)
        assertTrue(screen.gameInterface.hasShownCardTutorial())

        // The saved flag survives the restart, so only three markers remain.
        screen = TestGame.start(keepPreferences = true)
        screen.startEasyGame()
        assertEquals(3, screen.tutorialViews.size)
    }

    @Test
    fun themesNeedTheirPackAndChangeTheScenery() {
        var screen = TestGame.start()
        // Waits out the splash, then opens the settings card with its theme choices.
        screen.frames(2f)
        screen.open(screen.settingsMenu)
        // Without the flame pack the tap changes nothing: default stays highlighted and the castle
        // keeps its door.
        screen.tapCentre(screen.flameThemeView)
        assertTrue(screen.defaultThemeView.highlighted)
        assertFalse(screen.flameThemeView.highlighted, "without the pack the theme is refused")
        assertTrue(screen.playerCastle.doorVisible)

        // Starts with both packs already owned, so the themes are accepted.
        screen = TestGame.start(PaidBilling(ShoppingSkus.FLAME_PACK, ShoppingSkus.JAPANESE_PACK))
        screen.frames(2f)
        screen.open(screen.settingsMenu)
        // The Japanese scenery has no castle door; going back to default brings it back.
        screen.tapCentre(screen.japaneseThemeView)
        assertTrue(screen.japaneseThemeView.highlighted)
        assertFalse(screen.enemyCastle.doorVisible)
        screen.tapCentre(screen.defaultThemeView)
        assertTrue(screen.defaultThemeView.highlighted)
        assertTrue(screen.enemyCastle.doorVisible)
    }

    @Test
    fun shopPurchasesGrowTheHandAndTheDeck() {
        var screen = TestGame.start()
        screen.frames(2f)
        screen.open(screen.shoppingMenu)
        // With the default billing this tap buys nothing, so no slot or view is marked purchased.
        screen.tapCentre(screen.card1ShoppingView)
        assertFalse(Settings.extraSlot1Purchased, "the store stand-in sells nothing")
        assertFalse(screen.card1ShoppingView.purchased)

        // PaidBilling with no packs owned lets the taps buy both extra slots, and each slot adds a
        // card to each hand: 6 + 2 = 8.
        screen = TestGame.start(PaidBilling())
        screen.frames(2f)
        screen.open(screen.shoppingMenu)
        screen.tapCentre(screen.card1ShoppingView)
        screen.tapCentre(screen.card2ShoppingView)
        assertTrue(screen.card1ShoppingView.purchased && screen.card2ShoppingView.purchased)
        assertEquals(8, screen.player1.hand.size)
        assertEquals(8, screen.player2.hand.size)

        screen = TestGame.start(PaidBilling(ShoppingSkus.FLAME_PACK))
        // Packs owned before the start are marked purchased without any tap, and only those packs.
        assertTrue(screen.flameShoppingView.purchased, "purchases owned earlier are handed in at start")
        assertFalse(screen.japaneseShoppingView.purchased)
    }

    @Test
    fun deckHoldsEachPackOnlyOnceBought() {
        val screen = TestGame.start()
        // Builds a new Deck on each call and draws until drawCard throws or yields null, since
        // generateSequence stops at the first null. The result is the number of cards in a full
        // deck.
        fun count() = Deck(screen.world).let { deck -> generateSequence { runCatching { deck.drawCard() }.getOrNull() }.count() }
        // The base deck holds 66 cards; the flame pack adds 33 and the Japanese pack 32 more.
        assertEquals(66, count())
        Settings.flamePackPurchased = true
        assertEquals(99, count())
        Settings.japanesePackPurchased = true
        assertEquals(131, count())
    }

    @Test
    fun handSizeIsSixPlusOnePerExtraSlot() {
        TestGame.start()
        // A purchase with a SKU the game does not know leaves the hand at its base size of 6.
        Settings.setPurchases(listOf(com.ralvevan.castlewars.persistence.Purchase("unknown")))
        assertEquals(6, Settings.HAND_SIZE)
        Settings.addPurchase(ShoppingSkus.EXTRA_SLOT_2)
        assertEquals(7, Settings.HAND_SIZE)
        // The expected 8 means the slot 2 purchase added above still counts alongside slot 1 after
        // this call.
        Settings.setPurchases(listOf(com.ralvevan.castlewars.persistence.Purchase(ShoppingSkus.EXTRA_SLOT_1)))
        assertEquals(8, Settings.HAND_SIZE)
    }

    private companion object {
        /**
         * The life of the castle and of the wall at the start of a game, as PlayTest also checks.
         */
        val Castle60And20 = 60 to 20
    }
}
