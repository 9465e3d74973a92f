package com.ralvevan.castlewars

import com.ralvevan.castlewars.TestGame.frames
import com.ralvevan.castlewars.TestGame.tap
import com.ralvevan.castlewars.TestGame.tapCentre
import com.ralvevan.castlewars.TestGame.touch
import com.ralvevan.castlewars.model.CardType
import com.ralvevan.castlewars.model.Player
import com.ralvevan.castlewars.view.Card
import com.ralvevan.library.game.AssetManager
import com.ralvevan.library.view.TouchEvent.Action

/** What a player does in a game, on top of TestGame's taps and frames. */
object GameDriver {

    /** A new game started like a player: wait out the splash, tap the play card, then the mode item. */
    fun startGame(modeItemId: Int): GameScreen = TestGame.start().apply { enterGame(modeItemId) }

    /** From a started game's menu into a game of the mode item's kind. */
    fun GameScreen.enterGame(modeItemId: Int) {
        frames(2f)
        tapCentre(playMenu)
        frames(0.5f)
        tapCentre(playMenu.findViewById(modeItemId)!!)
        frames(1f)
    }

    fun GameScreen.tapCard(card: Card) = tap(card.x + card.width / 2, card.y + card.height / 2)

    /** Taps the first card the player can afford or, when none is, the first card (it shows the trash can). */
    fun GameScreen.playATurn(player: Player) = tapCard(player.hand.firstOrNull { player.canAfford(it) } ?: player.hand[0])

    /** DOWN on the card's centre, MOVE by (dx, dy) in ten steps with frames between, UP. */
    fun GameScreen.drag(card: Card, dx: Float, dy: Float = 0f) {
        val x = card.x + card.width / 2
        val y = card.y + card.height / 2
        touch(x, y, Action.DOWN)
        for (i in 1..10) {
            touch(x + dx * i / 10, y + dy * i / 10, Action.MOVE)
            frames(0.05f)
        }
        touch(x + dx, y + dy, Action.UP)
    }

    fun GameScreen.card(type: CardType, cost: Int, selfCastle: Int = 0, enemyCastle: Int = 0, enemyAttack: Int = 0,
                        selfGems: Int = 0, selfWall: Int = 0, selfBuilders: Int = 0,
                        commands: (Player, Player) -> Unit = { _, _ -> }) =
        Card("TEST", type, world, "TEST", AssetManager.instance.getDrawable(28), enemyCastle = enemyCastle,
            enemyAttackEither = enemyAttack, selfGems = selfGems, selfWall = selfWall, selfCastle = selfCastle,
            selfBuilders = selfBuilders, commands = commands, cost = cost)

    /** Puts card in the slot of the hand's card at index, where that card lay. */
    fun GameScreen.dealInto(player: Player, index: Int, card: Card) {
        val old = player.hand[index]
        world.removeGameObject(old)
        player.hand.remove(old)
        player.addCardToHand(card)
        player.hand.remove(card)
        player.hand.add(index, card)
        card.setPosition(old.x, old.y)
    }
}
