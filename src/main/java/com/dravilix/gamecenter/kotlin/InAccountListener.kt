/*
 * Reacts to a pick in the incoming account spinner by adjusting the outgoing spinner so that one
 * side holds account id 1. The BooleanRef is raised around each programmatic setSelection so
 * listeners that check it skip that change, and the IntRefs record the last chosen ids.
 */
package com.dravilix.gamecenter.kotlin

import android.view.View
import android.widget.AdapterView
import android.widget.Spinner
import kotlin.jvm.internal.Ref

internal class InAccountListener(
    private val syncingSpinners: Ref.BooleanRef,
    private val accounts: List<Pair<Int, String>>,
    private val lastInId: Ref.IntRef,
    private val outSpinner: Spinner,
    private val lastOutId: Ref.IntRef,
) : AdapterView.OnItemSelectedListener {
    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        if (syncingSpinners.element) return
        val accountId = accounts.getOrNull(position)?.first ?: return
        val previousIn = lastInId.element
        lastInId.element = accountId
        if (accountId != 1) {
            val centerIdx = MainActivity.accountIndex(accounts, 1)
            if (outSpinner.selectedItemPosition != centerIdx) {
                syncingSpinners.element = true
                outSpinner.setSelection(centerIdx)
                lastOutId.element = 1
                syncingSpinners.element = false
            }
        } else if (previousIn != 1) {
            // Switching back to id 1 moves the outgoing spinner to the previously chosen account;
            // e.g. accounts [(1,A),(5,B)], incoming was 5, user picks 1: outgoing jumps to B's
            // index and lastOutId becomes 5.
            val outIdx = MainActivity.accountIndex(accounts, previousIn)
            if (outSpinner.selectedItemPosition != outIdx) {
                syncingSpinners.element = true
                outSpinner.setSelection(outIdx)
                lastOutId.element = previousIn
                syncingSpinners.element = false
            }
        }
    }
    override fun onNothingSelected(parent: AdapterView<*>?) {}
}
