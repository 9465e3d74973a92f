/*
 * Writes a small JSON layout to a temp file and inflates it into a root ViewGroup. It checks the
 * parent links of the group and its child, the group's id, and that the child is placed by end
 * alignment and its margin.
 */
package com.ralvevan.library.view

import com.badlogic.gdx.files.FileHandle
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertSame
import org.junit.jupiter.api.Test
import java.io.File

class LayoutInflaterTest {

    @Test
    fun inflatesAGroupWithAChildIntoTheRoot() {
        val file = File.createTempFile("layout", ".json").apply { deleteOnExit() }
        file.writeText("""{"id": 1, "layoutConstraints": {"x": 10, "width": 200, "height": 100},
            "children": [{"id": 2, "layoutConstraints": {"width": 20, "height": 10, "margin": 5, "alignParentEnd": true}}]}""")
        val root = ViewGroup(null, LayoutConstraints(100f, 0f, 1000f, 1000f))
        val group = LayoutInflater.inflate(FileHandle(file), root) as ViewGroup
        assertSame(root, group.parent)
        assertEquals(1, group.id)
        val child = group.findViewById(2)!!
        assertSame(group, child.parent)
        assertEquals(285f, child.x) // 100 + 10 + 200 - 20 - 5
        // y is the root's 0, plus the group's unset y, plus the margin of 5; no vertical alignment
        // is given.
        assertEquals(5f, child.y)
    }
}
