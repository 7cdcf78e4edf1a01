/*
 * Drives MainActivity end to end under Robolectric against a GameServer on loopback. It types into
 * the real views and clicks buttons by their label. Requests run on the app's own threads, so each
 * step uses waitUntil, on a toast count or on the spinner filling, before it asserts. The server
 * starts user demo with 1000.00 in account 1 and 0.00 in accounts 2 and 3. The tests check the
 * masked password, the account labels, how the spinners move, and a transfer followed by an
 * overdraft.
 */
package com.dravilix.gamecenter.kotlin

import android.widget.Spinner
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import stubs.GameServer

@RunWith(RobolectricTestRunner::class)
class LoginTransferTest {
    private val server = GameServer()

    @After
    fun stop() = server.stop()

    private fun login(password: String) = launch(server.url).apply {
        username.setText("demo")
        this.password.setText(password)
        click("登录")
    }

    /**
     * Three items in the in spinner mean the accounts answer has arrived. The extra idle lets the
     * selection callbacks settle.
     */
    private fun loggedIn() = login("demo123").also { a -> waitUntil { a.inSpinner.count == 3 }; idle() }

    private fun select(spinner: Spinner, position: Int) {
        spinner.setSelection(position)
        idle()
    }

    private fun toasts(count: Int): String {
        // ShadowToast counts every toast in the test, so count is the running total, not the
        // number of new toasts.
        waitUntil { ShadowToast.shownToastCount() == count }
        return ShadowToast.getTextOfLatestToast()
    }

    @Test
    fun passwordShowsOnlyAsterisksAndAWrongOneToastsTheServersMessage() {
        val activity = login("secret")
        // The layout holds the transformed text, so this reads the asterisks rather than "secret".
        assertEquals("******", StringBuilder(activity.password.layout.text).toString())
        assertEquals("用户名或密码错误", toasts(1))
    }

    @Test
    fun rightPasswordLoadsTheAccountsWithItsToken() {
        val activity = loggedIn()
        assertEquals(server.url, shadowOf(activity.web).lastLoadedUrl)
        assertEquals(
            listOf("中心钱包（1000.00）", "体育场馆（0.00）", "真人场馆（0.00）"),
            (0 until 3).map { activity.outSpinner.getItemAtPosition(it) },
        )
    }

    @Test
    fun choosingTheInAccountMovesTheOutAccount() {
        val activity = loggedIn()
        select(activity.outSpinner, 2)
        assertEquals(0, activity.inSpinner.selectedItemPosition)
        select(activity.inSpinner, 1)
        assertEquals(0, activity.outSpinner.selectedItemPosition)
        select(activity.inSpinner, 0)
        assertEquals(1, activity.outSpinner.selectedItemPosition)
    }

    @Test
    fun transferMovesTheBalanceAndAnOverdraftToastsTheServersMessage() {
        val activity = loggedIn()
        select(activity.outSpinner, 2)
        // As the previous test traced, out ends at 0 and in at 1, so the money moves from account
        // 1 to account 2: 1000.00 minus 250.5 leaves 749.50.
        select(activity.inSpinner, 1)
        activity.amount.setText("250.5")
        activity.click("转账")
        assertEquals("转账成功", toasts(1))
        assertEquals(listOf("749.50", "250.50", "0.00"), server.balances.getValue("demo").values.map { it.toPlainString() })
        // 5000 is more than the 749.50 left, so the server refuses, and the second toast carries
        // its message.
        activity.amount.setText("5000")
        activity.click("转账")
        assertEquals("余额不足", toasts(2))
    }
}
