/*
 * Creates the content provider, installs two packages with different signing certificates, and
 * registers the hash of one of them in the provider's table of signer hashes. It seeds one note,
 * one changelog row and two preferences, then queries the files, changelogs and config paths as
 * different calling packages. The registered signer reads all three paths. A package signed
 * otherwise, an unknown package and a missing caller each get a null cursor, and a delete changes
 * no rows.
 */
package com.aldelio.notecal.notes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.database.Cursor;
import android.net.Uri;

import com.aldelio.notecal.R;
import com.aldelio.notecal.cp.server.CalcNoteProvider;
import com.aldelio.notecal.model.CalculationNote;
import com.aldelio.notecal.model.CalculationNote.CalculationNoteType;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.NoteDatabaseHelper;
import unnamed.CalculationNoteDao;
import unnamed.ChangelogDao;
import unnamed.DiffCodec;
import unnamed.HexUtils;
import androidx.preference.PreferenceManager;

/** The companion apps read files, config and changelogs; any other signer gets nothing. */
@RunWith(RobolectricTestRunner.class)
public class CalcNoteProviderTest {
    private static final String AUTHORITY = "content://com.aldelio.notecal.data.provider/";
    /**
     * A fixed signature whose SHA-1 hex goes into the provider's table in setUp, so this package's
     * certificate matches and the other package's does not.
     */
    private static final Signature COMPANION = new Signature(new byte[]{1, 2, 3, 4});

    private Application app;
    private CalcNoteProvider provider;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        NotesTestSupport.freshDatabase(app);
        provider = Robolectric.buildContentProvider(CalcNoteProvider.class).create().get();
        install("com.aldelio.notecal.tools.companion", COMPANION);
        install("com.aldelio.notecal.pro", new Signature(new byte[]{9, 9}));
        // A companion whose certificate hash the provider knows (the shipped ones can't be signed here).
        CalcNoteProvider.signatureHashes.put("com.aldelio.notecal.tools.companion", HexUtils.sha1Hex(COMPANION.toByteArray()));

        CalculationNote note = new CalculationNote(CalculationNoteType.SAVED_FILE, "2*3");
        note.setTitle("rent");
        new CalculationNoteDao(NoteDatabaseHelper.instance).insertNote(note);
        // A changelog row for the note, holding the diff between "2" and "2*3".
        new ChangelogDao(NoteDatabaseHelper.instance).write(note, false, DiffCodec.compress(DiffCodec.diffLines("2", "2*3")));
        // Two preferences: the line-number setting, and a key that the config path must leave out.
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putBoolean(app.getString(R.string.preference_key_editor_show_line_no), true)
                .putString("not_exported", "x").commit();
    }

    private void install(String packageName, Signature signature) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.signatures = new Signature[]{signature};
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    private Cursor query(String caller, String path) {
        // The provider judges each query by this calling package.
        shadowOf(provider).setCallingPackage(caller);
        return provider.query(Uri.parse(AUTHORITY + path), null, null, null, null);
    }

    @Test
    public void companionReadsFilesChangelogsAndConfig() {
        try (Cursor files = query("com.aldelio.notecal.tools.companion", "files")) {
            assertTrue(files.moveToFirst());
            assertEquals("rent", files.getString(files.getColumnIndexOrThrow("title")));
            assertEquals("2*3", files.getString(files.getColumnIndexOrThrow("formulas")));
        }
        try (Cursor changelogs = query("com.aldelio.notecal.tools.companion", "changelogs")) {
            assertEquals(1, changelogs.getCount());
        }
        try (Cursor config = query("com.aldelio.notecal.tools.companion", "config")) {
            // Only the line-number preference is exported; "not_exported" is left out.
            assertEquals(1, config.getCount());
            config.moveToFirst();
            // Each config row holds the key in column 0 and the value in column 1, and true reads
            // back as 1.
            assertEquals(app.getString(R.string.preference_key_editor_show_line_no), config.getString(0));
            assertEquals(1, config.getInt(1));
        }
    }

    @Test
    public void callerWithOtherCertificateOrUnknownGetsNothing() {
        // A different certificate, an unknown package and no caller at all each get null rather
        // than an empty cursor.
        assertNull(query("com.aldelio.notecal.pro", "files"));
        assertNull(query("com.example.unknown", "files"));
        assertNull(query(null, "config"));
        // The caller is still null from the query above, and delete reports 0 rows.
        assertEquals(0, provider.delete(Uri.parse(AUTHORITY + "files"), null, null));
    }
}
