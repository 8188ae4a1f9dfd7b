/*
 * Factory functions create rd properties, lists and sets; extensions map properties, flag whether
 * an optional property is set, flip a boolean and shift a list item one place. Derived values are
 * linked by flowInto under Lifetime.Eternal, so links are never ended.
 */
package com.jetbrains.reactive

import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.IMutableViewableList
import com.jetbrains.rd.util.reactive.IOptProperty
import com.jetbrains.rd.util.reactive.IOptPropertyView
import com.jetbrains.rd.util.reactive.IProperty
import com.jetbrains.rd.util.reactive.IViewableList
import com.jetbrains.rd.util.reactive.IViewableSet
import com.jetbrains.rd.util.reactive.OptProperty
import com.jetbrains.rd.util.reactive.Property
import com.jetbrains.rd.util.reactive.ViewableList
import com.jetbrains.rd.util.reactive.ViewableSet
import com.jetbrains.rd.util.reactive.flowInto

fun <T> reactive(): IOptProperty<T> = OptProperty()
fun <T> reactive(o:T): IProperty<T> = Property(o)

fun <T> reactiveList(): IViewableList<T> = ViewableList()
fun <T> mutableList(): IMutableViewableList<T> = ViewableList()
fun <T> mutableList(items: Collection<T>): IMutableViewableList<T> = ViewableList<T>().apply { addAll(items) }
fun <T> reactiveList(items: Collection<T>): IViewableList<T> = ViewableList<T>().apply { addAll(items) }

fun <T> reactiveSet(): IViewableSet<T> = ViewableSet()

@Suppress("UNCHECKED_CAST")
fun <TIn, TOut> IProperty<TIn>.select(select : (TIn)-> TOut) : IProperty<TOut> {
    // Seeding with select(value) makes the result hold the mapped value before any change arrives.
    return Property(select(value)).also{
        flowInto(Lifetime.Eternal, it, select)
    }
}

@Suppress("UNCHECKED_CAST")
fun <TIn, TOut> IOptProperty<TIn>.select(select : (TIn)-> TOut) : IOptProperty<TOut> {
    // Starts empty, so its value comes only through flowInto from the source.
    return OptProperty<TOut>().also {
        flowInto(Lifetime.Eternal, it, select)
    }
}

fun <T> Collection<T>.toReactiveList() : IViewableList<T> = reactiveList(this)
fun <T: Any> T.toReactiveProperty() : IProperty<T> = reactive(this)

fun IProperty<Boolean>.invert() { value = !value }

/**
 * Each read of this getter builds a new property and a new eternal subscription.
 */
val IOptPropertyView<*>.hasValueProperty : IProperty<Boolean> get() = reactive(false).also {
    flowInto(Lifetime.Eternal, it) { value -> value != null }
}

/**
 * A missing item gives index -1 and is skipped, as are index 0 here and the last index in
 * moveDown; with size 3, moveDown accepts indices 0..1.
 */
fun <T> IMutableViewableList<T>.moveUp(item:T) { val index = indexOf(item); if(index > 0) { removeAt(index); add(index-1,item)} }
fun <T> IMutableViewableList<T>.moveDown(item:T) { val index = indexOf(item); if(index in 0..size-2) { removeAt(index); add(index+1,item)} }
