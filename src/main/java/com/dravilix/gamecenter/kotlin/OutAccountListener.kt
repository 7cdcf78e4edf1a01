/*
 * Handles picks in the outgoing spinner: choosing any account other than id 1 forces the incoming
 * spinner to id 1, using the shared flag to mark that change as programmatic.
 */
package com.dravilix.gamecenter.kotlin

import android.view.View
import android.widget.AdapterView
import android.widget.Spinner
import kotlin.jvm.internal.Ref

internal class OutAccountListener(
    private val syncingSpinners: Ref.BooleanRef,
    private val accounts: List<Pair<Int, String>>,
    private val lastOutId: Ref.IntRef,
    private val inSpinner: Spinner,
    private val lastInId: Ref.IntRef,
) : AdapterView.OnItemSelectedListener {
    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        if (syncingSpinners.element) return
        val accountId = accounts.getOrNull(position)?.first ?: return
        // Unlike the incoming side, picking id 1 here leaves the other spinner unchanged.
        lastOutId.element = accountId
        if (accountId != 1) {
            val centerIdx = MainActivity.accountIndex(accounts, 1)
            if (inSpinner.selectedItemPosition != centerIdx) {
                syncingSpinners.element = true
                inSpinner.setSelection(centerIdx)
                lastInId.element = 1
                syncingSpinners.element = false
            }
        }
    }
    override fun onNothingSelected(parent: AdapterView<*>?) {}
}
