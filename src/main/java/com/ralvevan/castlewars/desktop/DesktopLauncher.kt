/*
 * Launches the game on desktop in a window, handing CastleGame a DesktopGameInterface for stored
 * settings and purchases.
 */
package com.ralvevan.castlewars.desktop

import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration
import com.ralvevan.castlewars.CastleGame

fun main() {
    val config = Lwjgl3ApplicationConfiguration()
    config.setTitle("castlewars")
    // This is the 16:9 shape of the 1920 by 1080 viewport, at two thirds scale.
    config.setWindowedMode(1280, 720)
    Lwjgl3Application(CastleGame(DesktopGameInterface()), config)
}
