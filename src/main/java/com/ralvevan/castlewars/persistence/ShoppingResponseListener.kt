/*
 * Receives shopping results as a purchase list or as one product id.
 */
package com.ralvevan.castlewars.persistence

interface ShoppingResponseListener {
    fun onShoppingResponse(skus: List<Purchase>)
    fun onPurchaseResponse(sku: String)
}
