/*
 * Reads a picked contact with two queries. The contact URI yields the contact's row id, and then
 * every data row of that contact is scanned by MIME type to fill a ContactDetails. The caller must
 * assign contentResolver before calling.
 */
package velrato.android.common.data.contact

import android.content.ContentResolver
import android.content.Context
import android.net.Uri
import android.provider.ContactsContract
import java.io.Serializable
import javax.inject.Inject

/**
 * Reads the name, email and phone number of a contact picked from the address book.
 */
class ContactRetriever @Inject constructor() {

    @Inject
    lateinit var context: Context

    /**
     * Not injected: it must be assigned before getContactDetails runs, or Kotlin throws
     * UninitializedPropertyAccessException.
     */
    lateinit var contentResolver: ContentResolver

    /**
     * [contactUri] is a contact's URI as the contact picker returns it. Fields the contact lacks
     * stay empty; the first email and phone number found are taken.
     */
    fun getContactDetails(contactUri: Uri): ContactDetails {
        val details = ContactDetails()
        // A null cursor, or a URI that matches no row, returns at once with every field empty.
        val contactId = contentResolver.query(contactUri, arrayOf(ContactsContract.Contacts._ID), null, null, null)?.use {
            if (it.moveToFirst()) it.getLong(0) else null
        } ?: return details

        // One projection serves every kind of row. Column 3 (DATA1) holds the address on email
        // rows and the number on phone rows, while name rows use the given-name and family-name
        // columns.
        val projection = arrayOf(
            ContactsContract.Data.MIMETYPE,
            ContactsContract.CommonDataKinds.StructuredName.GIVEN_NAME,
            ContactsContract.CommonDataKinds.StructuredName.FAMILY_NAME,
            ContactsContract.Data.DATA1
        )
        contentResolver.query(
            ContactsContract.Data.CONTENT_URI, projection,
            "${ContactsContract.Data.CONTACT_ID} = ?", arrayOf(contactId.toString()), null
        )?.use { cursor ->
            while (cursor.moveToNext()) {
                // Rows of any other MIME type are skipped.
                when (cursor.getString(0)) {
                    ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE -> {
                        // A later name row overwrites an earlier one, unlike email and phone.
                        details.firstName = cursor.getString(1) ?: ""
                        details.lastName = cursor.getString(2) ?: ""
                    }
                    // Only the first non-empty email is kept. A row whose value is null leaves the
                    // field empty, so a later row can still fill it; the same holds for the phone
                    // number below.
                    ContactsContract.CommonDataKinds.Email.CONTENT_ITEM_TYPE ->
                        if (details.email.isEmpty()) details.email = cursor.getString(3) ?: ""
                    ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE ->
                        if (details.phone.isEmpty()) details.phone = cursor.getString(3) ?: ""
                }
            }
        }
        return details
    }

    /** Goes to the add-client screen as an intent extra. */
    class ContactDetails(
        var firstName: String = "",
        var lastName: String = "",
        var email: String = "",
        var phone: String = ""
    ) : Serializable
}
