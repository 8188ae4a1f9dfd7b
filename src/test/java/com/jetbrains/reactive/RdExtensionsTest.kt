/*
 * Checks helper extensions on the rd reactive types: builders for properties and viewable
 * collections, select mapping that tracks its source, invert, hasValueProperty, and moving a list
 * element one step.
 */
package com.jetbrains.reactive

import com.jetbrains.rd.util.lifetime.Lifetime
import kotlin.test.Test
import kotlin.test.assertEquals

class RdExtensionsTest {
    @Test
    fun properties() {
        assertEquals(false, reactive<Int>().hasValueProperty.value)
        assertEquals(3, reactive(3).value)
        assertEquals("a", "a".toReactiveProperty().value)
    }

    @Test
    fun collections() {
        val items = listOf(1, 2)
        // List equality compares elements, so each builder must keep 1, 2 in order.
        assertEquals(listOf(items, items, items), listOf(reactiveList(items), mutableList(items), items.toReactiveList()))
        assertEquals(0, reactiveList<Int>().size + mutableList<Int>().size + reactiveSet<Int>().size)
    }

    @Test
    fun selectOnProperty() {
        val source = reactive(10)
        val doubled = source.select { it * 2 }
        assertEquals(20, doubled.value)
        source.value = 25
        assertEquals(50, doubled.value)
    }

    @Test
    fun selectOnOptProperty() {
        val source = reactive<Int>()
        val seen = mutableListOf<Int>()
        // Nothing is delivered before set, so the only value seen is 4 * 2 = 8.
        source.select { it * 2 }.advise(Lifetime.Eternal) { seen += it }
        source.set(4)
        assertEquals(listOf(8), seen)
    }

    @Test
    fun invert() {
        val flag = reactive(false)
        val follower = flag.select { !it }
        flag.invert()
        assertEquals(false, follower.value)
    }

    @Test
    fun hasValueProperty() {
        val source = reactive<String>()
        // This is read before set, so it must still update when the value arrives.
        val hasValue = source.hasValueProperty
        source.set("x")
        assertEquals(listOf(true, true), listOf(hasValue.value, source.hasValueProperty.value))
    }

    @Test
    fun moveUpAndDown() {
        val list = mutableList(listOf("a", "b", "c", "b", "d"))
        // c at index 2 swaps with the b before it.
        list.moveUp("c")
        assertEquals(listOf("a", "c", "b", "b", "d"), list)
        list.moveDown("c")
        // a is already first and z is absent, so neither moves anything; the same holds for d at
        // the end and z below.
        listOf("a", "z").forEach(list::moveUp)
        listOf("d", "z").forEach(list::moveDown)
        assertEquals(listOf("a", "b", "c", "b", "d"), list)
        // Only the first b, at index 1, moves; it swaps with c.
        list.moveDown("b")
        assertEquals(listOf("a", "c", "b", "b", "d"), list)
        assertEquals(emptyList(), mutableList<String>().apply { moveDown("a") })
    }
}
