/*
 * Runs the whole game screen: the title menus, the castle match between two players, and the
 * reactions to purchases. The constructor finds the views built by GameScreenUI, registers itself
 * as their click listener, deals the opening hands, starts the music and registers for shop
 * responses. Menu clicks choose a mode and call transitionFromMenuToGame, which resets the match.
 * Turns then run through useCard, endTurn and startTurn, with currentPlayerTurn deciding who acts.
 * Every frame, update copies each player's counts into the six inventory boxes. Any purchase
 * response empties both hands, reloads the deck and deals again.
 */
package com.ralvevan.castlewars

import com.badlogic.gdx.Gdx
import com.badlogic.gdx.graphics.Color
import com.ralvevan.castlewars.model.Deck
import com.ralvevan.castlewars.model.Player
import com.ralvevan.castlewars.model.R
import com.ralvevan.castlewars.model.Theme
import com.ralvevan.castlewars.model.Tutorial
import com.ralvevan.castlewars.persistence.GameInterface
import com.ralvevan.castlewars.persistence.Purchase
import com.ralvevan.castlewars.persistence.Settings
import com.ralvevan.castlewars.persistence.ShoppingResponseListener
import com.ralvevan.castlewars.persistence.ShoppingSkus
import com.ralvevan.castlewars.view.ButtonMenuCombo
import com.ralvevan.castlewars.view.Card
import com.ralvevan.castlewars.view.CardDescriptionView
import com.ralvevan.castlewars.view.Castle
import com.ralvevan.castlewars.view.GameScreenUI
import com.ralvevan.castlewars.view.GarbageCan
import com.ralvevan.castlewars.view.InventoryBox
import com.ralvevan.castlewars.view.MenuItemView
import com.ralvevan.castlewars.view.SettingsMenu
import com.ralvevan.castlewars.view.ShoppingView
import com.ralvevan.library.animation.ColorEffects
import com.ralvevan.library.game.AssetManager
import com.ralvevan.library.game_objects.GameObject
import com.ralvevan.library.view.Button
import com.ralvevan.library.view.LayoutConstraints
import com.ralvevan.library.view.ToggleButton
import com.ralvevan.library.view.View

/**
 * Uses the same width and height for both viewport pairs. The screen handles view clicks, shop
 * responses and menu-close events itself, so no separate listener objects exist.
 */
class GameScreen(val gameInterface: GameInterface) : com.ralvevan.library.game.GameScreen(VIEWPORT_WIDTH, VIEWPORT_HEIGHT,
        VIEWPORT_WIDTH, VIEWPORT_HEIGHT, com.ralvevan.library.game.GameScreen.ASPECT_FILL), View.OnClickListener, ShoppingResponseListener, ButtonMenuCombo.OnCloseListener {

    companion object {

        /**
         * EASY and HARD set player2.useAI to true, while PASS_AND_PLAY sets it to false and shows
         * a hand-over prompt between turns.
         */
        enum class GameMode {
            EASY, HARD, PASS_AND_PLAY
        }

        val VIEWPORT_WIDTH = 1920f
        val VIEWPORT_HEIGHT = 1080f
        /**
         * Size of a tutorial hint button; showTutorialItem centres it horizontally on the x it is
         * given.
         */
        val TUTORIAL_WIDTH = 90.4f
        val TUTORIAL_HEIGHT = 103.200005f
        /**
         * Kept in the companion object, so the chosen mode is shared by every GameScreen instance
         * and survives returning to the menu.
         */
        var gameMode = GameMode.EASY
    }

    lateinit var background: GameObject
    lateinit var grass: GameObject
    lateinit var ground: GameObject
    var descriptionView: CardDescriptionView? = null

    /**
     * player1 is built with playerCastle and player2 with enemyCastle, so setTheme can restyle
     * both sides through these two fields.
     */
    var playerCastle = Castle(world)
    var enemyCastle = Castle(world)

    val player1 = Player(this, false, playerCastle)
    val player2 = Player(this, true, enemyCastle)

    var currentPlayerTurn = player1

    val tutorialViews = ArrayList<Button>()

    /**
     * True when either castle's life is exactly 0 or exactly 100. The check uses equality against
     * the two values, not a range.
     */
    val gameOver: Boolean
        get() {
            return player1.castle.castleLife in arrayOf(0, 100) || player2.castle.castleLife in arrayOf(0, 100)
        }

    /**
     * Only meaningful once gameOver holds. It favours player 1 when both ends are reached, for
     * example when both castles are at 0 it yields true.
     */
    val player1Win: Boolean
        get() = player1.castle.castleLife == 100 || player2.castle.castleLife == 0

    /**
     * Loaded when the screen is constructed and released in dispose.
     */
    val backgroundMusic = Gdx.audio.newMusic(Gdx.files.internal("sound/bensound_epic.mp3"))

    val playMenu: ButtonMenuCombo
    val shoppingMenu: ButtonMenuCombo
    val settingsMenu: ButtonMenuCombo
    val player1ArmyInventory: InventoryBox
    val player1GemInventory: InventoryBox
    val player1BuilderInventory: InventoryBox
    val player2ArmyInventory: InventoryBox
    val player2GemInventory: InventoryBox
    val player2BuilderInventory: InventoryBox
    var garbageCan: GarbageCan
    val inGameSettings: SettingsMenu
    val castleWarsSign: View
    val volumeButton: ToggleButton
    val defaultThemeView: MenuItemView
    val flameThemeView: MenuItemView
    val japaneseThemeView: MenuItemView
    val flameShoppingView: ShoppingView
    val japaneseShoppingView: ShoppingView
    val card1ShoppingView: ShoppingView
    val card2ShoppingView: ShoppingView

    val deck: Deck

    /**
     * Links the players as each other's enemy before anything can play a card.
     */
    init {
        player1.enemy = player2
        player2.enemy = player1
        // Garbage can for discarding cards
        garbageCan = GarbageCan(world)
        // Must run before the lookups below, which find views by id in the views this call builds.
        GameScreenUI.setupUI(this)
        clearColor = Color(0.8f, 0.8f, 1f, 0.3f)
        // Extract views and add listeners
        playMenu = world.views.findById(R.id.play_menu) as ButtonMenuCombo
        shoppingMenu = world.views.findById(R.id.shop_menu) as ButtonMenuCombo
        settingsMenu = world.views.findById(R.id.settings_menu) as ButtonMenuCombo
        // The easy and hard buttons are looked up by drawable id and pass-and-play by R.id.
        // onClick matches on view.id, so these ids must be the keys used in its when branches.
        playMenu.findViewById(R.drawable.button_easy)?.setOnClickListener(this)
        playMenu.findViewById(R.drawable.button_hard)?.setOnClickListener(this)
        playMenu.findViewById(R.id.button_pass_and_play)?.setOnClickListener(this)
        // Each menu combo also reports its own clicks, which onClick uses to hide the other two
        // menus while it is open.
        playMenu.setOnClickListener(this)
        shoppingMenu.setOnClickListener(this)
        settingsMenu.setOnClickListener(this)
        player1ArmyInventory = world.views.findById(R.id.p_1_army_inventory) as InventoryBox
        player1GemInventory = world.views.findById(R.id.p_1_gem_inventory) as InventoryBox
        player1BuilderInventory = world.views.findById(R.id.p_1_builder_inventory) as InventoryBox
        player2ArmyInventory = world.views.findById(R.id.p_2_army_inventory) as InventoryBox
        player2GemInventory = world.views.findById(R.id.p_2_gem_inventory) as InventoryBox
        player2BuilderInventory = world.views.findById(R.id.p_2_builder_inventory) as InventoryBox
        inGameSettings = world.views.findById(R.id.settings_menu_in_game) as SettingsMenu
        castleWarsSign = world.views.findById(R.id.castle_wars_sign)
        inGameSettings.findViewById(R.id.button_home)?.setOnClickListener(this)
        volumeButton = inGameSettings.findViewById(R.id.button_volume) as ToggleButton
        defaultThemeView = settingsMenu.findViewById(R.id.theme_default) as MenuItemView
        flameThemeView = settingsMenu.findViewById(R.id.theme_flame) as MenuItemView
        japaneseThemeView = settingsMenu.findViewById(R.id.theme_japanese) as MenuItemView
        flameShoppingView = shoppingMenu.findViewById(R.id.shopping_flame) as ShoppingView
        japaneseShoppingView = shoppingMenu.findViewById(R.id.shopping_japanese) as ShoppingView
        card1ShoppingView = shoppingMenu.findViewById(R.id.shopping_card_1) as ShoppingView
        card2ShoppingView = shoppingMenu.findViewById(R.id.shopping_card_2) as ShoppingView
        defaultThemeView.setOnClickListener(this)
        flameThemeView.setOnClickListener(this)
        japaneseThemeView.setOnClickListener(this)
        flameShoppingView.setOnClickListener(this)
        japaneseShoppingView.setOnClickListener(this)
        card1ShoppingView.setOnClickListener(this)
        card2ShoppingView.setOnClickListener(this)
        volumeButton.setOnClickListener(this)
        // Create deck and deal cards to each player
        deck = Deck(world)
        dealCards()
        // Music always starts playing; when volume is off it is silenced by setting the volume to
        // 0, not stopped, so the volume button can restore 0.5 without restarting the track.
        backgroundMusic.volume = 0.5f
        backgroundMusic.isLooping = true
        backgroundMusic.play()
        volumeButton.toggled = gameInterface.isVolumeOn()
        if(!gameInterface.isVolumeOn()) {
            backgroundMusic.volume = 0f
        }
        // Kept last because the listener can be called at once. DesktopGameInterface's setter does
        // this, and onShoppingResponse needs the deck and the shopping views assigned above.
        gameInterface.shoppingResponseListener = this
    }


    /**
     * Dispatches on view.id. An id not listed falls through the when with no effect.
     */
    override fun onClick(view: View) {
        when (view.id) {
            R.drawable.button_easy -> {
                gameMode = GameMode.EASY
                player2.useAI = true
                transitionFromMenuToGame()
            }
            R.drawable.button_hard -> {
                gameMode = GameMode.HARD
                player2.useAI = true
                transitionFromMenuToGame()
            }
            R.id.play_menu -> {
                // The other two menus are hidden only when this combo is now showing its menu;
                // onClose brings them back.
                if ((view as ButtonMenuCombo).state == ButtonMenuCombo.State.MENU) {
                    shoppingMenu.fadeOut()
                    settingsMenu.fadeOut()
                }
            }
            R.id.shop_menu -> {
                if ((view as ButtonMenuCombo).state == ButtonMenuCombo.State.MENU) {
                    playMenu.fadeOut()
                    settingsMenu.fadeOut()
                }
            }
            R.id.settings_menu -> {
                if ((view as ButtonMenuCombo).state == ButtonMenuCombo.State.MENU) {
                    playMenu.fadeOut()
                    shoppingMenu.fadeOut()
                }
            }
            R.id.button_volume -> {
                // Reads toggled as it stands when the listener runs. False turns the volume on at
                // 0.5 and stores that, while true mutes and stores off.
                if(!volumeButton.toggled) {
                    gameInterface.turnVolumeOn()
                    backgroundMusic.volume = 0.5f
                } else {
                    gameInterface.turnVolumeOff()
                    backgroundMusic.volume = 0.0f
                }
            }
            R.id.button_home -> {
                displayConfirmation("Are you sure you would like to go to the home menu? " +
                        "All progress will be lost.", onYes = { transitionFromGameToMenu() })
                // Collapses the in-game settings whatever the answer. Only the yes callback leaves
                // the match.
                inGameSettings.transitionToButton()
            }
            R.id.theme_default -> {
                setTheme(Theme.DEFAULT)
            }
            R.id.theme_flame -> {
                // An unowned theme starts a purchase instead. A successful purchase only updates
                // Settings and the shop views, so the theme is applied on a later click.
                if(Settings.flamePackPurchased) {
                    setTheme(Theme.FLAME)
                } else{
                    gameInterface.makePurchase(ShoppingSkus.FLAME_PACK)
                }
            }
            R.id.theme_japanese -> {
                if(Settings.japanesePackPurchased) {
                    setTheme(Theme.JAPANESE)
                } else {
                    gameInterface.makePurchase(ShoppingSkus.JAPANESE_PACK)
                }
            }
            R.id.shopping_flame -> {
                gameInterface.makePurchase(ShoppingSkus.FLAME_PACK)
            }
            R.id.shopping_japanese -> {
                gameInterface.makePurchase(ShoppingSkus.JAPANESE_PACK)
            }
            R.id.shopping_card_1 -> {
                gameInterface.makePurchase(ShoppingSkus.EXTRA_SLOT_1)
            }
            R.id.shopping_card_2 -> {
                gameInterface.makePurchase(ShoppingSkus.EXTRA_SLOT_2)
            }
            R.id.button_pass_and_play -> {
                gameMode = GameMode.PASS_AND_PLAY
                player2.useAI = false
                transitionFromMenuToGame()
            }
        }
    }

    /**
     * Compares by reference. When one combo closes, the other two slide back up from the bottom,
     * the second 0.05 s after the first.
     */
    override fun onClose(buttonMenuCombo: ButtonMenuCombo) {
        when (buttonMenuCombo) {
            playMenu -> {
                shoppingMenu.reset()
                shoppingMenu.slideIn(Side.BOTTOM, viewportWidth, viewportHeight)
                shoppingMenu.reset()
                settingsMenu.reset()
                settingsMenu.slideIn(Side.BOTTOM, viewportWidth, viewportHeight, 0.05f)
                settingsMenu.reset()
            }
            shoppingMenu -> {
                playMenu.reset()
                playMenu.slideIn(Side.BOTTOM, viewportWidth, viewportHeight)
                playMenu.reset()
                settingsMenu.reset()
                settingsMenu.slideIn(Side.BOTTOM, viewportWidth, viewportHeight, 0.05f)
                settingsMenu.reset()
            }
            settingsMenu -> {
                playMenu.reset()
                playMenu.slideIn(Side.BOTTOM, viewportWidth, viewportHeight)
                playMenu.reset()
                shoppingMenu.reset()
                shoppingMenu.slideIn(Side.BOTTOM, viewportWidth, viewportHeight, 0.05f)
                shoppingMenu.reset()
            }
        }
    }

    /**
     * Starts a fresh match and swaps the menu views for the match views.
     */
    private fun transitionFromMenuToGame() {
        // Reset game
        resetGame()
        playerCastle.animateIn()
        enemyCastle.animateIn()
        // Animate menu items off of the screen
        playMenu.clearAnimators()
        playMenu.fadeOut()
        shoppingMenu.clearAnimators()
        shoppingMenu.fadeOut()
        settingsMenu.clearAnimators()
        settingsMenu.fadeOut()
        castleWarsSign.clearAnimators()
        castleWarsSign.fadeOut()
        // Animate game items on to the screen
        garbageCan.animators.clear()
        garbageCan.slideIn(Side.BOTTOM, viewportWidth, viewportHeight)
        player1ArmyInventory.clearAnimators()
        // The delays are 0.1, 0.05 and 0, so on each side the builder box arrives first, then the
        // gem box, then the army box.
        player1ArmyInventory.slideIn(Side.LEFT, viewportWidth, viewportHeight, 0.1f)
        player1GemInventory.clearAnimators()
        player1GemInventory.slideIn(Side.LEFT, viewportWidth, viewportHeight, 0.05f)
        player1BuilderInventory.clearAnimators()
        player1BuilderInventory.slideIn(Side.LEFT, viewportWidth, viewportHeight)
        player2ArmyInventory.clearAnimators()
        player2ArmyInventory.slideIn(Side.RIGHT, viewportWidth, viewportHeight, 0.1f)
        player2GemInventory.clearAnimators()
        player2GemInventory.slideIn(Side.RIGHT, viewportWidth, viewportHeight, 0.05f)
        player2BuilderInventory.clearAnimators()
        player2BuilderInventory.slideIn(Side.RIGHT, viewportWidth, viewportHeight)
        inGameSettings.clearAnimators()
        inGameSettings.slideIn(Side.BOTTOM, viewportWidth, viewportHeight)
        // Animate hand onto screen; resetGame has already paid player 1 this turn's income
        player1.animateHandOnScreen()
        // Each tutorial not yet shown gets a hint, faded in at 0.2, 1.5, 3 and 4.5 seconds so they
        // appear one after another. The card hints read hand[0] and hand.last(), so the hand must
        // not be empty.
        if (!gameInterface.hasShownCardTutorial()) {
            showTutorialItem(player1.hand[0].x + Card.WIDTH / 2, Card.CARD_Y + Card.HEIGHT, Tutorial.CARD_TUTORIAL, 0.2f)
        }
        if (!gameInterface.hasShownGarbageCanTutorial()) {
            showTutorialItem(105f, 220f, Tutorial.GARBAGE_CAN_TUTORIAL, 1.5f)
        }
        if (!gameInterface.hasShownDragAndDropTutorial()) {
            showTutorialItem(player1.hand.last().x + Card.WIDTH / 2, Card.CARD_Y + Card.HEIGHT, Tutorial.DRAG_AND_DROP_TUTORIAL, 3f)
        }
        if (!gameInterface.hasShownResourcesTutorial()) {
            showTutorialItem(150f, GameScreenUI.getInventoryBoxPosition(1, 3, foregroundViewportHeight) + InventoryBox.HEIGHT, Tutorial.RESOURCES_TUTORIAL, 4.5f)
        }
    }

    /**
     * Called from the home confirmation and from the game-over dialog's no answer. The menus slide
     * back in with delays of 0, 0.05 and 0.1 s.
     */
    fun transitionFromGameToMenu() {
        playerCastle.animateOut()
        enemyCastle.animateOut()
        // Animate menu back onto the screen
        playMenu.reset()
        playMenu.slideIn(Side.BOTTOM, viewportWidth, viewportHeight)
        playMenu.reset()
        shoppingMenu.reset()
        shoppingMenu.slideIn(Side.BOTTOM, viewportWidth, viewportHeight, 0.05f)
        shoppingMenu.reset()
        settingsMenu.reset()
        settingsMenu.slideIn(Side.BOTTOM, viewportWidth, viewportHeight, 0.1f)
        settingsMenu.reset()
        castleWarsSign.slideIn(Side.TOP, viewportWidth, viewportHeight)
        // Animate game items back off of the screen
        garbageCan.fadeOut()
        player1ArmyInventory.fadeOut()
        player1GemInventory.fadeOut()
        player1BuilderInventory.fadeOut()
        player2ArmyInventory.fadeOut()
        player2GemInventory.fadeOut()
        player2BuilderInventory.fadeOut()
        inGameSettings.fadeOut()
        // Animate hand off screen
        player1.updateForTurn()
        // Only the hand of the player whose turn it is is animated away.
        currentPlayerTurn.animateHandOffScreen()
        // Remove tutorial items
        for(button in tutorialViews) {
            // Removes the hints from the world and clears the list, so the next match adds hints
            // only for tutorials still unshown.
            world.removeView(button)
        }
        tutorialViews.clear()
    }

    override fun dispose() {
        // The Music object is a libGDX Disposable, so it is released here along with the base
        // screen's resources.
        super.dispose()
        backgroundMusic.dispose()
    }

    /**
     * Players update first, so the boxes show this frame's values. In each box, generatorCount is
     * a worker count and assetCount is the matching resource: army men with weapons, wizards with
     * gems, builders with stones.
     */
    override fun update(delta: Float) {
        super.update(delta)
        player1.update(delta)
        player2.update(delta)
        player1ArmyInventory.generatorCount = player1.armyMen
        player1ArmyInventory.assetCount = player1.weapons
        player1GemInventory.generatorCount = player1.wizards
        player1GemInventory.assetCount = player1.gems
        player1BuilderInventory.generatorCount = player1.builders
        player1BuilderInventory.assetCount = player1.stones
        player2ArmyInventory.generatorCount = player2.armyMen
        player2ArmyInventory.assetCount = player2.weapons
        player2GemInventory.generatorCount = player2.wizards
        player2GemInventory.assetCount = player2.gems
        player2BuilderInventory.generatorCount = player2.builders
        player2BuilderInventory.assetCount = player2.stones
    }

    /**
     * Both players are told about the card, with false for the one whose turn it is and true for
     * the other. Then card.commands runs with the acting player first and the opponent second.
     */
    fun useCard(card: Card) {
        if (currentPlayerTurn == player1) {
            player1.useCard(card, false)
            player2.useCard(card, true)
            card.commands(player1, player2)
        } else {
            player1.useCard(card, true)
            player2.useCard(card, false)
            card.commands(player2, player1)
        }
    }

    /**
     * The win check runs before the turn passes. When the game is over, the hand is not moved and
     * the player is not switched; resetGame later sets player 1 as current.
     */
    fun endTurn() {
        // Check game over conditions
        if(gameOver) {
            // Example: player 2's castle reaches 0 in EASY, so player1Win is true and the mode is
            // not PASS_AND_PLAY, giving "YOU WON!!!". The same result in PASS_AND_PLAY gives
            // "PLAYER 1 WINS!!!".
            displayConfirmation((if(player1Win && gameMode != GameMode.PASS_AND_PLAY) "YOU WON!!!"
            else {if(player1Win) "PLAYER 1 WINS!!!"
            else if(gameMode != GameMode.PASS_AND_PLAY) "YOU LOST..."
            else "PLAYER 2 WINS!!!"}) + "\n\nWould you like to play again?", {resetGame()}, {transitionFromGameToMenu()} )
        } else {
            currentPlayerTurn.animateHandOffScreen()
            // Switch current player
            currentPlayerTurn = if (currentPlayerTurn == player1) {
                player2
            } else {
                player1
            }
            // In pass-and-play the turn waits on the hand-over prompt for player 1 or 2. The AI
            // modes start the next turn at once.
            if(gameMode == GameMode.PASS_AND_PLAY) {
                displayChangeTurn(if(currentPlayerTurn == player1) 1 else 2)
            } else {
                startTurn()
            }
        }
    }

    /**
     * Public so the next turn can also be started from outside endTurn. It shows the new current
     * player's hand, then calls updateForTurn on that player.
     */
    fun startTurn() {
        currentPlayerTurn.animateHandOnScreen()
        currentPlayerTurn.updateForTurn()
    }

    fun showDescription(card: Card) {
        // Placed above the card at the card's own width and height, raised by the card height plus
        // the arrow size. It fades in from transparent white to opaque white.
        descriptionView = CardDescriptionView(world, LayoutConstraints(card.x, card.y +
                card.height + CardDescriptionView.ARROW_SIZE, card.width, card.height),
                AssetManager.getInstance().getFont(CastleGame.MAIN_FONT), card.description)
        world.addView(descriptionView!!)
        descriptionView!!.startAnimator(ColorEffects(descriptionView,0.20f, 0f, Color(1f, 1f, 1f, 0f), Color.WHITE))
    }

    private fun showTutorialItem(centerX: Float, y: Float, tutorial: Tutorial, fadeInDelay: Float) {
        // Left edge is centerX minus half TUTORIAL_WIDTH, so the button is centred on centerX,
        // with its bottom at y.
        val button = Button(world, LayoutConstraints(centerX - TUTORIAL_WIDTH / 2, y, TUTORIAL_WIDTH, TUTORIAL_HEIGHT))
        button.restDrawable = AssetManager.getInstance().getDrawable(CastleGame.TUTORIAL)
        // Clicking shows the tutorial text, fades the hint out and records the tutorial as shown,
        // so the matching hasShown check is true next time.
        button.onClick = {
            displayInfo(tutorial.info) {}
            it.fadeOut()
            when(tutorial) {
                Tutorial.CARD_TUTORIAL -> gameInterface.showCardTutorial()
                Tutorial.GARBAGE_CAN_TUTORIAL -> gameInterface.showGarbageCanTutorial()
                Tutorial.DRAG_AND_DROP_TUTORIAL -> gameInterface.showDragAndDropTutorial()
                Tutorial.RESOURCES_TUTORIAL -> gameInterface.showResourcesTutorial()
            }
        }
        tutorialViews.add(button)
        world.addView(button)
        // Starts fully transparent so the delayed fadeIn reveals it rather than showing it at
        // once.
        button.color = Color(1f, 1f, 1f, 0f)
        button.fadeIn(fadeInDelay)
    }

    fun dismissDescription() {
        // Removes only the view most recently created by showDescription, and leaves the field set
        // afterwards.
        descriptionView?.let { world.removeView(it) }
    }

    private fun resetGame() {
        // Also used for "play again", so it restores the players, hands, castles and turn without
        // touching the menus.
        player1.reset()
        player2.reset()
        // Put all cards back in the deck
        for(player in arrayOf(player1, player2)) {
            // Every card goes back to the deck and its game object leaves the world. The hand is
            // cleared after the loop, so the list is not changed while it is being iterated.
            for(card in player.hand) {
                deck.discard(card)
                world.removeGameObject(card)
            }
            player.hand.clear()
        }
        // Deal new cards
        dealCards()
        // Reset castles
        playerCastle.animateIn()
        enemyCastle.animateIn()
        // Player 1 always opens a new match, receives the turn update, and has its hand shown.
        currentPlayerTurn = player1
        player1.updateForTurn()
        player1.animateHandOnScreen()
    }

    /**
     * Draws alternate between players. With a hand size of n, 2n cards are drawn and player 1
     * takes the odd-numbered draws.
     */
    private fun dealCards() {
        for (i in 1..Settings.HAND_SIZE) {
            player1.addCardToHand(deck.drawCard())
            player2.addCardToHand(deck.drawCard())
        }
    }

    /**
     * Swaps the shared castle, wall, sky, grass and ground drawables and highlights exactly one
     * theme entry. FLAME and JAPANESE use a blank wall and hide the door. JAPANESE keeps the
     * default grass and ground.
     */
    private fun setTheme(theme: Theme) {
        when(theme) {
            Theme.FLAME -> {
                playerCastle.castle = AssetManager.getInstance().getDrawable(CastleGame.FLAME_CASTLE)
                playerCastle.wall = AssetManager.getInstance().getDrawable(CastleGame.BLANK_WALL)
                playerCastle.doorVisible = false
                enemyCastle.castle = AssetManager.getInstance().getDrawable(CastleGame.FLAME_CASTLE)
                enemyCastle.wall = AssetManager.getInstance().getDrawable(CastleGame.BLANK_WALL)
                enemyCastle.doorVisible = false
                background.drawable = AssetManager.getInstance().getDrawable(CastleGame.FLAME_SKY)
                grass.drawable = AssetManager.getInstance().getDrawable(CastleGame.FLAME_GRASS)
                ground.drawable = AssetManager.getInstance().getDrawable(CastleGame.FLAME_GROUND)
                defaultThemeView.highlighted = false
                flameThemeView.highlighted = true
                japaneseThemeView.highlighted = false
            }
            Theme.JAPANESE -> {
                playerCastle.castle = AssetManager.getInstance().getDrawable(CastleGame.JAPAN_CASTLE)
                playerCastle.wall = AssetManager.getInstance().getDrawable(CastleGame.BLANK_WALL)
                playerCastle.doorVisible = false
                enemyCastle.castle = AssetManager.getInstance().getDrawable(CastleGame.JAPAN_CASTLE)
                enemyCastle.wall = AssetManager.getInstance().getDrawable(CastleGame.BLANK_WALL)
                enemyCastle.doorVisible = false
                background.drawable = AssetManager.getInstance().getDrawable(CastleGame.JAPAN_SKY)
                grass.drawable = AssetManager.getInstance().getDrawable(CastleGame.GRASS)
                ground.drawable = AssetManager.getInstance().getDrawable(CastleGame.GROUND)
                defaultThemeView.highlighted = false
                flameThemeView.highlighted = false
                japaneseThemeView.highlighted = true
            }
            Theme.DEFAULT -> {
                playerCastle.castle = AssetManager.getInstance().getDrawable(CastleGame.CASTLE)
                playerCastle.wall = AssetManager.getInstance().getDrawable(CastleGame.WALL)
                playerCastle.doorVisible = true
                enemyCastle.castle = AssetManager.getInstance().getDrawable(CastleGame.CASTLE)
                enemyCastle.wall = AssetManager.getInstance().getDrawable(CastleGame.WALL)
                enemyCastle.doorVisible = true
                background.drawable = AssetManager.getInstance().getDrawable(CastleGame.SKY)
                grass.drawable = AssetManager.getInstance().getDrawable(CastleGame.GRASS)
                ground.drawable = AssetManager.getInstance().getDrawable(CastleGame.GROUND)
                defaultThemeView.highlighted = true
                flameThemeView.highlighted = false
                japaneseThemeView.highlighted = false
            }
        }
    }

    /**
     * Receives the full list of owned purchases. It is also called during construction through the
     * listener setter, so the opening hands are dealt a second time after Settings is updated.
     */
    override fun onShoppingResponse(skus: List<Purchase>) {
        for(purchase in skus) {
            println(purchase.sku)
        }
        Settings.setPurchases(skus)
        // Hands are emptied and the deck reloaded before dealing, so changes to the purchase state
        // in Settings are in place before the new hands are drawn. This replaces the hands even in
        // the middle of a match.
        player1.emptyHand()
        player2.emptyHand()
        deck.reload()
        dealCards()
        flameShoppingView.purchased = Settings.flamePackPurchased
        japaneseShoppingView.purchased = Settings.japanesePackPurchased
        card1ShoppingView.purchased = Settings.extraSlot1Purchased
        card2ShoppingView.purchased = Settings.extraSlot2Purchased
    }

    /**
     * Receives a single completed purchase, adds it to Settings, then rebuilds the deck and the
     * hands and refreshes the shop views in the same way.
     */
    override fun onPurchaseResponse(sku: String) {
        Settings.addPurchase(sku)
        player1.emptyHand()
        player2.emptyHand()
        deck.reload()
        dealCards()
        flameShoppingView.purchased = Settings.flamePackPurchased
        japaneseShoppingView.purchased = Settings.japanesePackPurchased
        card1ShoppingView.purchased = Settings.extraSlot1Purchased
        card2ShoppingView.purchased = Settings.extraSlot2Purchased
    }
}
