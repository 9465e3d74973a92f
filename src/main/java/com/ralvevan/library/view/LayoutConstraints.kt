package com.ralvevan.library.view

/**
 * Class dedicated to storing the user defined constraints for a view
 */
open class LayoutConstraints (

    /** The x of top-left corner of this view while in it's layout */
    var x: Float,

    /** The y of the top-left corner of this view while in it's layout */
    var y: Float,

    /** The the width of this view */
    var width: Float,

    /** The the height of this view */
    var height: Float,

    /** When non-zero, overrides all four margins with this value */
    margin: Float = 0f,

    /** The margin between the start of this view and parent view */
    var marginStart: Float = 0f,

    /** The margin between the end of this view and parent view */
    var marginEnd: Float = 0f,

    /** The margin between the top of this view and parent view */
    var marginTop: Float = 0f,

    /** The margin between the bottom of this view and parent view */
    var marginBottom: Float = 0f,

    /**  Indicates if the start bound of this view should set to the start bound of the parent's padding rect */
    var alignParentStart: Boolean = false,

    /**  Indicates if the end bound of this view should set to the end bound of the parent's padding rect */
    var alignParentEnd: Boolean = false,

    /**  Indicates if the top bound of this view should be set to the top bound of the parent's padding rect */
    var alignParentTop: Boolean = false,

    /**  Indicates if the top bound of this view should be set to the bottom bound of the parent's padding rect */
    var alignParentBottom: Boolean = false,

    /** Indicates if this view should be centered vertically */
    var centerVertical: Boolean = false,

    /** Indicates if this view should be centered horizontally */
    var centerHorizontal: Boolean = false,

    /** Indicates if this view should be centered horizontally and vertically */
    var alignCenterInParent: Boolean = false,

    //Id's

    /**  The id of the view we want to set our bottom side above (it's top bound) */
    var layoutAbove: Int? = null,

    /**  The id of the view we want to set our top side below (it's bottom bound) */
    var layoutBelow: Int? = null,

    /**  The id of the view we want to set our start side to the end bound of the given view */
    var layoutToEndOf: Int? = null,

    /**  The id of the view we want to place this view to the start of */
    var layoutToStartOf: Int? = null,

    /**  The id of the view we want to set our top bound to the same bound of the given view */
    var layoutAlignTop: Int? = null,

    /**  The id of the view we want to set our bottom bound to the same bound of the given view */
    var layoutAlignBottom: Int? = null,

    /**  The id of the view we want to set our start bound to the same side as the given view */
    var layoutAlignStart: Int? = null,

    /**  The id of the view we want to set our end bound to the same side as the given view */
    var layoutAlignEnd: Int? = null

) {

    /**
     * A non-zero margin replaces every per-side margin, so margin = 5f with marginStart = 2f
     * leaves marginStart at 5f. Zero keeps the per-side values as passed, and the shorthand itself
     * is never stored.
     */
    init {
        if (margin != 0f) {
            marginStart = margin
            marginEnd = margin
            marginTop = margin
            marginBottom = margin
        }
    }

    /**
     * Floats compare by IEEE rules here, so NaN in any of them makes an instance unequal to
     * itself, while 0f and -0f count as equal.
     */
    override fun equals(other: Any?): Boolean {
        if (other is LayoutConstraints) {
            return other.marginStart == marginStart && other.marginEnd == marginEnd && other.marginTop == marginTop && other.marginBottom == marginBottom &&
                    other.alignParentStart == alignParentStart && other.alignParentEnd == alignParentEnd && other.alignParentTop == alignParentTop && other.alignParentBottom == alignParentBottom &&
                    other.centerVertical == centerVertical && other.centerHorizontal == centerHorizontal && other.alignCenterInParent == alignCenterInParent &&
                    other.x == x && other.y == y && other.width == width && other.height == height &&
                    other.layoutAbove == layoutAbove && other.layoutBelow == layoutBelow && other.layoutToEndOf == layoutToEndOf && other.layoutToStartOf == layoutToStartOf &&
                    other.layoutAlignTop == layoutAlignTop && other.layoutAlignBottom == layoutAlignBottom && other.layoutAlignStart == layoutAlignStart && other.layoutAlignEnd == layoutAlignEnd
        }
        else return false
    }

    companion object {

        /**
         * These are plain floats, so a width or height holding one looks like a negative length to
         * code that does not check for it first.
         */
        public val WRAP_CONTENT = -1f

        public val MATCH_PARENT = -2f

        /**
         * CENTER_HORIZONTAL and CENTER_VERTICAL reuse -1f and -2f, so a stored value alone cannot
         * tell them from WRAP_CONTENT and MATCH_PARENT.
         */
        public val CENTER_HORIZONTAL = -1f

        public val CENTER_VERTICAL = -2f
    }

    open fun clone(): LayoutConstraints {
        // Margin is passed as 0f so init leaves the copied per-side margins as they are instead of
        // overwriting them.
        return LayoutConstraints(x, y, width, height,0f, marginStart,
            marginEnd,
            marginTop,
            marginBottom,
            alignParentStart,
            alignParentEnd,
            alignParentTop,
            alignParentBottom,
            centerVertical,
            centerHorizontal,
            alignCenterInParent,
            layoutAbove, layoutBelow, layoutToEndOf, layoutToStartOf,
            layoutAlignTop, layoutAlignBottom, layoutAlignStart, layoutAlignEnd)
    }
}
