/*
 * Presents any text as a same-length run of asterisks; subSequence returns an empty string for a
 * reversed range instead of throwing.
 */
package com.dravilix.gamecenter.kotlin

/** 密码输入时显示为 *，避免泄漏明文片段 */
internal class AsteriskCharSequence(private val source: CharSequence) : CharSequence {
    override val length: Int get() = source.length
    override fun get(index: Int): Char = '*'
    override fun subSequence(startIndex: Int, endIndex: Int): CharSequence =
        "*".repeat((endIndex - startIndex).coerceAtLeast(0))
}
