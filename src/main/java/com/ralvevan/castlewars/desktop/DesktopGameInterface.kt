package com.ralvevan.castlewars.desktop

import billing.StoreBilling
import com.badlogic.gdx.Gdx
import com.ralvevan.castlewars.persistence.GameInterface
import com.ralvevan.castlewars.persistence.Purchase
import com.ralvevan.castlewars.persistence.ShoppingResponseListener

/**
 * The desktop's side of the game: settings and tutorial flags live in libGDX Preferences, so
 * they survive a restart; purchases go through the store's billing.
 */
class DesktopGameInterface(private val billing: StoreBilling = StoreBilling()) : GameInterface {

    // Read when first needed, once the application has started.
    private val preferences by lazy { Gdx.app.getPreferences("castlewars") }

    private var listener: ShoppingResponseListener? = null

    private fun flag(key: String, default: Boolean = false) = preferences.getBoolean(key, default)

    private fun setFlag(key: String, value: Boolean = true) {
        preferences.putBoolean(key, value)
        preferences.flush()
    }

    override fun isVolumeOn() = flag("volume", true)
    override fun turnVolumeOn() = setFlag("volume", true)
    override fun turnVolumeOff() = setFlag("volume", false)

    override fun hasShownCardTutorial() = flag("cardTutorial")
    override fun hasShownResourcesTutorial() = flag("resourcesTutorial")
    override fun hasShownGarbageCanTutorial() = flag("garbageCanTutorial")
    override fun hasShownDragAndDropTutorial() = flag("dragAndDropTutorial")
    override fun showCardTutorial() = setFlag("cardTutorial")
    override fun showResourcesTutorial() = setFlag("resourcesTutorial")
    override fun showGarbageCanTutorial() = setFlag("garbageCanTutorial")
    override fun showDragAndDropTutorial() = setFlag("dragAndDropTutorial")

    /**
     * A new listener is handed the purchases owned at once.
     */
    override var shoppingResponseListener: ShoppingResponseListener
        get() = listener!!
        set(value) {
            listener = value
            value.onShoppingResponse(getPurchases())
        }

    override fun getPurchases(): List<Purchase> = billing.ownedSkus().map { Purchase(it) }

    override fun makePurchase(sku: String) {
        if (billing.purchase(sku)) {
            listener?.onPurchaseResponse(sku)
        }
    }
}
