/*
 * Product ids for two card packs and two hand slots; Settings.addPurchase maps each to one flag.
 */
package com.ralvevan.castlewars.persistence

object ShoppingSkus {

    @JvmStatic
    val FLAME_PACK = "flame_card_pack_id"
    @JvmStatic
    val JAPANESE_PACK = "japanese_card_pack_id"

    @JvmStatic
    val EXTRA_SLOT_1 = "extra_slot_1_id"
    @JvmStatic
    val EXTRA_SLOT_2 = "extra_slot_2_id"
}
