package com.ralvevan.library.game_objects

/**
 * A GONE view or game object is neither drawn nor touched.
 */
enum class Visibility {
    VISIBLE, GONE
}
