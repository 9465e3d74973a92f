/*
 * Declares what the game needs from its host: a volume switch, a has/show pair for each of four
 * tutorials, and purchase calls with a listener for shopping responses.
 */
package com.ralvevan.castlewars.persistence

interface GameInterface {

    // Volume
    fun isVolumeOn(): Boolean
    fun turnVolumeOn()
    fun turnVolumeOff()

    // Tutorials
    fun hasShownCardTutorial(): Boolean
    fun hasShownResourcesTutorial(): Boolean
    fun hasShownGarbageCanTutorial(): Boolean
    fun hasShownDragAndDropTutorial(): Boolean
    fun showCardTutorial()
    fun showResourcesTutorial()
    fun showGarbageCanTutorial()
    fun showDragAndDropTutorial()

    // Shopping
    var shoppingResponseListener: ShoppingResponseListener
    fun getPurchases(): List<Purchase>
    fun makePurchase(sku: String)
}
