package com.ralvevan.castlewars.model

import com.ralvevan.castlewars.BasicDeck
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
    // the same amount, as BURGLAR does with 8. Drawable indices may be shared: CREATE GEMS and
    // DESTROY GEMS both use 103.
    val assetManager = AssetManager.getInstance()

    // ASSASSIN (-1 random enemy person)
    cards.add(Card("ASSASSIN", CardType.WEAPON, world, "-1 RANDOM\nENEMY PERSON", assetManager.getDrawable(
            28), flags = Card.ENEMY_PEOPLE, commands = { _, enemy -> BasicDeck.assassin(enemy) }, cost = 20), 1)

    // BURGLAR (steals res)
    cards.add(Card("BURGLAR", CardType.WEAPON, world, "STEAL 8 OF EACH\nENEMY RESOURCE", assetManager.getDrawable(
            57), selfStones = 8, selfGems = 8, selfWeapons = 8, enemyStones = 8,
            enemyGems = 8, enemyWeapons = 8, cost = 18), 1)

    // CATAPULT
    cards.add(Card("CATAPULT", CardType.WEAPON, world, "+12 ATTACK", assetManager.getDrawable(
            89), enemyAttackEither = 12, cost = 24), 3)

    // LEGION
    cards.add(Card("LEGION", CardType.WEAPON, world, "+16 ATTACK", assetManager.getDrawable(
            62), enemyAttackEither = 16, cost = 30), 2)

    // RAID (1 enemy resource)
    cards.add(Card("RAID", CardType.WEAPON, world, "-24 RANDOM\nENEMY RESOURCE", assetManager.getDrawable(
            42), cost = 14, commands = { _, enemy -> BasicDeck.raid(enemy) }), 1)

    // RAM
    cards.add(Card("RAM", CardType.WEAPON, world, "+6 ATTACK", assetManager.getDrawable(
            43), enemyAttackEither = 6, cost = 12), 3)

    // RECRUITER (+1 soldier)
    cards.add(Card("RECRUITER", CardType.WEAPON, world, "+1 SOLDIER", assetManager.getDrawable(
            44), selfArmyMen = 1, cost = 16), 2)

    // SPEARMAN
    cards.add(Card("SPEARMAN ", CardType.WEAPON, world, "+2 ATTACK", assetManager.getDrawable(
            31), enemyAttackEither = 2, cost = 4), 3)

    // THIEF (steals res)
    cards.add(Card("THIEF ", CardType.WEAPON, world, "STEAL 24 OF EACH\nENEMY RESOURCE", assetManager.getDrawable(
            74), selfStones = 24, selfGems = 24, selfWeapons = 24, enemyStones = 24,
            enemyGems = 24, enemyWeapons = 24, cost = 54), 1)

    // TREBUCHET
    cards.add(Card("TREBUCHET ", CardType.WEAPON, world, "+20 ATTACK", assetManager.getDrawable(
            29), enemyAttackEither = 20, cost = 40), 1)

    // BLAST
    cards.add(Card("BLAST", CardType.MAGIC, world, "+8 ATTACK", assetManager.getDrawable(
            32), enemyAttackEither = 8, cost = 16), 1)

    // CREATE GEMS (+16 resources)
    cards.add(Card("CREATE GEMS", CardType.MAGIC, world, "+16 GEMS", assetManager.getDrawable(
            103), selfGems = 16, cost = 10), 3)

    // CREATE STONES (+16 resources)
    cards.add(Card("CREATE STONES", CardType.MAGIC, world, "+16 STONES", assetManager.getDrawable(
            105), selfStones = 16, cost = 10), 3)

    // CREATE WEAPONS (+16 resources)
    cards.add(Card("CREATE WEAPONS", CardType.MAGIC, world, "+16 WEAPONS", assetManager.getDrawable(
            102), selfWeapons = 16, cost = 10), 3)

    // DESTROY GEMS (-16 enemy resources)
    cards.add(Card("DESTROY GEMS", CardType.MAGIC, world, "-16 ENEMY\nGEMS", assetManager.getDrawable(
            103), enemyGems = 16, cost = 10), 2)

    // DESTROY STONES (-16 enemy resources)
    cards.add(Card("DESTROY STONES", CardType.MAGIC, world, "-16 ENEMY\nSTONES", assetManager.getDrawable(
            105), enemyStones = 16, cost = 10), 2)

    // DESTROY WEAPONS (-16 enemy resources)
    cards.add(Card("DESTROY WEAPONS", CardType.MAGIC, world, "-16 ENEMY\nWEAPONS", assetManager.getDrawable(
            102), enemyWeapons = 16, cost = 10), 2)

    // HAT TRICK (+4 all)
    cards.add(Card("HAT TRICK", CardType.MAGIC, world, "+4 ALL\nRESOURCES", assetManager.getDrawable(
            75), selfStones = 4, selfGems = 4, selfWeapons = 4, cost = 4), 3)

    // LIGHTNING STRIKE
    cards.add(Card("LIGHTNING STRIKE", CardType.MAGIC, world, "+16 ATTACK", assetManager.getDrawable(
            91), enemyAttackEither = 16, cost = 32), 1)

    // MAGE (+1 wizard)
    cards.add(Card("MAGE", CardType.MAGIC, world, "+1 WIZARD", assetManager.getDrawable(
            101), selfWizards = 1, cost = 16), 2)

    // ARCHITECT
    cards.add(Card("ARCHITECT", CardType.CONSTRUCTION, world, "+1 BUILDER", assetManager.getDrawable(
            56), selfBuilders = 1, cost = 16), 2)

    // BARRIER (increase wall)
    cards.add(Card("BARRIER", CardType.CONSTRUCTION, world, "+4 WALL", assetManager.getDrawable(
            88), selfWall = 4, cost = 8), 3)

    // CASTLE (increase castle)
    cards.add(Card("CASTLE", CardType.CONSTRUCTION, world, "+20 CASTLE", assetManager.getDrawable(
            52), selfCastle = 20, cost = 36), 3)

    // FORTIFY (increase castle)
    cards.add(Card("FORTIFY", CardType.CONSTRUCTION, world, "+12 CASTLE", assetManager.getDrawable(
            39), selfCastle = 12, cost = 20), 3)

    // GREAT WALL (increase wall)
    cards.add(Card("GREAT WALL", CardType.CONSTRUCTION, world, "+18 WALL", assetManager.getDrawable(
            60), selfWall = 18, cost = 30), 2)

    // REINFORCE (increase castle)
    cards.add(Card("REINFORCE", CardType.CONSTRUCTION, world, "+6 CASTLE", assetManager.getDrawable(
            45), selfCastle = 6, cost = 10), 3)

    // RESERVE (add to castle, subtract from wall)
    cards.add(Card("RESERVE", CardType.CONSTRUCTION, world, "+8 CASTLE\n-4 WALL", assetManager.getDrawable(
            53), selfWall = -4, selfCastle = 8, cost = 8), 1)

    // SABOTAGE (damage enemy castle + add to mine)
    cards.add(Card("SABOTAGE", CardType.CONSTRUCTION, world, "+8 CASTLE\n-4 ENEMY CASTLE", assetManager.getDrawable(
            47), selfCastle = 8, enemyCastle = 4, cost = 20), 1)

    // STRONG HOLD (increase both castle and wall)
    cards.add(Card("STRONG HOLD", CardType.CONSTRUCTION, world, "+10 CASTLE\n+10 WALL", assetManager.getDrawable(
            48), selfWall = 10, selfCastle = 10, cost = 36), 1)

    // WALL (increase wall)
    cards.add(Card("WALL", CardType.CONSTRUCTION, world, "+10 WALL", assetManager.getDrawable(
            93), selfWall = 10, cost = 20), 2)

    // BLACK PLAGUE (-1 for all enemy people)
    cards.add(Card("BLACK PLAGUE", CardType.SPECIAL_MAGIC, world, "-1 ALL ENEMY\nPEOPLE", assetManager.getDrawable(
            18), enemyArmyMen = 1, enemyWizards = 1, enemyBuilders = 1, cost = 72), 1)

    // DUPLICATE (x2 existing wall)
    cards.add(Card("DUPLICATE", CardType.SPECIAL_CONSTRUCTION, world, "DOUBLE\nWALL HEIGHT", assetManager.getDrawable(
            87), commands = { player, _ -> BasicDeck.duplicate(player) }, cost = 52), 1)

    // JERICHO (destroy enemy wall)
    cards.add(Card("JERICHO", CardType.SPECIAL_WEAPON, world, "DESTROY ENEMY WALL", assetManager.getDrawable(
            24), enemyWall = 100, cost = 64), 1)

    // MERLIN
    cards.add(Card("MERLIN", CardType.SPECIAL_MAGIC, world, "+32 ATTACK", assetManager.getDrawable(
            63), enemyAttackEither = 32, cost = 64), 1)

    // TROJAN HORSE (damage enemy castle)
    cards.add(Card("TROJAN HORSE", CardType.SPECIAL_WEAPON, world, "-20 ENEMY\nCASTLE", assetManager.getDrawable(
            77), enemyCastle = 20, cost = 56), 1)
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
            22), enemyAttackEither = 6, cost = 12), 3)

    // DOJO (soldiers)
    cards.add(Card("DOJO", CardType.WEAPON, world, "+2 SOLDIER", assetManager.getDrawable(
            25), selfArmyMen = 2, cost = 32), 2)

    // KATANA
    cards.add(Card("KATANA", CardType.WEAPON, world, "+12 ATTACK", assetManager.getDrawable(
            99), enemyAttackEither = 12, cost = 22), 2)

    // SAMURAI
    cards.add(Card("SAMURAI", CardType.WEAPON, world, "+18 ATTACK", assetManager.getDrawable(
            67), enemyAttackEither = 18, cost = 34), 1)

    // SHURIKEN
    cards.add(Card("SHURIKEN", CardType.WEAPON, world, "+10 ATTACK", assetManager.getDrawable(
            30), enemyAttackEither = 10, cost = 18), 3)


    // magic
    // QUARRY (+24 stone)
    cards.add(Card("QUARRY", CardType.MAGIC, world, "+24 STONE", assetManager.getDrawable(
            41), selfStones = 24, cost = 14), 2)

    // RICE PADDY (+24 weapons)
    cards.add(Card("RICE PADDY", CardType.MAGIC, world, "+24 WEAPONS", assetManager.getDrawable(
            46), selfWeapons = 24, cost = 14), 2)

    // SEPPUKU (-1 soldier +2 wizards)
    cards.add(Card("SEPPUKU", CardType.MAGIC, world, "-1 SOLDIER\n+2 WIZARD", assetManager.getDrawable(
            68), selfArmyMen = -1, selfWizards = 2, cost = 30), 1)

    // SHRINE (+2 wizards)
    cards.add(Card("SHRINE", CardType.MAGIC, world, "+2 WIZARD", assetManager.getDrawable(
            70), selfWizards = 2, cost = 32), 2)

    // TEMPLE (+24 gems)
    cards.add(Card("TEMPLE", CardType.MAGIC, world, "+24 GEMS", assetManager.getDrawable(
            73), selfGems = 24, cost = 14), 2)


    // construction
    // CITADEL (castle)
    cards.add(Card("CITADEL", CardType.CONSTRUCTION, world, "+15 CASTLE", assetManager.getDrawable(
            33), selfCastle = 15, cost = 26), 1)

    // FORTRESS (castle)
    cards.add(Card("FORTRESS", CardType.CONSTRUCTION, world, "+8 CASTLE", assetManager.getDrawable(
            40), selfCastle = 8, cost = 14), 2)

    // MONASTERY (builders)
    cards.add(Card("MONASTERY", CardType.CONSTRUCTION, world, "+2 BUILDERS", assetManager.getDrawable(
            65), selfBuilders = 2, cost = 32), 2)

    // RAMPART (wall)
    cards.add(Card("RAMPART", CardType.CONSTRUCTION, world, "+15 WALL", assetManager.getDrawable(
            92), selfWall = 15, cost = 26), 1)

    // STOCKADE (wall)
    cards.add(Card("STOCKADE", CardType.CONSTRUCTION, world, "+8 WALL", assetManager.getDrawable(
            71), selfWall = 8, cost = 14), 3)


    // special
    // DRAGON
    cards.add(Card("DRAGON", CardType.SPECIAL_MAGIC, world, "+40 ATTACK", assetManager.getDrawable(
            35), enemyAttackEither = 40, cost = 74), 1)

    // NINJA
    cards.add(Card("NINJA", CardType.SPECIAL_WEAPON, world, "-3 ENEMY\nWIZARDS", assetManager.getDrawable(
            66), enemyWizards = 3, cost = 64), 1)

    // SHOGUN
    cards.add(Card("SHOGUN", CardType.SPECIAL_MAGIC, world, "+24 EACH\nRESOURCE", assetManager.getDrawable(
            49), selfStones = 24, selfGems = 24, selfWeapons = 24, cost = 48), 1)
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
            59), enemyAttackEither = 6, cost = 12), 3)

    // FIRE ARROWS (+10 attack)
    cards.add(Card("FIRE ARROWS", CardType.WEAPON, world, "+10 ATTACK", assetManager.getDrawable(
            36), enemyAttackEither = 10, cost = 18), 3)

    // FLAME LEGION (+2 soldiers)
    cards.add(Card("FLAME LEGION", CardType.WEAPON, world, "+2 SOLDIER", assetManager.getDrawable(
            85), selfArmyMen = 2, cost = 32), 2)

    // FLAMING AXE (+12 attack)
    cards.add(Card("FLAMING AXE", CardType.WEAPON, world, "+12 ATTACK", assetManager.getDrawable(
            37), enemyAttackEither = 12, cost = 22), 2)

    // FLAMING SHOT (+18 attack)
    cards.add(Card("FLAMING SHOT", CardType.WEAPON, world, "+18 ATTACK", assetManager.getDrawable(
            38), enemyAttackEither = 18, cost = 34), 1)

    // magic
    // BLACK SMITH (weapons)
    cards.add(Card("BLACK SMITH", CardType.MAGIC, world, "+24 WEAPONS", assetManager.getDrawable(
            21), selfWeapons = 24, cost = 14), 2)

    // COAL (gems)
    cards.add(Card("COAL", CardType.MAGIC, world, "+24 GEMS", assetManager.getDrawable(
            34), selfGems = 24, cost = 14), 2)

    // FIREBALL (attack)
    cards.add(Card("FIREBALL", CardType.MAGIC, world, "+16 ATTACK", assetManager.getDrawable(
            23), enemyAttackEither = 16, cost = 30), 1)

    // FIRE SHAMAN (wizards)
    cards.add(Card("FIRE SHAMAN", CardType.MAGIC, world, "+2 WIZARDS", assetManager.getDrawable(
            51), selfWizards = 2, cost = 32), 2)

    // LAVA FLOW (stone)
    cards.add(Card("LAVA FLOW", CardType.MAGIC, world, "+24 STONE", assetManager.getDrawable(
            90), selfStones = 24, cost = 14), 2)

    // construction
    // BOILING OIL (wall)
    cards.add(Card("BOILING OIL", CardType.CONSTRUCTION, world, "+15 WALL", assetManager.getDrawable(
            106), selfWall = 15, cost = 26), 1)

    // BONFIRE (castle)
    cards.add(Card("BONFIRE", CardType.CONSTRUCTION, world, "+15 CASTLE", assetManager.getDrawable(
            26), selfCastle = 15, cost = 26), 1)

    // CAMPFIRE (castle)
    cards.add(Card("CAMPFIRE", CardType.CONSTRUCTION, world, "+8 CASTLE", assetManager.getDrawable(
            58), selfCastle = 8, cost = 14), 3)

    // FORGE (builders)
    cards.add(Card("FORGE", CardType.CONSTRUCTION, world, "+2 BUILDERS", assetManager.getDrawable(
            27), selfBuilders = 2, cost = 32), 2)

    // WALL OF FIRE (wall)
    cards.add(Card("WALL OF FIRE", CardType.CONSTRUCTION, world, "+8 WALL", assetManager.getDrawable(
            80), selfWall = 8, cost = 14), 3)

    // special
    // INFERNO (resources)
    cards.add(Card("INFERNO", CardType.SPECIAL_MAGIC, world, "-24 EACH\nENEMY RESOURCE", assetManager.getDrawable(
            72), enemyStones = 24, enemyGems = 24, enemyWeapons = 24, cost = 56), 1)

    // METEORS (attack)
    cards.add(Card("METEORS", CardType.SPECIAL_MAGIC, world, "+40 ATTACK", assetManager.getDrawable(
            64), enemyAttackEither = 40, cost = 74), 1)

    // PHEONIX (soldiers)
    cards.add(Card("PHEONIX", CardType.SPECIAL_WEAPON, world, "-1 ENEMY SOLDIER\n+2 SOLDIER", assetManager.getDrawable(
            96), enemyArmyMen = 1, selfArmyMen = 2, cost = 64), 1)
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
