package com.ralvevan.castlewars.model

import com.ralvevan.castlewars.BasicDeck
import com.ralvevan.castlewars.CastleGame
import com.ralvevan.castlewars.add
import com.ralvevan.castlewars.persistence.Settings
import com.ralvevan.castlewars.shuffle
import com.ralvevan.castlewars.view.Card
import com.ralvevan.library.game.AssetManager
import com.ralvevan.library.game.World
import java.util.ArrayList
import java.util.LinkedList

/**
 * Constructs all the necessary cards for a given deck
 */
class Deck(val world: World) {
  private var cards = ArrayList<Card>()
  /**
   * Played cards wait here until drawCard merges them back. This list is only ever appended to or
   * emptied as a whole.
   */
  private var discardPile = LinkedList<Card>()

  /**
   * This init block must stay below the cards and discardPile declarations. Kotlin runs
   * initializers in declaration order, so moving it above them would make reload() touch fields
   * that are still null.
   */
  init {
    reload()
  }

  /**
   * draws a card from the random deck
   * and returns that card
   */
  fun drawCard(): Card {
    //if the main deck is running low, add discards back into deck
    if (cards.size < 2) {
      // The refill runs while fewer than two cards remain, so a last single card is mixed in with
      // the discards instead of being forced as the next draw. If both lists are empty, the draw
      // list stays empty and removeAt(0) throws IndexOutOfBoundsException.
      cards.addAll(discardPile)
      // Clearing only after addAll keeps the discards from being lost. Without the clear, each
      // card would sit in both lists and could be drawn twice.
      discardPile.clear()
      // Because a uniformly random index is picked on every draw, the order of the list does not
      // change any card's chance of being drawn.
      cards.shuffle()
    }

    //choose a random card from the list
    val position = (Math.random() * cards.size).toInt()
    //return the card that was drawn
    return cards.removeAt(position)
  }

  /**
   * add a card to the discard pile
   */
  fun discard(card: Card) {
    // Discarded cards come back into play only when drawCard refills from this pile.
    discardPile.add(card)
  }

  // each card is added the given number of times
  fun addDefaultCards() {
    // In these lists, the player's own losses are negative, as with RESERVE's selfWall = -4.
    // Enemy losses are positive enemy* amounts matching the minus sign in the text, as
    // with DESTROY GEMS: "-16 ENEMY GEMS" with enemyGems = 16. Stealing sets both sides to
    // the same amount, as BURGLAR does with 8. Drawables may be shared: CREATE GEMS and
    // DESTROY GEMS both use WHITE_GEM.
    val assetManager = AssetManager.getInstance()

    // ASSASSIN (-1 random enemy person)
    cards.add(Card("ASSASSIN", CardType.WEAPON, world, "-1 RANDOM\nENEMY PERSON", assetManager.getDrawable(
            CastleGame.IC_ASSASSIN), flags = Card.ENEMY_PEOPLE, commands = { _, enemy -> BasicDeck.assassin(enemy) }, cost = 20), 1)

    // BURGLAR (steals res)
    cards.add(Card("BURGLAR", CardType.WEAPON, world, "STEAL 8 OF EACH\nENEMY RESOURCE", assetManager.getDrawable(
            CastleGame.IC_BURGLAR), selfStones = 8, selfGems = 8, selfWeapons = 8, enemyStones = 8,
            enemyGems = 8, enemyWeapons = 8, cost = 18), 1)

    // CATAPULT
    cards.add(Card("CATAPULT", CardType.WEAPON, world, "+12 ATTACK", assetManager.getDrawable(
            CastleGame.IC_CATAPULT), enemyAttackEither = 12, cost = 24), 3)

    // LEGION
    cards.add(Card("LEGION", CardType.WEAPON, world, "+16 ATTACK", assetManager.getDrawable(
            CastleGame.IC_LEGION), enemyAttackEither = 16, cost = 30), 2)

    // RAID (1 enemy resource)
    cards.add(Card("RAID", CardType.WEAPON, world, "-24 RANDOM\nENEMY RESOURCE", assetManager.getDrawable(
            CastleGame.IC_RAID), cost = 14, commands = { _, enemy -> BasicDeck.raid(enemy) }), 1)

    // RAM
    cards.add(Card("RAM", CardType.WEAPON, world, "+6 ATTACK", assetManager.getDrawable(
            CastleGame.IC_RAM), enemyAttackEither = 6, cost = 12), 3)

    // RECRUITER (+1 soldier)
    cards.add(Card("RECRUITER", CardType.WEAPON, world, "+1 SOLDIER", assetManager.getDrawable(
            CastleGame.IC_RECRUITER), selfArmyMen = 1, cost = 16), 2)

    // SPEARMAN
    cards.add(Card("SPEARMAN ", CardType.WEAPON, world, "+2 ATTACK", assetManager.getDrawable(
            CastleGame.IC_SPEARMAN), enemyAttackEither = 2, cost = 4), 3)

    // THIEF (steals res)
    cards.add(Card("THIEF ", CardType.WEAPON, world, "STEAL 24 OF EACH\nENEMY RESOURCE", assetManager.getDrawable(
            CastleGame.IC_THIEF), selfStones = 24, selfGems = 24, selfWeapons = 24, enemyStones = 24,
            enemyGems = 24, enemyWeapons = 24, cost = 54), 1)

    // TREBUCHET
    cards.add(Card("TREBUCHET ", CardType.WEAPON, world, "+20 ATTACK", assetManager.getDrawable(
            CastleGame.IC_TREBUCHET), enemyAttackEither = 20, cost = 40), 1)

    // BLAST
    cards.add(Card("BLAST", CardType.MAGIC, world, "+8 ATTACK", assetManager.getDrawable(
            CastleGame.IC_BLAST), enemyAttackEither = 8, cost = 16), 1)

    // CREATE GEMS (+16 resources)
    cards.add(Card("CREATE GEMS", CardType.MAGIC, world, "+16 GEMS", assetManager.getDrawable(
            CastleGame.WHITE_GEM), selfGems = 16, cost = 10), 3)

    // CREATE STONES (+16 resources)
    cards.add(Card("CREATE STONES", CardType.MAGIC, world, "+16 STONES", assetManager.getDrawable(
            CastleGame.STONE), selfStones = 16, cost = 10), 3)

    // CREATE WEAPONS (+16 resources)
    cards.add(Card("CREATE WEAPONS", CardType.MAGIC, world, "+16 WEAPONS", assetManager.getDrawable(
            CastleGame.SWORD), selfWeapons = 16, cost = 10), 3)

    // DESTROY GEMS (-16 enemy resources)
    cards.add(Card("DESTROY GEMS", CardType.MAGIC, world, "-16 ENEMY\nGEMS", assetManager.getDrawable(
            CastleGame.WHITE_GEM), enemyGems = 16, cost = 10), 2)

    // DESTROY STONES (-16 enemy resources)
    cards.add(Card("DESTROY STONES", CardType.MAGIC, world, "-16 ENEMY\nSTONES", assetManager.getDrawable(
            CastleGame.STONE), enemyStones = 16, cost = 10), 2)

    // DESTROY WEAPONS (-16 enemy resources)
    cards.add(Card("DESTROY WEAPONS", CardType.MAGIC, world, "-16 ENEMY\nWEAPONS", assetManager.getDrawable(
            CastleGame.SWORD), enemyWeapons = 16, cost = 10), 2)

    // HAT TRICK (+4 all)
    cards.add(Card("HAT TRICK", CardType.MAGIC, world, "+4 ALL\nRESOURCES", assetManager.getDrawable(
            CastleGame.IC_TOP_HAT), selfStones = 4, selfGems = 4, selfWeapons = 4, cost = 4), 3)

    // LIGHTNING STRIKE
    cards.add(Card("LIGHTNING STRIKE", CardType.MAGIC, world, "+16 ATTACK", assetManager.getDrawable(
            CastleGame.IC_LIGHTNING), enemyAttackEither = 16, cost = 32), 1)

    // MAGE (+1 wizard)
    cards.add(Card("MAGE", CardType.MAGIC, world, "+1 WIZARD", assetManager.getDrawable(
            CastleGame.WIZARD), selfWizards = 1, cost = 16), 2)

    // ARCHITECT
    cards.add(Card("ARCHITECT", CardType.CONSTRUCTION, world, "+1 BUILDER", assetManager.getDrawable(
            CastleGame.IC_ARCHITECT), selfBuilders = 1, cost = 16), 2)

    // BARRIER (increase wall)
    cards.add(Card("BARRIER", CardType.CONSTRUCTION, world, "+4 WALL", assetManager.getDrawable(
            CastleGame.IC_BARRIER), selfWall = 4, cost = 8), 3)

    // CASTLE (increase castle)
    cards.add(Card("CASTLE", CardType.CONSTRUCTION, world, "+20 CASTLE", assetManager.getDrawable(
            CastleGame.IC_CASTLE), selfCastle = 20, cost = 36), 3)

    // FORTIFY (increase castle)
    cards.add(Card("FORTIFY", CardType.CONSTRUCTION, world, "+12 CASTLE", assetManager.getDrawable(
            CastleGame.IC_FORTIFY), selfCastle = 12, cost = 20), 3)

    // GREAT WALL (increase wall)
    cards.add(Card("GREAT WALL", CardType.CONSTRUCTION, world, "+18 WALL", assetManager.getDrawable(
            CastleGame.IC_GREAT_WALL), selfWall = 18, cost = 30), 2)

    // REINFORCE (increase castle)
    cards.add(Card("REINFORCE", CardType.CONSTRUCTION, world, "+6 CASTLE", assetManager.getDrawable(
            CastleGame.IC_REINFORCE), selfCastle = 6, cost = 10), 3)

    // RESERVE (add to castle, subtract from wall)
    cards.add(Card("RESERVE", CardType.CONSTRUCTION, world, "+8 CASTLE\n-4 WALL", assetManager.getDrawable(
            CastleGame.IC_RESERVE), selfWall = -4, selfCastle = 8, cost = 8), 1)

    // SABOTAGE (damage enemy castle + add to mine)
    cards.add(Card("SABOTAGE", CardType.CONSTRUCTION, world, "+8 CASTLE\n-4 ENEMY CASTLE", assetManager.getDrawable(
            CastleGame.IC_SABOTAGE), selfCastle = 8, enemyCastle = 4, cost = 20), 1)

    // STRONG HOLD (increase both castle and wall)
    cards.add(Card("STRONG HOLD", CardType.CONSTRUCTION, world, "+10 CASTLE\n+10 WALL", assetManager.getDrawable(
            CastleGame.IC_STRONGHOLD), selfWall = 10, selfCastle = 10, cost = 36), 1)

    // WALL (increase wall)
    cards.add(Card("WALL", CardType.CONSTRUCTION, world, "+10 WALL", assetManager.getDrawable(
            CastleGame.IC_WALL), selfWall = 10, cost = 20), 2)

    // BLACK PLAGUE (-1 for all enemy people)
    cards.add(Card("BLACK PLAGUE", CardType.SPECIAL_MAGIC, world, "-1 ALL ENEMY\nPEOPLE", assetManager.getDrawable(
            CastleGame.IC_BLACK_PLAGUE), enemyArmyMen = 1, enemyWizards = 1, enemyBuilders = 1, cost = 72), 1)

    // DUPLICATE (x2 existing wall)
    cards.add(Card("DUPLICATE", CardType.SPECIAL_CONSTRUCTION, world, "DOUBLE\nWALL HEIGHT", assetManager.getDrawable(
            CastleGame.IC_DUPLICATE), commands = { player, _ -> BasicDeck.duplicate(player) }, cost = 52), 1)

    // JERICHO (destroy enemy wall)
    cards.add(Card("JERICHO", CardType.SPECIAL_WEAPON, world, "DESTROY ENEMY WALL", assetManager.getDrawable(
            CastleGame.IC_JERICHO), enemyWall = 100, cost = 64), 1)

    // MERLIN
    cards.add(Card("MERLIN", CardType.SPECIAL_MAGIC, world, "+32 ATTACK", assetManager.getDrawable(
            CastleGame.IC_MERLIN), enemyAttackEither = 32, cost = 64), 1)

    // TROJAN HORSE (damage enemy castle)
    cards.add(Card("TROJAN HORSE", CardType.SPECIAL_WEAPON, world, "-20 ENEMY\nCASTLE", assetManager.getDrawable(
            CastleGame.IC_TROJAN_HORSE), enemyCastle = 20, cost = 56), 1)
  }

  /**
   * This appends to the current draw list without clearing it, so calling it outside reload() adds
   * a second set of copies.
   */
  fun addJapaneseCards() {
    val assetManager = AssetManager.getInstance()

    // weapons
    // ASHIGARU
    cards.add(Card("ASHIGARU", CardType.WEAPON, world, "+6 ATTACK", assetManager.getDrawable(
            CastleGame.IC_ASHIGARU), enemyAttackEither = 6, cost = 12), 3)

    // DOJO (soldiers)
    cards.add(Card("DOJO", CardType.WEAPON, world, "+2 SOLDIER", assetManager.getDrawable(
            CastleGame.IC_DOJO), selfArmyMen = 2, cost = 32), 2)

    // KATANA
    cards.add(Card("KATANA", CardType.WEAPON, world, "+12 ATTACK", assetManager.getDrawable(
            CastleGame.IC_KATANA), enemyAttackEither = 12, cost = 22), 2)

    // SAMURAI
    cards.add(Card("SAMURAI", CardType.WEAPON, world, "+18 ATTACK", assetManager.getDrawable(
            CastleGame.IC_SAMURAI), enemyAttackEither = 18, cost = 34), 1)

    // SHURIKEN
    cards.add(Card("SHURIKEN", CardType.WEAPON, world, "+10 ATTACK", assetManager.getDrawable(
            CastleGame.IC_SHURIKEN), enemyAttackEither = 10, cost = 18), 3)


    // magic
    // QUARRY (+24 stone)
    cards.add(Card("QUARRY", CardType.MAGIC, world, "+24 STONE", assetManager.getDrawable(
            CastleGame.IC_QUARRY), selfStones = 24, cost = 14), 2)

    // RICE PADDY (+24 weapons)
    cards.add(Card("RICE PADDY", CardType.MAGIC, world, "+24 WEAPONS", assetManager.getDrawable(
            CastleGame.IC_RICE_PADDY), selfWeapons = 24, cost = 14), 2)

    // SEPPUKU (-1 soldier +2 wizards)
    cards.add(Card("SEPPUKU", CardType.MAGIC, world, "-1 SOLDIER\n+2 WIZARD", assetManager.getDrawable(
            CastleGame.IC_SEPPUKU), selfArmyMen = -1, selfWizards = 2, cost = 30), 1)

    // SHRINE (+2 wizards)
    cards.add(Card("SHRINE", CardType.MAGIC, world, "+2 WIZARD", assetManager.getDrawable(
            CastleGame.IC_SHRINE), selfWizards = 2, cost = 32), 2)

    // TEMPLE (+24 gems)
    cards.add(Card("TEMPLE", CardType.MAGIC, world, "+24 GEMS", assetManager.getDrawable(
            CastleGame.IC_TEMPLE), selfGems = 24, cost = 14), 2)


    // construction
    // CITADEL (castle)
    cards.add(Card("CITADEL", CardType.CONSTRUCTION, world, "+15 CASTLE", assetManager.getDrawable(
            CastleGame.IC_CITADEL), selfCastle = 15, cost = 26), 1)

    // FORTRESS (castle)
    cards.add(Card("FORTRESS", CardType.CONSTRUCTION, world, "+8 CASTLE", assetManager.getDrawable(
            CastleGame.IC_FORTRESS), selfCastle = 8, cost = 14), 2)

    // MONASTERY (builders)
    cards.add(Card("MONASTERY", CardType.CONSTRUCTION, world, "+2 BUILDERS", assetManager.getDrawable(
            CastleGame.IC_MONASTERY), selfBuilders = 2, cost = 32), 2)

    // RAMPART (wall)
    cards.add(Card("RAMPART", CardType.CONSTRUCTION, world, "+15 WALL", assetManager.getDrawable(
            CastleGame.IC_RAMPART), selfWall = 15, cost = 26), 1)

    // STOCKADE (wall)
    cards.add(Card("STOCKADE", CardType.CONSTRUCTION, world, "+8 WALL", assetManager.getDrawable(
            CastleGame.IC_STOCKADE), selfWall = 8, cost = 14), 3)


    // special
    // DRAGON
    cards.add(Card("DRAGON", CardType.SPECIAL_MAGIC, world, "+40 ATTACK", assetManager.getDrawable(
            CastleGame.IC_DRAGON), enemyAttackEither = 40, cost = 74), 1)

    // NINJA
    cards.add(Card("NINJA", CardType.SPECIAL_WEAPON, world, "-3 ENEMY\nWIZARDS", assetManager.getDrawable(
            CastleGame.IC_NINJA), enemyWizards = 3, cost = 64), 1)

    // SHOGUN
    cards.add(Card("SHOGUN", CardType.SPECIAL_MAGIC, world, "+24 EACH\nRESOURCE", assetManager.getDrawable(
            CastleGame.IC_SHOGUN), selfStones = 24, selfGems = 24, selfWeapons = 24, cost = 48), 1)
  }

  /**
   * This appends to the draw list like addJapaneseCards, so calling it outside reload() also
   * duplicates the pack.
   */
  fun addFlameCards() {
    val assetManager = AssetManager.getInstance()

    // weapon
    // FIRE (+6 attack)
    cards.add(Card("FIRE", CardType.WEAPON, world, "+6 ATTACK", assetManager.getDrawable(
            CastleGame.IC_FIRE), enemyAttackEither = 6, cost = 12), 3)

    // FIRE ARROWS (+10 attack)
    cards.add(Card("FIRE ARROWS", CardType.WEAPON, world, "+10 ATTACK", assetManager.getDrawable(
            CastleGame.IC_FIRE_ARROW), enemyAttackEither = 10, cost = 18), 3)

    // FLAME LEGION (+2 soldiers)
    cards.add(Card("FLAME LEGION", CardType.WEAPON, world, "+2 SOLDIER", assetManager.getDrawable(
            CastleGame.IC_FLAME_LEGION), selfArmyMen = 2, cost = 32), 2)

    // FLAMING AXE (+12 attack)
    cards.add(Card("FLAMING AXE", CardType.WEAPON, world, "+12 ATTACK", assetManager.getDrawable(
            CastleGame.IC_FLAMING_AXE), enemyAttackEither = 12, cost = 22), 2)

    // FLAMING SHOT (+18 attack)
    cards.add(Card("FLAMING SHOT", CardType.WEAPON, world, "+18 ATTACK", assetManager.getDrawable(
            CastleGame.IC_FLAMING_SHOT), enemyAttackEither = 18, cost = 34), 1)

    // magic
    // BLACK SMITH (weapons)
    cards.add(Card("BLACK SMITH", CardType.MAGIC, world, "+24 WEAPONS", assetManager.getDrawable(
            CastleGame.IC_BLACKSMITH), selfWeapons = 24, cost = 14), 2)

    // COAL (gems)
    cards.add(Card("COAL", CardType.MAGIC, world, "+24 GEMS", assetManager.getDrawable(
            CastleGame.IC_COAL), selfGems = 24, cost = 14), 2)

    // FIREBALL (attack)
    cards.add(Card("FIREBALL", CardType.MAGIC, world, "+16 ATTACK", assetManager.getDrawable(
            CastleGame.IC_FIREBALL), enemyAttackEither = 16, cost = 30), 1)

    // FIRE SHAMAN (wizards)
    cards.add(Card("FIRE SHAMAN", CardType.MAGIC, world, "+2 WIZARDS", assetManager.getDrawable(
            CastleGame.IC_SHAMAN), selfWizards = 2, cost = 32), 2)

    // LAVA FLOW (stone)
    cards.add(Card("LAVA FLOW", CardType.MAGIC, world, "+24 STONE", assetManager.getDrawable(
            CastleGame.IC_LAVA_FLOW), selfStones = 24, cost = 14), 2)

    // construction
    // BOILING OIL (wall)
    cards.add(Card("BOILING OIL", CardType.CONSTRUCTION, world, "+15 WALL", assetManager.getDrawable(
            CastleGame.IC_BOILING_OIL), selfWall = 15, cost = 26), 1)

    // BONFIRE (castle)
    cards.add(Card("BONFIRE", CardType.CONSTRUCTION, world, "+15 CASTLE", assetManager.getDrawable(
            CastleGame.IC_BONFIRE), selfCastle = 15, cost = 26), 1)

    // CAMPFIRE (castle)
    cards.add(Card("CAMPFIRE", CardType.CONSTRUCTION, world, "+8 CASTLE", assetManager.getDrawable(
            CastleGame.IC_CAMPFIRE), selfCastle = 8, cost = 14), 3)

    // FORGE (builders)
    cards.add(Card("FORGE", CardType.CONSTRUCTION, world, "+2 BUILDERS", assetManager.getDrawable(
            CastleGame.IC_FORGE), selfBuilders = 2, cost = 32), 2)

    // WALL OF FIRE (wall)
    cards.add(Card("WALL OF FIRE", CardType.CONSTRUCTION, world, "+8 WALL", assetManager.getDrawable(
            CastleGame.IC_WALL_OF_FIRE), selfWall = 8, cost = 14), 3)

    // special
    // INFERNO (resources)
    cards.add(Card("INFERNO", CardType.SPECIAL_MAGIC, world, "-24 EACH\nENEMY RESOURCE", assetManager.getDrawable(
            CastleGame.IC_SWORD), enemyStones = 24, enemyGems = 24, enemyWeapons = 24, cost = 56), 1)

    // METEORS (attack)
    cards.add(Card("METEORS", CardType.SPECIAL_MAGIC, world, "+40 ATTACK", assetManager.getDrawable(
            CastleGame.IC_METEORS), enemyAttackEither = 40, cost = 74), 1)

    // PHEONIX (soldiers)
    cards.add(Card("PHEONIX", CardType.SPECIAL_WEAPON, world, "-1 ENEMY SOLDIER\n+2 SOLDIER", assetManager.getDrawable(
            CastleGame.IC_PHOENIX), enemyArmyMen = 1, selfArmyMen = 2, cost = 64), 1)
  }

  /**
   * Rebuilds the deck from nothing. A card drawn before the reload and discarded after it goes
   * into the new discard pile on top of the fresh copies.
   */
  fun reload() {
    // Both lists are emptied first so repeated reloads do not stack copies of every card.
    cards.clear()
    discardPile.clear()

    addDefaultCards()

    // Purchase flags are read only here, so a pack bought mid-game takes effect at the next
    // reload(). Taking each add's second argument as the copy count, the default set is 66 cards,
    // the flame pack adds 33 and the Japanese pack 32, for 131 with both.
    if (Settings.flamePackPurchased)
      addFlameCards()

    // Runs after the flame check, so with both packs the Japanese copies follow the flame ones in
    // list order. That order has no effect on draws.
    if (Settings.japanesePackPurchased)
      addJapaneseCards()
  }
}
