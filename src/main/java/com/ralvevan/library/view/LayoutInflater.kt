/*
 * Reads a JSON layout file, builds a View from it through Gson, and, when a root group is given,
 * attaches the result to it.
 */
package com.ralvevan.library.view

import com.badlogic.gdx.files.FileHandle
import com.google.gson.GsonBuilder

class LayoutInflater {
    companion object {
        fun inflate(file: FileHandle, rootView: ViewGroup?) : View {
            val jsonString = file.readString()
            // Gson hands the conversion of the View type to GsonViewAdapter.
            val gson = GsonBuilder()
                .registerTypeAdapter(View::class.java, GsonViewAdapter())
                .create()
            val view = gson.fromJson(jsonString, View::class.java)
            // With a null root the view is only returned, not attached anywhere.
            rootView?.addView(view)
            return view
        }
    }
}
