// Stand-in for the rd library's reactive types: properties tell their handlers of each value.
package com.jetbrains.rd.util.reactive

import com.jetbrains.rd.util.lifetime.Lifetime

interface IOptPropertyView<out T> { fun advise(lifetime: Lifetime, handler: (T) -> Unit) }
interface IOptProperty<T> : IOptPropertyView<T> { fun set(value: T) }
interface IProperty<T> : IOptProperty<T> { var value: T }

open class OptProperty<T> : IOptProperty<T> {
    private val handlers = ArrayList<(T) -> Unit>()
    protected var current = emptyList<T>() // the value, once set

    override fun set(value: T) {
        current = listOf(value)
        handlers.forEach { it(value) }
    }

    /**
     * This stub ignores the lifetime and never drops handlers; rd removes a handler once its
     * lifetime terminates.
     */
    override fun advise(lifetime: Lifetime, handler: (T) -> Unit) {
        handlers += handler
        current.forEach(handler)
    }
}

class Property<T>(value: T) : OptProperty<T>(), IProperty<T> {
    init { set(value) }
    override var value: T
        get() = current[0]
        set(value) = set(value)
}

fun <T, R> IOptPropertyView<T>.flowInto(lifetime: Lifetime, target: IOptProperty<R>, transform: (T) -> R) =
    advise(lifetime) { target.set(transform(it)) }

interface IViewableList<T> : List<T>
interface IMutableViewableList<T> : IViewableList<T>, MutableList<T>
class ViewableList<T> : ArrayList<T>(), IMutableViewableList<T>

interface IViewableSet<T> : Set<T>
class ViewableSet<T> : LinkedHashSet<T>(), IViewableSet<T>
