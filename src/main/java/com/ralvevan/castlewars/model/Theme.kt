/*
 * Enumerates the three theme values the game can select from.
 */
package com.ralvevan.castlewars.model

enum class Theme {
    DEFAULT, FLAME, JAPANESE
}
