/*
 * Tests that ContactRetriever turns a picked contact URI into first name, last name, first email
 * and phone by querying a fake contacts provider registered under the ContactsContract authority.
 * AddressBook answers a contacts URI with a single-column row only for id 7. It answers a data
 * query selected by contact id 7 with four typed rows in a fixed order. The test wires context and
 * content resolver by hand before calling getContactDetails, then checks a known contact and one
 * that is missing.
 */
package velrato.android.common.data.contact;

import static org.junit.Assert.assertEquals;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Email;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.StructuredName;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import velrato.android.common.TestApp;

@RunWith(RobolectricTestRunner.class)
@Config(application = TestApp.class)
public class ContactRetrieverTest {

    /** The address book: contact 7 with a name, two emails and a phone number. */
    public static class AddressBook extends ContentProvider {

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            // The cursor takes the caller's projection, so each row below must have exactly as
            // many values as the caller asked for columns; MatrixCursor.addRow rejects an array of
            // another length.
            MatrixCursor cursor = new MatrixCursor(projection);
            // A first path segment of "contacts" marks the lookup of the picked contact itself;
            // every other URI is treated as a query on the data table.
            if (uri.getPathSegments().get(0).equals("contacts")) {
                long id = ContentUris.parseId(uri);
                // Only id 7 exists, so any other id gives an empty cursor, which the test uses to
                // play a contact deleted after picking.
                if (id == 7) {
                    cursor.addRow(new Object[]{id});
                }
            } else if (selection.equals(ContactsContract.Data.CONTACT_ID + " = ?") && selectionArgs[0].equals("7")) {
                cursor.addRow(new Object[]{Email.CONTENT_ITEM_TYPE, null, null, "ann@example.com"});
                cursor.addRow(new Object[]{StructuredName.CONTENT_ITEM_TYPE, "Ann", "Example", "Ann Example"});
                // A second email follows; the test expects it not to replace the first one.
                cursor.addRow(new Object[]{Email.CONTENT_ITEM_TYPE, null, null, "ann@work.example"});
                cursor.addRow(new Object[]{Phone.CONTENT_ITEM_TYPE, null, null, "+31 20 123"});
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }

    @Test
    public void pickedContactGivesNameFirstEmailAndPhone() {
        // Registering under ContactsContract.AUTHORITY sends every resolver query for contact and
        // data URIs to AddressBook.
        Robolectric.setupContentProvider(AddressBook.class, ContactsContract.AUTHORITY);
        ContactRetriever retriever = new ContactRetriever();
        retriever.context = RuntimeEnvironment.getApplication();
        // As the client list does before it asks.
        retriever.contentResolver = retriever.context.getContentResolver();

        // The URI ends in id 7, which AddressBook knows.
        ContactRetriever.ContactDetails details = retriever.getContactDetails(ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, 7));

        assertEquals("Ann", details.getFirstName());
        assertEquals("Example", details.getLastName());
        assertEquals("ann@example.com", details.getEmail());
        assertEquals("+31 20 123", details.getPhone());

        // A contact deleted since it was picked gives empty details.
        ContactRetriever.ContactDetails gone = retriever.getContactDetails(ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, 8));
        // Missing details come back as empty strings, not null.
        assertEquals("", gone.getFirstName());
        assertEquals("", gone.getEmail());
    }
}
