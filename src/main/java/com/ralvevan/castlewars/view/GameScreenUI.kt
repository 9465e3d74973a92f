/*
 * Builds the whole game screen scene in one pass: sky, clouds, both castles, dirt and grass go
 * into the world as game objects, then a hidden garbage can, then foreground views (six inventory
 * boxes, the title sign, three card-shaped menu combos, an in-game settings menu and a splash
 * view). setupUI drives this in a fixed order, and setupBackground lays out in the game viewport's
 * world units while setupForeground uses the separate foreground viewport size. Every layout
 * helper works from the viewport dimensions, the Card constants and the PLAY_MENU sizes, so these
 * stay proportional. Later lookups rely on the R.id values assigned here and on the background,
 * ground and grass references stored back on gameScreen.
 */
package com.ralvevan.castlewars.view

import com.badlogic.gdx.graphics.Color
import com.ralvevan.castlewars.CastleGame
import com.ralvevan.castlewars.GameScreen
import com.ralvevan.castlewars.model.CardType
import com.ralvevan.castlewars.model.R
import com.ralvevan.library.drawing.Drawable
import com.ralvevan.library.game.AssetManager
import com.ralvevan.library.game.World
import com.ralvevan.library.game_objects.GameObject
import com.ralvevan.library.game_objects.Visibility
import com.ralvevan.library.view.Button
import com.ralvevan.library.view.LayoutConstraints
import com.ralvevan.library.view.TextView
import com.ralvevan.library.view.ToggleButton
import com.ralvevan.library.view.View

/**
 * Holds no instance state; everything lives in the companion object and is called with the
 * GameScreen whose world receives the objects.
 */
class GameScreenUI {
    companion object {

        /**
         * The centred menu panels are two thirds of the viewport in each direction; with a 1920
         * wide viewport this gives 1280, and the menu item grids below are cut into ninths of
         * these values.
         */
        val PLAY_MENU_WIDTH = GameScreen.VIEWPORT_WIDTH / 1.5f
        val PLAY_MENU_HEIGHT = GameScreen.VIEWPORT_HEIGHT / 1.5f

        /**
         * Top of the ground band: dirt is 305 - 25 = 280 high, and grass covers 275 to 305, so its
         * top edge lands on this value. Inventory boxes are spread only over the space above it.
         */
        val GROUND_HEIGHT = 305f

        @JvmStatic
        fun setupUI(gameScreen: GameScreen) {
            setupBackground(
                gameScreen,
                gameScreen.viewport.worldWidth,
                gameScreen.viewport.worldHeight,
                gameScreen.playerCastle,
                gameScreen.enemyCastle
            )
            setupCards(gameScreen, gameScreen.world, gameScreen.garbageCan)
            setupForeground(
                gameScreen,
                gameScreen.foregroundViewportWidth,
                gameScreen.foregroundViewportHeight
            )
            setupMenus(gameScreen)
        }

        /**
         * The sky starts at y 300 rather than 0 because the dirt and grass strips cover the bottom
         * of the screen.
         */
        fun setupBackground(
            gameScreen: GameScreen,
            viewportWidth: Float,
            viewportHeight: Float,
            playerCastle: Castle,
            enemyCastle: Castle
        ) {
            val world = gameScreen.world
            val background = GameObject(
                AssetManager.instance.getDrawable(R.drawable.sky)
                    .textureRegion, world
            )
            // Height is reduced by the same 300 the sky is raised by, so it reaches exactly the
            // top of the viewport.
            background.setSize(viewportWidth, viewportHeight - 300f)
            background.setPosition(0f, 300f)
            world.addGameObject(background)
            gameScreen.background = background

            // Clouds receives the whole screen instead of just a size, so it reads whatever it
            // needs from gameScreen.
            val clouds = Clouds(gameScreen)
            world.addGameObject(clouds)

            // Both castles stand at y 300, resting on the grass band.
            playerCastle.setPosition(300f, 300f)
            playerCastle.color = CastleGame.GREY
            world.addGameObject(playerCastle)

            // Mirrors the player castle: the enemy's right edge sits 300 from the right edge,
            // which needs the castle's width to be valid before this call. Flipping makes it face
            // the player.
            enemyCastle.setPosition(viewportWidth - 300f - enemyCastle.width, 300f)
            enemyCastle.color = CastleGame.RED
            enemyCastle.flip(true)
            world.addGameObject(enemyCastle)

            val ground = GameObject(
                AssetManager.instance.getDrawable(R.drawable.dirt)
                    .textureRegion, world
            )
            // No position is set, so the dirt stays at wherever GameObject places a new object and
            // only its size is controlled here.
            ground.setSize(viewportWidth, GROUND_HEIGHT-25f)
            world.addGameObject(ground)
            gameScreen.ground = ground

            val grass = GameObject(
                AssetManager.instance.getDrawable(R.drawable.grass)
                    .textureRegion, world
            )
            grass.setSize(viewportWidth, 30f)
            grass.setPosition(0f, 275f)
            world.addGameObject(grass)
            gameScreen.grass = grass
        }

        fun setupCards(gameScreen: GameScreen, world: World, garbageCan: GarbageCan) {
            // The can goes into the world now but stays GONE until other code changes its
            // visibility.
            garbageCan.visibility = Visibility.GONE
            world.addGameObject(garbageCan)
        }

        fun setupForeground(
            gameScreen: GameScreen,
            foregroundViewportWidth: Float,
            foregroundViewportHeight: Float
        ) {
            val world = gameScreen.world

            // setup left inventory boxes
            val armyBox = InventoryBox(world, layoutConstraints = null, cardType = CardType.WEAPON)
            armyBox.x = 25f
            // Left column: fixed 25 unit margin, with the three boxes stacked by
            // getInventoryBoxPosition as slot 1 (lowest) to 3 (highest).
            armyBox.y = getInventoryBoxPosition(1, 3, foregroundViewportHeight)
            // Every inventory box starts hidden.
            armyBox.visibility = Visibility.GONE
            // These ids are the only handle other code has on each box, because the local
            // variables are not kept.
            armyBox.id = R.id.p_1_army_inventory
            world.addView(armyBox)

            val gemBox = InventoryBox(world, layoutConstraints = null, cardType = CardType.MAGIC)
            gemBox.x = 25f
            gemBox.y = getInventoryBoxPosition(2, 3, foregroundViewportHeight)
            gemBox.visibility = Visibility.GONE
            gemBox.id = R.id.p_1_gem_inventory
            world.addView(gemBox)

            val builderBox = InventoryBox(world, layoutConstraints = null, cardType = CardType.CONSTRUCTION)
            builderBox.x = 25f
            builderBox.y = getInventoryBoxPosition(3, 3, foregroundViewportHeight)
            builderBox.visibility = Visibility.GONE
            builderBox.id = R.id.p_1_builder_inventory
            world.addView(builderBox)

            // setup right inventory boxes

            val armyBox2 = InventoryBox(world, layoutConstraints = null, cardType = CardType.WEAPON)
            // Right column mirrors the left: the box's right edge is 25 from the foreground's
            // right edge, and flipped turns it to face inward.
            armyBox2.x = foregroundViewportWidth - 25f - armyBox2.layoutConstraints.width
            armyBox2.y = getInventoryBoxPosition(1, 3, foregroundViewportHeight)
            armyBox2.flipped = true
            armyBox2.visibility = Visibility.GONE
            armyBox2.id = R.id.p_2_army_inventory
            world.addView(armyBox2)

            val gemBox2 = InventoryBox(world, layoutConstraints = null, cardType = CardType.MAGIC)
            gemBox2.x = foregroundViewportWidth - 25f - gemBox2.layoutConstraints.width
            gemBox2.y = getInventoryBoxPosition(2, 3, foregroundViewportHeight)
            gemBox2.flipped = true
            gemBox2.visibility = Visibility.GONE
            gemBox2.id = R.id.p_2_gem_inventory
            world.addView(gemBox2)

            val builderBox2 = InventoryBox(world, layoutConstraints = null, cardType = CardType.CONSTRUCTION)
            builderBox2.x = foregroundViewportWidth - 25f - builderBox2.layoutConstraints.width
            builderBox2.y = getInventoryBoxPosition(3, 3, foregroundViewportHeight)
            builderBox2.flipped = true
            builderBox2.visibility = Visibility.GONE
            builderBox2.id = R.id.p_2_builder_inventory
            world.addView(builderBox2)

            // Castle Wars Sign
            val castleGameSignDrawable = AssetManager.instance.getDrawable(R.drawable.castle_wars_sign)
            val castleGameSign = View(
                world,
                getSignLayoutConstraints(foregroundViewportWidth, foregroundViewportHeight, castleGameSignDrawable)
            )
            castleGameSign.backgroundDrawable = castleGameSignDrawable
            castleGameSign.id = R.id.castle_wars_sign
            world.addView(castleGameSign)

            // Play Menu
            val playButton = ButtonMenuCombo(
                world,
                getPlayCardButtonLayoutConstraints(foregroundViewportWidth),
                getPlayMenuLayoutConstraints(foregroundViewportWidth, foregroundViewportHeight),
                AssetManager.instance.getDrawable(R.drawable.background_play),
                gameScreen
            )
            val playMenuItems = getPlayCardMenuItems(gameScreen, playButton)
            // Items are set GONE before being added, so the panel's contents start hidden.
            for (menuItem in playMenuItems) {
                menuItem.visibility = Visibility.GONE
                playButton.addView(menuItem)
            }
            // card_menu_background is assigned after construction, separately from the
            // background_play drawable passed to the constructor.
            playButton.backgroundDrawable = AssetManager.instance.getDrawable(R.drawable.card_menu_background)
            playButton.id = R.id.play_menu
            world.addView(playButton)

            // Shop combo: its button sits in the middle of the card row and its panel uses the
            // taller settings geometry.
            val shoppingButton = ButtonMenuCombo(
                world,
                getShoppingCardButtonLayoutConstraints(foregroundViewportWidth),
                getShoppingMenuLayoutConstraints(foregroundViewportWidth, foregroundViewportHeight),
                AssetManager.instance.getDrawable(R.drawable.background_shop),
                gameScreen
            )
            val shoppingMenuItems = getShoppingCardMenuItems(gameScreen, shoppingButton)
            for (menuItem in shoppingMenuItems) {
                menuItem.visibility = Visibility.GONE
                shoppingButton.addView(menuItem)
            }
            shoppingButton.backgroundDrawable = AssetManager.instance.getDrawable(R.drawable.card_menu_background)
            shoppingButton.id = R.id.shop_menu
            world.addView(shoppingButton)

            // Settings combo: its button is the rightmost of the three card-row buttons.
            val settingsButton = ButtonMenuCombo(
                world,
                getSettingsCardButtonLayoutConstraints(foregroundViewportWidth),
                getSettingsMenuLayoutConstraints(foregroundViewportWidth, foregroundViewportHeight),
                 AssetManager.instance.getDrawable(R.drawable.background_settings),
                gameScreen
            )
            val settingsMenuItems = getSettingsCardMenuItems(gameScreen, settingsButton)
            for (menuItem in settingsMenuItems) {
                menuItem.visibility = Visibility.GONE
                settingsButton.addView(menuItem)
            }
            settingsButton.backgroundDrawable = AssetManager.instance.getDrawable(R.drawable.card_menu_background)
            settingsButton.id = R.id.settings_menu
            world.addView(settingsButton)

            // Unlike the three combos above, this menu itself also starts GONE, along with its
            // items.
            val settingsMenuButton = SettingsMenu(
                world,
                getSettingsMenuCardButtonLayoutConstraint(foregroundViewportWidth),
                getSettingsMenuCardLayoutConstraints(foregroundViewportWidth),
                 AssetManager.instance.getDrawable(R.drawable.background_settings)
            )
            settingsMenuButton.visibility = Visibility.GONE
            // The item layout depends on settingsMenuButton's constraints and its ICON_HEIGHT, so
            // the menu must be constructed before its items are built.
            val inGameSettingsItems = getInGameSettingsButtonItems(gameScreen, settingsMenuButton)
            for (menuItem in inGameSettingsItems) {
                menuItem.visibility = Visibility.GONE
                settingsMenuButton.addView(menuItem)
            }
            settingsMenuButton.backgroundDrawable = AssetManager.instance.getDrawable(R.drawable.card_menu_background)
            settingsMenuButton.id = R.id.settings_menu_in_game
            world.addView(settingsMenuButton)

            // The splash is added last of all the foreground views.
            val splash = SplashView(
                gameScreen,
                AssetManager.instance.getDrawable(R.drawable.splash_background),
                AssetManager.instance.getDrawable(CastleGame.RALVEVAN_1024)
            )
            world.addView(splash)
        }

        fun setupMenus(gameScreen: GameScreen) {

        }

        @JvmStatic
        fun getPlayCardButtonLayoutConstraints(foregroundViewportWidth: Float): LayoutConstraints {
            // Together with the shop and settings buttons this forms a row of three cards with 0.2
            // card widths between them: play spans centre - 1.7W to centre - 0.7W, shop about
            // centre - 0.5W to centre + 0.5W, and settings centre + 0.7W to centre + 1.7W.
            return LayoutConstraints(
                foregroundViewportWidth/2 - Card.WIDTH * 1.7f,
                Card.CARD_Y,
                Card.WIDTH,
                Card.HEIGHT
            )
        }

        @JvmStatic
        fun getPlayCardMenuItems(gameScreen: GameScreen, playButton: ButtonMenuCombo): Array<View> {
            val world = gameScreen.world
            val easyImage = AssetManager.instance.getDrawable(R.drawable.button_easy)
            val hardImage = AssetManager.instance.getDrawable(R.drawable.button_hard)
            val passAndPlayImage = AssetManager.instance.getDrawable(R.drawable.button_pass_and_play)
            val backgroundImage = AssetManager.instance.getDrawable(R.drawable.background_card)

            // The text view is built here but is not part of the returned array.
            val themeTextViewLC = LayoutConstraints(
                x = playButton.width/4,
                y = 0f,
                width = playButton.width/2,
                height = 50f,
                marginBottom = 50f,
                alignParentStart = true,
                alignParentBottom = true
            )
            val themeTextView = TextView(world, themeTextViewLC, AssetManager.instance.getFont(CastleGame.MAIN_FONT))
            themeTextView.text = "THEME"

            // With PLAY_MENU_WIDTH 1280 one ninth is about 142.2, so this button starts at x 142.2
            // and is about 426.7 wide.
            val easyButtonLayoutConstraints = LayoutConstraints(
                x = PLAY_MENU_WIDTH/9f,
                y = PLAY_MENU_HEIGHT/9f*5f,
                width = PLAY_MENU_WIDTH/9f*3f,
                height = PLAY_MENU_HEIGHT/9f*3f
            )
            val easyButton = MenuItemView(world, easyButtonLayoutConstraints, easyImage)
            // Each button gets its own clone of the card background, so the buttons do not share
            // one drawable instance.
            easyButton.backgroundDrawable = backgroundImage.clone()
            easyButton.color = CastleGame.GREY
            easyButton.id = R.drawable.button_easy
            // All three play choices start highlighted.
            easyButton.highlighted = true

            val hardButtonLayoutConstraints = LayoutConstraints(
                x = PLAY_MENU_WIDTH/9f*5f,
                y = PLAY_MENU_HEIGHT/9f*5f,
                width = PLAY_MENU_WIDTH/9f*3f,
                height = PLAY_MENU_HEIGHT/9f*3f
            )
            val hardButton = MenuItemView(world, hardButtonLayoutConstraints, hardImage)
            hardButton.backgroundDrawable = backgroundImage.clone()
            hardButton.color = CastleGame.RED
            hardButton.id = R.drawable.button_hard
            hardButton.highlighted = true

            val passAndPlayLayoutConstraints = LayoutConstraints(
                x = PLAY_MENU_WIDTH/9f*3f,
                y = PLAY_MENU_HEIGHT/9f*1f,
                width = PLAY_MENU_WIDTH/9f*3f,
                height = PLAY_MENU_HEIGHT/9f*3f
            )
            val passAndPlayButton = MenuItemView(world, passAndPlayLayoutConstraints, passAndPlayImage)
            passAndPlayButton.backgroundDrawable = backgroundImage.clone()
            passAndPlayButton.color = CastleGame.PURPLE
            passAndPlayButton.id = R.id.button_pass_and_play
            passAndPlayButton.highlighted = true
            return arrayOf(easyButton, hardButton, passAndPlayButton)
        }

        @JvmStatic
        fun getPlayMenuLayoutConstraints(foregroundViewportWidth: Float, foregroundViewportHeight: Float): LayoutConstraints {
            // Centres a PLAY_MENU_WIDTH by PLAY_MENU_HEIGHT panel in the foreground viewport.
            return LayoutConstraints(
                foregroundViewportWidth/2 - PLAY_MENU_WIDTH/2f,
                foregroundViewportHeight/2 - PLAY_MENU_HEIGHT/2f,
                PLAY_MENU_WIDTH,
                PLAY_MENU_HEIGHT
            )
        }

        @JvmStatic
        fun getSettingsCardButtonLayoutConstraints(foregroundViewportWidth: Float): LayoutConstraints {
            // Rightmost of the three card-row buttons, starting 0.7 card widths right of centre.
            return LayoutConstraints(
                foregroundViewportWidth/2 + Card.WIDTH * 0.7f,
                Card.CARD_Y,
                Card.WIDTH,
                Card.HEIGHT
            )
        }

        @JvmStatic
        fun getSettingsCardMenuItems(gameScreen: GameScreen, settingsButton: ButtonMenuCombo): Array<View> {
            val world = gameScreen.world
            val legion = AssetManager.instance.getDrawable(R.drawable.grim_reaper)
            val samurai = AssetManager.instance.getDrawable(R.drawable.samurai_helmet)
            val flame = AssetManager.instance.getDrawable(R.drawable.fire)
            val backgroundImage = AssetManager.instance.getDrawable(R.drawable.background_card)

            val themeTextViewLC = LayoutConstraints(
                x = settingsButton.width/4,
                y = 0f,
                width = settingsButton.width/2,
                height = 50f,
                marginBottom = 50f,
                alignParentStart = true,
                alignParentBottom = true
            )
            val themeTextView = TextView(world, themeTextViewLC, AssetManager.instance.getFont(CastleGame.MAIN_FONT))
            themeTextView.text = "THEME"

            // Default theme takes the upper-left cell, flame the upper-right and japanese the
            // centred lower cell, matching the play menu's easy, hard and pass and play cells.
            val defaultThemeViewLayoutConstraints = LayoutConstraints(
                x = PLAY_MENU_WIDTH/9f,
                y = PLAY_MENU_HEIGHT/9f*5f,
                width = PLAY_MENU_WIDTH/9f*3f,
                height = PLAY_MENU_HEIGHT/9f*3f
            )
            val defaultThemeView = MenuItemView(world, defaultThemeViewLayoutConstraints, legion)
            defaultThemeView.backgroundDrawable = backgroundImage.clone()
            defaultThemeView.color = CastleGame.GREY
            defaultThemeView.id = R.id.theme_default

            val flameThemeViewLayoutConstraints = LayoutConstraints(
                x = PLAY_MENU_WIDTH/9f*5f,
                y = PLAY_MENU_HEIGHT/9f*5f,
                width = PLAY_MENU_WIDTH/9f*3f,
                height = PLAY_MENU_HEIGHT/9f*3f
            )
            val flameThemeView = MenuItemView(world, flameThemeViewLayoutConstraints, flame)
            flameThemeView.backgroundDrawable = backgroundImage.clone()
            flameThemeView.color = CastleGame.RED
            flameThemeView.id = R.id.theme_flame

            val japaneseThemeViewLayoutConstraints = LayoutConstraints(
                x = PLAY_MENU_WIDTH/9f*3f,
                y = PLAY_MENU_HEIGHT/9f*1f,
                width = PLAY_MENU_WIDTH/9f*3f,
                height = PLAY_MENU_HEIGHT/9f*3f
            )
            val japaneseThemeView = MenuItemView(world, japaneseThemeViewLayoutConstraints, samurai)
            japaneseThemeView.backgroundDrawable = backgroundImage.clone()
            japaneseThemeView.color = CastleGame.PURPLE
            japaneseThemeView.id = R.id.theme_japanese
            // Only the default theme starts highlighted, which leaves it as the initially selected
            // choice among the three.
            defaultThemeView.highlighted = true

            return arrayOf(themeTextView, defaultThemeView, flameThemeView, japaneseThemeView)
        }

        @JvmStatic
        fun getSettingsMenuCardButtonLayoutConstraint(foregroundViewportWidth: Float): LayoutConstraints {
            // Places the in-game settings button at the right end of the card row, with its right
            // edge 55 units in from the foreground's right edge.
            return LayoutConstraints(
                foregroundViewportWidth - 55 - Card.WIDTH,
                Card.CARD_Y,
                Card.WIDTH,
                Card.HEIGHT
            )
        }

        @JvmStatic
        fun getSettingsMenuCardLayoutConstraints(foregroundViewportWidth: Float): LayoutConstraints {
            // Shares x with the play card button but is twice a card's height, leaving room for
            // the two stacked icons.
            return LayoutConstraints(
                foregroundViewportWidth/2 - Card.WIDTH * 1.7f,
                Card.CARD_Y,
                Card.WIDTH,
                Card.HEIGHT * 2
            )
        }

        @JvmStatic
        fun getSettingsMenuLayoutConstraints(foregroundViewportWidth: Float, foregroundViewportHeight: Float): LayoutConstraints {
            // Makes the panel 1.25 times PLAY_MENU_HEIGHT and shifts it up less than half its
            // height. With a 1080 high foreground and PLAY_MENU_HEIGHT 720: y = 540 - 400 = 140
            // and height = 900, so the panel spans 140 to 1040 and reaches 500 above centre but
            // only 400 below.
            return LayoutConstraints(
                foregroundViewportWidth/2 - PLAY_MENU_WIDTH/2f,
                foregroundViewportHeight/2 - PLAY_MENU_HEIGHT/1.8f,
                PLAY_MENU_WIDTH,
                PLAY_MENU_HEIGHT/0.8f
            )
        }

        @JvmStatic
        fun getInGameSettingsButtonItems(gameScreen: GameScreen, settingsMenu: SettingsMenu): Array<View> {

            // Both sides use the menu width, so the icons are square and half the menu wide.
            val ICON_WIDTH = settingsMenu.layoutConstraints.width/2f
            val ICON_HEIGHT = settingsMenu.layoutConstraints.width/2f

            val world = gameScreen.world
            val volumeButtonImage  = AssetManager.instance.getDrawable(R.drawable.ic_volume)
            val volumeMuteButtonImage  = AssetManager.instance.getDrawable(R.drawable.ic_volume_mute)
            val homeButtonImage  = AssetManager.instance.getDrawable(R.drawable.ic_home)
            // The icon drawables are tinted grey here as well as on the buttons that use them.
            volumeButtonImage.color = CastleGame.GREY
            volumeMuteButtonImage.color = CastleGame.GREY
            homeButtonImage.color = CastleGame.GREY

            // Vertical placement uses the menu's ICON_HEIGHT member, not the local one above; home
            // is placed at 1.5 times the menu height, so it sits above volume.
            val volumeButtonLC = LayoutConstraints(
                x = 0f,
                y = settingsMenu.layoutConstraints.height-settingsMenu.ICON_HEIGHT/2,
                width = ICON_WIDTH,
                height = ICON_HEIGHT,
                alignParentBottom = true
            )
            // The toggle is given both the sound-on and muted images to switch between.
            val volumeButton = ToggleButton(world, volumeButtonLC, volumeButtonImage, volumeMuteButtonImage)
            // Copies only the grey's RGB channels and forces alpha to 1, so the toggle is fully
            // opaque whatever alpha GREY has.
            volumeButton.color = Color(CastleGame.GREY.r, CastleGame.GREY.g, CastleGame.GREY.b, 1f)
            volumeButton.id = R.id.button_volume

            val homeButtonLC = LayoutConstraints(
                x = 0f,
                y = settingsMenu.layoutConstraints.height*1.5f-settingsMenu.ICON_HEIGHT/2,
                width = ICON_WIDTH,
                height = ICON_HEIGHT,
                alignParentBottom = true
            )
            // Home is a plain Button whose image is set through restDrawable instead of the
            // constructor.
            val homeButton = Button(world, homeButtonLC)
            homeButton.restDrawable = homeButtonImage
            homeButton.color = CastleGame.GREY
            homeButton.id = R.id.button_home

            return arrayOf(volumeButton, homeButton)
        }

        @JvmStatic
        fun getShoppingCardButtonLayoutConstraints(foregroundViewportWidth: Float): LayoutConstraints {
            // Centres the shop card on the foreground's horizontal middle.
            return LayoutConstraints(
                foregroundViewportWidth/2 - (Card.WIDTH) * 0.500001f, // just over half a card width
                Card.CARD_Y,
                Card.WIDTH,
                Card.HEIGHT
            )
        }

        @JvmStatic
        fun getShoppingMenuLayoutConstraints(foregroundViewportWidth: Float, foregroundViewportHeight: Float): LayoutConstraints {
            // Shop and settings panels share one geometry, so changing the settings panel moves
            // the shop panel too.
            return getSettingsMenuLayoutConstraints(foregroundViewportWidth, foregroundViewportHeight)
        }

        @JvmStatic
        fun getShoppingCardMenuItems(gameScreen: GameScreen, shoppingButton: ButtonMenuCombo): Array<View> {
            val world = gameScreen.world
            val cardSlot = AssetManager.instance.getDrawable(R.drawable.card_slot)
            val samurai = AssetManager.instance.getDrawable(R.drawable.samurai_helmet)
            val flame = AssetManager.instance.getDrawable(R.drawable.fire)
            val backgroundImage = AssetManager.instance.getDrawable(R.drawable.background_card)

            val shoppingTextViewLC = LayoutConstraints(
                x = shoppingButton.width/4,
                y = 0f,
                width = shoppingButton.width/2,
                height = 50f,
                marginBottom = 50f,
                alignParentStart = true,
                alignParentBottom = true
            )
            val shoppingTextView = TextView(world, shoppingTextViewLC, AssetManager.instance.getFont(CastleGame.MAIN_FONT))
            shoppingTextView.text = "SHOP"

            val flameShoppingViewLayoutConstraints = LayoutConstraints(
                x = PLAY_MENU_WIDTH/9f,
                y = PLAY_MENU_HEIGHT/9f*5f,
                width = PLAY_MENU_WIDTH/9f*3f,
                height = PLAY_MENU_HEIGHT/9f*3f
            )
            val flameShoppingView = ShoppingView(world, flameShoppingViewLayoutConstraints, flame)
            flameShoppingView.backgroundDrawable = backgroundImage.clone()
            flameShoppingView.color = CastleGame.RED
            flameShoppingView.id = R.id.shopping_flame

            val japaneseShoppingViewLayoutConstraints = LayoutConstraints(
                x = PLAY_MENU_WIDTH/9f*5f,
                y = PLAY_MENU_HEIGHT/9f*5f,
                width = PLAY_MENU_WIDTH/9f*3f,
                height = PLAY_MENU_HEIGHT/9f*3f
            )
            val japaneseShoppingView = ShoppingView(world, japaneseShoppingViewLayoutConstraints, samurai)
            japaneseShoppingView.backgroundDrawable = backgroundImage.clone()
            japaneseShoppingView.color = CastleGame.PURPLE
            japaneseShoppingView.id = R.id.shopping_japanese

            // Both extra-card offers show the same cardSlot drawable and differ only in colour and
            // id.
            val extraCard1LayoutConstraints = LayoutConstraints(
                x = PLAY_MENU_WIDTH/9f*1f,
                y = PLAY_MENU_HEIGHT/9f*1f,
                width = PLAY_MENU_WIDTH/9f*3f,
                height = PLAY_MENU_HEIGHT/9f*3f
            )
            val extraCard1ShoppingView = ShoppingView(world, extraCard1LayoutConstraints, cardSlot)
            extraCard1ShoppingView.backgroundDrawable = backgroundImage.clone()
            extraCard1ShoppingView.color = CastleGame.GREEN
            extraCard1ShoppingView.id = R.id.shopping_card_1

            val extraCard2LayoutConstraints = LayoutConstraints(
                x = PLAY_MENU_WIDTH/9f*5f,
                y = PLAY_MENU_HEIGHT/9f*1f,
                width = PLAY_MENU_WIDTH/9f*3f,
                height = PLAY_MENU_HEIGHT/9f*3f
            )
            val extraCard2ShoppingView = ShoppingView(world, extraCard2LayoutConstraints, cardSlot)
            extraCard2ShoppingView.backgroundDrawable = backgroundImage.clone()
            extraCard2ShoppingView.color = CastleGame.BLUE
            extraCard2ShoppingView.id = R.id.shopping_card_2

            return arrayOf(shoppingTextView, flameShoppingView, japaneseShoppingView, extraCard1ShoppingView, extraCard2ShoppingView)
        }

        @JvmStatic
        fun getSignLayoutConstraints(
            foregroundViewportWidth: Float,
            foregroundViewportHeight: Float,
            signDrawable: Drawable
        ) : LayoutConstraints {
            // Centres the sign horizontally and keeps a gap of one twentieth of the foreground
            // height between its top and the top edge.
            return LayoutConstraints(
                x = foregroundViewportWidth / 2 - signDrawable.width / 2,
                y = foregroundViewportHeight - (signDrawable.height + foregroundViewportHeight / 20f),
                width = signDrawable.width,
                height = signDrawable.height
            )
        }

        @JvmStatic
        fun getInventoryBoxPosition(position: Int, total: Int, viewportHeight: Float): Float {
            return (viewportHeight - GROUND_HEIGHT) / (total * 2) * (position * 2 - 1) - InventoryBox.HEIGHT / 2 + GROUND_HEIGHT
        }

    }
}
