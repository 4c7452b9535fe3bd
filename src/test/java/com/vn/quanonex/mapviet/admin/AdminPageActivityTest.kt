/*
 * Checks the admin accounts screen against seeded account documents. An admin account is created
 * and signed in, and three user documents are written with enable set to true, true and false. The
 * activity's list is then read row by row. The test deletes one row and confirms two things: the
 * row leaves the list, and the stored document is kept with enable set to false rather than
 * removed.
 */
package com.vn.quanonex.mapviet.admin

import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView
import com.google.firebase.auth.FirebaseAuth
import com.vn.quanonex.mapviet.R
import com.vn.quanonex.mapviet.accountsOfVietnam
import com.vn.quanonex.mapviet.createAccount
import com.vn.quanonex.mapviet.data.models.MyAccount
import com.vn.quanonex.mapviet.idle
import com.vn.quanonex.mapviet.launch
import com.vn.quanonex.mapviet.resetAppState
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AdminPageActivityTest {

    @Test
    fun adminSeesTheEnabledDeployAccountsAndDeletingOneDisablesIt() {
        resetAppState()
        createAccount("chief@admin-page.vn", "secret9", "admin")
        for ((email, enable) in listOf("a@admin-page.vn" to true, "b@admin-page.vn" to true, "off@admin-page.vn" to false))
            accountsOfVietnam().document(email).set(MyAccount().apply { this.email = email; role = "user"; this.enable = enable })
        FirebaseAuth.getInstance().signInWithEmailAndPassword("chief@admin-page.vn", "secret9")
        val rows = launch(AdminPageActivity::class.java).findViewById<RecyclerView>(R.id.rv_accounts)
        // Reads only the rows currently attached as children of the RecyclerView, keyed by their
        // email text. The suffix filter drops rows for any other accounts in the store.
        fun shown() = (0 until rows.childCount).map { rows.getChildAt(it) }
            .associateBy { it.findViewById<TextView>(R.id.tv_email).text.toString() }.filterKeys { it.endsWith("@admin-page.vn") }
        // The disabled account and the signed-in admin, whose email also ends with the suffix, are
        // both expected to be absent from the list.
        assertEquals(setOf("a@admin-page.vn", "b@admin-page.vn"), shown().keys)

        shown().getValue("a@admin-page.vn").findViewById<View>(R.id.btn_delete).performClick()
        idle()
        assertEquals(setOf("b@admin-page.vn"), shown().keys)
        // stored is filled only by the success listener below, so the stored!! check fails with an
        // exception if the document was never delivered.
        var stored: MyAccount? = null
        accountsOfVietnam().document("a@admin-page.vn").get().addOnSuccessListener { stored = it.toObject(MyAccount::class.java) }
        idle()
        assertEquals(false, stored!!.enable)
    }
}
