/*
 * Builds a View tree from a JSON object. Children are read back through the Gson context as View,
 * which recurses into this adapter when it is registered for View. Every view is made with a null
 * world.
 */
package com.ralvevan.library.view

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import java.lang.reflect.Type

/**
 * Reads a view from JSON: {"id": 1, "layoutConstraints": {...}, "children": [...]}. The
 * constraints use the names of LayoutConstraints' fields; a view with "children" is a ViewGroup.
 */
class GsonViewAdapter : JsonDeserializer<View> {

    override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): View {
        val obj = json.asJsonObject
        // Without a layoutConstraints object the view gets null constraints.
        val layoutConstraints = obj.getAsJsonObject("layoutConstraints")?.let { layoutConstraints(it) }
        val view = if (obj.has("children")) {
            ViewGroup(null, layoutConstraints).also { group ->
                obj.getAsJsonArray("children").forEach { group.addView(context.deserialize(it, View::class.java)) }
            }
        } else {
            View(null, layoutConstraints)
        }
        // Set after the children are added. Without an id key the view keeps its default id.
        obj.get("id")?.let { view.id = it.asInt }
        return view
    }

    private fun layoutConstraints(obj: JsonObject): LayoutConstraints {
        // Any absent field reads as 0 or false, so a JSON object may name only the constraints it
        // needs.
        fun float(name: String) = obj.get(name)?.asFloat ?: 0f
        fun flag(name: String) = obj.get(name)?.asBoolean ?: false
        return LayoutConstraints(
            float("x"), float("y"), float("width"), float("height"), float("margin"),
            float("marginStart"), float("marginEnd"), float("marginTop"), float("marginBottom"),
            flag("alignParentStart"), flag("alignParentEnd"), flag("alignParentTop"), flag("alignParentBottom")
        )
    }
}
