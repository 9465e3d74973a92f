/*
 * Holds one side's townsfolk, resources, castle and hand of cards, and runs both touch-driven and
 * computer play for that side. updateForTurn adds income and marks which cards are playable. A
 * human acts through the card callbacks wired in addCardToHand, while update counts down playDelay
 * and lets AI choose a card. Both paths discard the card, drop it from the hand and call
 * gameScreen.endTurn. update also reorders the hand while a card is dragged, and
 * animateHandOnScreen refills the hand to Settings.HAND_SIZE before sliding it into view.
 */
package com.ralvevan.castlewars.model

import com.badlogic.gdx.graphics.Color
import com.ralvevan.castlewars.GameScreen
import com.ralvevan.castlewars.persistence.Settings
import com.ralvevan.castlewars.view.Card
import com.ralvevan.castlewars.view.Castle
import com.ralvevan.library.animation.MovementAnimator
import com.ralvevan.library.game.World
import com.ralvevan.library.game_objects.Visibility
import com.ralvevan.library.interpolation.Interpolation
import com.ralvevan.library.math.CollisionDetection
import com.ralvevan.library.view.TouchEvent

class Player(
    val gameScreen: GameScreen,
    var useAI: Boolean = false,
    val castle: Castle
) {
    companion object {
        /**
         * Countdown the computer waits before acting on its turn, in the same units as the delta
         * passed to update; also the starting playDelay.
         */
        val AI_TURN_TIME = 2.5f
        /**
         * Starting and reset amount for stones, gems and weapons.
         */
        val DEFAULT_RESOURCES = 10
    }

    val world: World = gameScreen.world
    /**
     * Must be set before update runs for an AI player, since update dereferences it with !!.
     */
    var enemy: Player? = null
    /**
     * While true, animateHandOnScreen only draws missing cards and does not replay the slide-in
     * animation.
     */
    var handOnScreen = false

    // townsfolk
    var builders: Int = 2
        set(value) {
            // Every counter setter clamps at zero, so subtracting more than is held leaves 0; for
            // example 3 minus 5 gives 0.
            field = Math.max(value,0)
        }
    var wizards: Int = 2
        set(value) {
            field = Math.max(value,0)
        }
    var armyMen: Int = 2
        set(value) {
            field = Math.max(value,0)
        }
    var stones: Int = DEFAULT_RESOURCES
        set(value) {
            field = Math.max(value,0)
        }
    var gems: Int = DEFAULT_RESOURCES
        set(value) {
            field = Math.max(value,0)
        }
    var weapons: Int = DEFAULT_RESOURCES
        set(value) {
            field = Math.max(value,0)
        }

    // Hand
    var hand = ArrayList<Card>()
        private set

    /**
     * Decreases only during this AI player's own turn and is reset after each play.
     */
    var playDelay = AI_TURN_TIME

    fun addCardToHand(card: Card) {
        hand.add(card)

        // Starts the card just below the bottom edge so the slide-in animation can move it up.
        card.setPosition(0f, 0f - card.height)

        // Cards of a computer player are not added to the world here.
        if (!useAI) {
            world.addGameObject(card)
            card.visibility = Visibility.VISIBLE
        }

        // Routes the card's input back to this player; removeCallbacks is called on every path
        // that discards the card.
        card.onTouch = { touched, event -> onTouch(touched, event) }
        card.onTouchUp = { onTouchUp(it) }
        card.onLongPress = { onLongPress(it) }
        card.onClick = { onClick(it) }
    }

    fun update(delta: Float) {
        // Only the AI acts here, and only on its own turn while the game is running;
        // updateCardPosition below runs on every call.
        if (useAI && gameScreen.currentPlayerTurn == this && !gameScreen.gameOver) {
            playDelay -= delta

            if (playDelay <= 0) {
                // reset delay
                playDelay = AI_TURN_TIME

                // An unaffordable choice is still discarded and ends the turn, so it acts like
                // throwing the card away.
                val card = AI.getCard(this, enemy!!)

                if (canAfford(card)) {
                    gameScreen.useCard(card)
                }

                card.removeCallbacks()
                gameScreen.deck.discard(card)
                hand.remove(card)
                // The AI replaces the used card at once, so its hand keeps its size.
                val newCard = gameScreen.deck.drawCard()
                addCardToHand(newCard)
                gameScreen.endTurn()
            }
        }
        updateCardPosition()
    }



    fun updateForTurn() {
        // Income is 2 per matching townsfolk; for example 3 wizards add 6 gems.
        weapons += 2 * armyMen
        gems += 2 * wizards
        stones += 2 * builders

        // If no card is affordable, every card shows the trash can, and onClick then discards it
        // instead of playing it.
        var available = false
        for (c in hand) {
            if (canAfford(c)) {
                available = true
            }
        }

        if (!available) {
            for (c in hand) {
                c.showTrashCan = true
            }
        } else {
            for (c in hand) {
                c.showTrashCan = false
            }
        }
        // Runs after income is added; a card is enabled when its type's resource covers its cost.
        for (c in hand) {
            when (c.cardType) {
                CardType.CONSTRUCTION, CardType.SPECIAL_CONSTRUCTION -> c.enabled = c.cost <= stones
                CardType.MAGIC, CardType.SPECIAL_MAGIC -> c.enabled = c.cost <= gems
                CardType.WEAPON, CardType.SPECIAL_WEAPON -> c.enabled = c.cost <= weapons
            }
        }
    }

    /**
     * With enemy true, the card's enemy effects hit this player; otherwise the cost is paid and
     * the self effects are gained.
     */
    fun useCard(card: Card, enemy: Boolean) {
        if (enemy) {
            stones -= card.enemyStones
            gems -= card.enemyGems
            weapons -= card.enemyWeapons

            builders -= card.enemyBuilders
            wizards -= card.enemyWizards
            armyMen -= card.enemyArmyMen

            // subtract enemy
            val wallBonus = card.enemyWall + card.enemyAttackEither
            // Uses the wall life from before the hit, so only the overflow reaches the castle;
            // attack 10 against wall 4 sends 6 to the castle.
            val castleBonus = card.enemyCastle + Math.max(0, (card.enemyAttackEither - castle.wallLife))

            castle.wallLife -= wallBonus
            castle.castleLife -= castleBonus
        } else {
            // The cost comes from the resource matching the card type before the gains are added.
            when (card.cardType) {
                CardType.MAGIC, CardType.SPECIAL_MAGIC -> gems -= card.cost
                CardType.WEAPON, CardType.SPECIAL_WEAPON -> weapons -= card.cost
                CardType.CONSTRUCTION, CardType.SPECIAL_CONSTRUCTION -> stones -= card.cost
                else -> { } // don't do anything
            }

            stones += card.selfStones
            gems += card.selfGems
            weapons += card.selfWeapons

            builders += card.selfBuilders
            wizards += card.selfWizards
            armyMen += card.selfArmyMen

            castle.wallLife += card.selfWall
            castle.castleLife += card.selfCastle
        }
    }

    /**
     * Left edge of the first card, which centres the hand in the viewport; with a hand size of 6
     * that is the centre minus 3 card widths and 2.5 spacings.
     */
    val CARD_START_X: Float
        get() =
            gameScreen.foregroundViewportWidth / 2 - Card.WIDTH * (Settings.HAND_SIZE / 2f) -
                    Card.SPACING * ((Settings.HAND_SIZE / 2f) - .5f)

    fun animateHandOnScreen() {
        // draw cards
        while (hand.size < Settings.HAND_SIZE) {
            val card = gameScreen.deck.drawCard()
            addCardToHand(card)
        }
        // Clearing the animators drops any pending slide-off, and alpha is reset to 1. Each card
        // starts at its slot below the screen and rises to CARD_Y, 0.025 later than the card
        // before it.
        if (!handOnScreen) {
            for (i in hand.indices) {
                val c = hand[i]
                c.animators.clear()

                c.visibility = Visibility.VISIBLE
                c.color = Color(c.color.r, c.color.g, c.color.b, 1f)
                c.setPosition(CARD_START_X + i * c.width + i * Card.SPACING, 0f - c.height)
                c.addAndStartAnimator(MovementAnimator(c, 0.15f, i * 0.025f,
                    CARD_START_X + i * c.width + i * Card.SPACING,
                    CARD_START_X + i * c.width + i * Card.SPACING, c.y, Card.CARD_Y,
                    Interpolation.DECELERATE))
            }
        }
        handOnScreen = true
    }

    /**
     * Each card keeps its x and slides below the screen with the same stagger.
     */
    fun animateHandOffScreen() {
        for (i in hand.indices) {
            val c = hand[i]
            c.addAndStartAnimator(MovementAnimator(c, 0.15f, i * 0.025f,
                c.x, c.x, c.y, 0f - c.height,
                Interpolation.DECELERATE))
        }
        handOnScreen = false
    }

    /**
     * Counts the neighbours whose centre the dragged card's centre has crossed. For example, a
     * card at index 3 dragged past the centres of cards 2 and 1 gives move -2 and is reinserted at
     * index 1.
     */
    private fun updateCardPosition() {
        val card = world.gameObjectFocus as? Card
        if (hand.contains(card)) {
            val heldCard = world.gameObjectFocus as? Card
            if (heldCard != null) {
                // check if need to swap
                var move = 0

                for (j in hand.indices) {
                    val currentCard = hand[j]
                    if (j < hand.indexOf(heldCard) && heldCard.x + heldCard.width / 2 < currentCard.x + currentCard.width / 2) {
                        move--
                    } else if (j > hand.indexOf(heldCard) && heldCard.x + heldCard.width / 2 > currentCard.x + currentCard.width / 2) {
                        move++
                    }
                }

                if (move != 0) {
                    val newLoc = hand.indexOf(heldCard) + move
                    hand.remove(heldCard)
                    hand.add(newLoc, heldCard)

                    for (i in hand.indices) {
                        val c = hand[i]
                        val x1 = c.x
                        val x2 = CARD_START_X + i * c.width + i * Card.SPACING
                        // The held card follows the drag, and only the other cards animate to
                        // their new slots.
                        if (x1 != x2 && c != heldCard) {
                            c.addAndStartAnimator(MovementAnimator(c, 0.1f, 0f, x1, x2, c.y, c.y, Interpolation.ACCELERATE_DECELERATE))
                        }

                    }
                }
            }
        }
    }

    /**
     * A card dropped on the garbage can is discarded and the turn ends; the card is then animated
     * back toward its slot and the lid is closed.
     */
    fun onTouchUp(card: Card) {
        if (CollisionDetection.gameObjectsTouching(card, gameScreen.garbageCan)) {
            // discard
            throwCardAway(card)
        }

        card.addAndStartAnimator(
            MovementAnimator(
                card, .15f, 0f,
                card.x,
                CARD_START_X + hand.indexOf(card) * card.width + hand.indexOf(card) * Card.SPACING,
                card.y, Card.CARD_Y, Interpolation.ACCELERATE_DECELERATE
            )
        )
        gameScreen.garbageCan.close()
    }

    /**
     * Discarding costs the turn, and no replacement card is drawn here.
     */
    fun throwCardAway(card: Card) {
        card.removeCallbacks()
        gameScreen.deck.discard(card)
        gameScreen.world.removeGameObject(card)
        hand.remove(card)
        gameScreen.endTurn()
    }

    fun onLongPress(card: Card) {
        gameScreen.showDescription(card)
    }

    /**
     * A card that shows the trash can is discarded rather than played.
     */
    fun onClick(card: Card) {
        if (card.showTrashCan) {
            throwCardAway(card)
        } else {
            gameScreen.useCard(card)
            card.removeCallbacks()
            gameScreen.deck.discard(card)
            gameScreen.world.removeGameObject(card)
            hand.remove(card)
            gameScreen.endTurn()
        }
    }

    /**
     * Called during a drag; the lid stays open only while the card overlaps the can.
     */
    fun onTouch(card: Card, touchEvent: TouchEvent) {
        if (CollisionDetection.gameObjectsTouching(card, gameScreen.garbageCan)) {
            gameScreen.garbageCan.open()
        } else {
            gameScreen.garbageCan.close()
        }

        gameScreen.dismissDescription()
    }

    /**
     * Card types not listed here count as affordable.
     */
    fun canAfford(card: Card): Boolean {
        var canAfford = true
        when (card.cardType) {
            CardType.WEAPON, CardType.SPECIAL_WEAPON ->
                if (weapons < card.cost)
                    canAfford = false
            CardType.CONSTRUCTION, CardType.SPECIAL_CONSTRUCTION ->
                if (stones < card.cost)
                    canAfford = false
            CardType.MAGIC, CardType.SPECIAL_MAGIC ->
                if (gems < card.cost)
                    canAfford = false
        }
        return canAfford
    }

    val DEFAULT_PEOPLE: Int
        get() = if (GameScreen.gameMode == GameScreen.Companion.GameMode.HARD && useAI) 3 else 2

    /**
     * The hand and the castle are not changed here; emptyHand clears the hand separately.
     */
    fun reset() {
        armyMen = DEFAULT_PEOPLE
        wizards = DEFAULT_PEOPLE
        builders = DEFAULT_PEOPLE

        weapons = DEFAULT_RESOURCES
        gems = DEFAULT_RESOURCES
        stones = DEFAULT_RESOURCES
        handOnScreen = false
    }

    /**
     * The cards leave the world and the hand, but they are not sent to the deck's discard.
     */
    fun emptyHand() {
        for (c in hand) {
            world.removeGameObject(c)
        }
        hand.clear()
    }
}
