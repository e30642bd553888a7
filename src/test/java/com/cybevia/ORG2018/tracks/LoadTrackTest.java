/*
 * Robolectric tests for the LoadTrack screen, run against real track files in the tracks folder
 * under the app's files folder. Before each test, a.txt is written with a name, a duration and one
 * recording line, and b.txt with only a name. The tests check listing, picking a row and the
 * rename and remove dialogs. Picking sets static LoadTrack fields and finishes the screen, while a
 * confirmed rename or removal is expected to restart it, which Restarted checks. Restore clears
 * the static fields after each test.
 */
package com.cybevia.ORG2018.tracks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.cybevia.ORG2018.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class LoadTrackTest
{
	private File	m_First;
	private File	m_Second;

	@Before
	public void WriteTracks() throws Exception
	{
		// This is the same folder that TracksTools lists, created here because a fresh test app
		// has none.
		File folder = new File(RuntimeEnvironment.getApplication().getFilesDir(), "tracks");
		folder.mkdirs();
		// The names sort a.txt before b.txt, and the list follows file-name order, so row 0 is
		// Morning and row 1 is Evening.
		m_First = new File(folder, "a.txt");
		m_Second = new File(folder, "b.txt");
		Files.writeString(m_First.toPath(), "Morning\n1:05\nC D E\n");
		// With no second line the duration read is null, which the screen must show as empty text.
		Files.writeString(m_Second.toPath(), "Evening\n");
	}

	@After
	public void Restore()
	{
		LoadTrack.fTrack = null;
		LoadTrack.bFileLoading = false;
	}

	private static LoadTrack Start(Intent intent)
	{
		LoadTrack screen = Robolectric.buildActivity(LoadTrack.class, intent).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		return screen;
	}

	private static ListView List(LoadTrack screen)
	{
		return screen.findViewById(R.id.listview_list);
	}

	private static String Text(LoadTrack screen, int position, int id)
	{
		return ((TextView) List(screen).getChildAt(position).findViewById(id)).getText().toString();
	}

	/** Clicks a row's button and returns the dialog that it opens. */
	private static AlertDialog Click(LoadTrack screen, int position, int id)
	{
		// Each row's change and remove views open a dialog; the latest one Robolectric recorded is
		// the one just opened.
		List(screen).getChildAt(position).findViewById(id).performClick();
		return (AlertDialog) ShadowAlertDialog.getLatestDialog();
	}

	/** Presses a dialog button; the dialog runs its listener from the main looper. */
	private static void Press(AlertDialog dialog, int which)
	{
		dialog.getButton(which).performClick();
		// Idling the main looper lets the button's listener finish, including any restart, before
		// the caller asserts.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Checks that the screen restarted itself and returns the new one. */
	private static LoadTrack Restarted(LoadTrack screen)
	{
		assertTrue(screen.isFinishing());
		Intent next = shadowOf(screen).getNextStartedActivity();
		assertEquals(LoadTrack.class.getName(), next.getComponent().getClassName());
		return Start(next);
	}

	@Test
	public void ListsTracksWithDurations()
	{
		LoadTrack screen = Start(null);

		assertEquals(2, List(screen).getChildCount());
		assertEquals("Morning", Text(screen, 0, R.id.loadtrack_item_primary));
		assertEquals(screen.getString(R.string.duration) + " 1:05", Text(screen, 0, R.id.loadtrack_item_secondary));
		assertEquals("Evening", Text(screen, 1, R.id.loadtrack_item_primary));
		// The name-only file gives an empty secondary text rather than the duration label with
		// nothing after it.
		assertEquals("", Text(screen, 1, R.id.loadtrack_item_secondary));
	}

	@Test
	public void NoTracksFolderGivesEmptyList()
	{
		m_First.delete();
		m_Second.delete();
		// Removing the folder makes listFiles return null, which TracksTools turns into an empty
		// list.
		m_First.getParentFile().delete();

		assertEquals(0, List(Start(null)).getChildCount());
	}

	@Test
	public void PickingRowSetsTrackAndFinishes()
	{
		LoadTrack screen = Start(null);
		ListView list = List(screen);

		// Row 1 is b.txt, so fTrack must point at the second file.
		list.performItemClick(list.getChildAt(1), 1, 1);

		assertEquals(m_Second.getAbsolutePath(), LoadTrack.fTrack.getAbsolutePath());
		assertTrue(LoadTrack.bFileLoading);
		assertTrue(screen.isFinishing());
	}

	@Test
	public void RenameSavesNameAndKeepsOtherLines() throws Exception
	{
		LoadTrack screen = Start(null);
		// The negative button cancels first, and the screen must not restart.
		Press(Click(screen, 0, R.id.loadtrack_item_changebar), DialogInterface.BUTTON_NEGATIVE);
		assertFalse(screen.isFinishing());
		AlertDialog dialog = Click(screen, 0, R.id.loadtrack_item_changebar);
		// The rename dialog's view is an EditText prefilled with the current name.
		EditText edit = (EditText) shadowOf(dialog).getView();
		assertEquals("Morning", edit.getText().toString());

		edit.setText("Dawn");
		Press(dialog, DialogInterface.BUTTON_POSITIVE);

		assertEquals("Dawn\n1:05\nC D E\n", Files.readString(m_First.toPath()));
		assertEquals("Dawn", Text(Restarted(screen), 0, R.id.loadtrack_item_primary));
	}

	@Test
	public void RemoveDeletesFileAfterConfirm()
	{
		LoadTrack screen = Start(null);
		Press(Click(screen, 0, R.id.loadtrack_item_removebar), DialogInterface.BUTTON_NEGATIVE);
		assertTrue(m_First.exists());
		assertFalse(screen.isFinishing());

		// After confirming, the file is gone and the restarted screen lists only Evening.
		Press(Click(screen, 0, R.id.loadtrack_item_removebar), DialogInterface.BUTTON_POSITIVE);

		assertFalse(m_First.exists());
		LoadTrack next = Restarted(screen);
		assertEquals(1, List(next).getChildCount());
		assertEquals("Evening", Text(next, 0, R.id.loadtrack_item_primary));
	}
}
