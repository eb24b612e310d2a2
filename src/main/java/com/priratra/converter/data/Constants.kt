/*
 * Holds app-wide constants in a Kotlin object, created once on first access.
 */
package com.priratra.converter.data

object Constants {
    // VIP products: 321 month, 322 year, 323 lifetime
    val allSkuId = intArrayOf(321, 322, 323)
}
