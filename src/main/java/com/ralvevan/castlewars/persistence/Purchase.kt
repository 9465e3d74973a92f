/*
 * Holds only a product id, which Settings.addPurchase matches against ShoppingSkus.
 */
package com.ralvevan.castlewars.persistence

class Purchase(val sku: String)
