/*
 * Extension shortcuts on SectionView: set the active state, or set a message that falls back to a
 * default when null.
 */
@file:JvmName("SectionViewKt")

package section

import com.zalsalin.module.design.widget.section.SectionView

fun SectionView.applyActiveState(isActive: Boolean) = setActiveState(isActive)

fun SectionView.applyMessage(messageText: String?, defaultMessage: String) =
    setMessage(messageText ?: defaultMessage)
