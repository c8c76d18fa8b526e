/*
 * Top-level factories for a_2: one with no arguments, one passing its varargs as a list.
 */
@file:JvmName("b_2")

package Bg

fun a(): a_2 = a_2()
fun b(vararg parameters: Any) = a_2(parameters.toList())
