/*
 * Holds purchase flags in process-wide companion state and derives the hand size from the two
 * extra-slot flags.
 */
package com.ralvevan.castlewars.persistence

class Settings {

    companion object {

        var extraSlot1Purchased = false
        var extraSlot2Purchased = false
        var flamePackPurchased = false
        var japanesePackPurchased = false

        /**
         * Starts at 6; with both slots bought, addPurchase sets it to 6 + 1 + 1 = 8.
         */
        var HAND_SIZE = 6

        /**
         * Only sets flags, so an empty list or unknown skus change nothing.
         */
        fun setPurchases(purchases: List<Purchase>) {
            purchases.forEach {
                addPurchase(it.sku)
                HAND_SIZE = 6 + (if (extraSlot1Purchased) 1 else 0) + (if (extraSlot2Purchased) 1 else 0)
            }
        }

        fun addPurchase(sku: String) {
            when (sku) {
                ShoppingSkus.FLAME_PACK -> flamePackPurchased = true
                ShoppingSkus.JAPANESE_PACK -> japanesePackPurchased = true
                ShoppingSkus.EXTRA_SLOT_1 -> extraSlot1Purchased = true
                ShoppingSkus.EXTRA_SLOT_2 -> extraSlot2Purchased = true
            }

            HAND_SIZE = 6 + (if (extraSlot1Purchased) 1 else 0) + (if (extraSlot2Purchased) 1 else 0)
        }
    }
}
