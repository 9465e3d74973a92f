package billing

/**
 * Stand-in for the app store's billing service, which is not rebuilt here. It answers unpaid:
 * the account owns nothing and a purchase request buys nothing.
 */
open class StoreBilling {

    /** The skus the account has paid for. */
    open fun ownedSkus(): List<String> = emptyList()

    /** Asks the store to sell sku; true only when it was paid. */
    open fun purchase(sku: String): Boolean = false
}
