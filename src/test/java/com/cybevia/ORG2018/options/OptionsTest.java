/*
 * Robolectric tests for the Options activity. Each test starts it, reads its four list rows,
 * clicks a row and picks an item in the dialog that opens. They then check that the pick set a
 * static field on Options, raised bConfigurationChanged, finished the screen and started a new
 * Options without animation, which the test goes on to inspect. Those static fields and the
 * default locale outlive a test, so Restore puts them back after every test.
 */
package com.cybevia.ORG2018.options;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.cybevia.ORG2018.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class OptionsTest
{
	/**
	 * JUnit makes a new instance for each test, so this holds the locale in force before that test
	 * ran.
	 */
	private final Locale	m_Locale	= Locale.getDefault();

	@After
	public void Restore()
	{
		// A language pick changes both the JVM default locale and the application's resources, so
		// both are reset or later tests would read translated strings.
		Configuration config = new Configuration();
		config.locale = m_Locale;
		Locale.setDefault(m_Locale);
		RuntimeEnvironment.getApplication().getResources().updateConfiguration(config, null);
		// These values are the ones ShowsFourRows expects: 11 keys, subtitles and full keyboard
		// disabled.
		Options.bConfigurationChanged = false;
		Options.bOptionsSubtitles = false;
		Options.bShowFullKeyboard = false;
		Options.nOptionsKeysCount = 11;
	}

	private static Options Start(Intent intent)
	{
		Options options = Robolectric.buildActivity(Options.class, intent).setup().get();
		// Runs work posted to the main looper so the list rows exist before any assertion reads
		// them.
		shadowOf(Looper.getMainLooper()).idle();
		return options;
	}

	private static TextView Row(Options options, int position, int id)
	{
		// getChildAt counts from the first visible row, so position matches a row only while the
		// list is unscrolled.
		ListView list = options.findViewById(R.id.listview_list);
		return list.getChildAt(position).findViewById(id);
	}

	private static String Value(Options options, int position)
	{
		return Row(options, position, R.id.options_item_secondary).getText().toString();
	}

	/** Clicks a row, picks an item in its dialog and returns the Options that the pick starts. */
	private static Options Pick(Options options, int position, int item)
	{
		ListView list = options.findViewById(R.id.listview_list);
		list.performItemClick(list.getChildAt(position), position, position);
		// Picks by index in the dialog the row click just opened, the latest one Robolectric
		// recorded.
		shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).clickOnItem(item);

		// A pick is expected to restart the screen rather than update its rows, so callers must
		// read the returned Options, not the old one.
		assertTrue(Options.bConfigurationChanged);
		assertTrue(options.isFinishing());
		Intent next = shadowOf(options).getNextStartedActivity();
		assertEquals(Options.class.getName(), next.getComponent().getClassName());
		assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_NO_ANIMATION) != 0);
		return Start(next);
	}

	@Test
	public void ShowsFourRows()
	{
		Options options = Start(null);

		assertEquals(4, ((ListView) options.findViewById(R.id.listview_list)).getChildCount());
		assertEquals(Locale.getDefault().getDisplayLanguage(), Value(options, 0));
		assertEquals(options.getString(R.string.options_keyscount_text) + " 11", Value(options, 1));
		assertEquals(options.getString(R.string.disabled), Value(options, 2));
		assertEquals(options.getString(R.string.disabled), Value(options, 3));
	}

	@Test
	public void LanguagePickRestartsInThatLanguage()
	{
		// Item 1 of the language dialog is expected to switch to Polish, and item 0 back to
		// English, checked by the translated row titles.
		Options options = Pick(Start(null), 0, 1);

		assertEquals("pl", Locale.getDefault().getLanguage());
		assertEquals(new Locale("pl").getDisplayLanguage(), Value(options, 0));
		assertEquals("Język", Row(options, 0, R.id.options_item_primary).getText().toString());
		assertEquals("Napisy", Row(options, 2, R.id.options_item_primary).getText().toString());

		options = Pick(options, 0, 0);
		assertEquals("Language", Row(options, 0, R.id.options_item_primary).getText().toString());
		assertEquals("Subtitles", Row(options, 2, R.id.options_item_primary).getText().toString());
	}

	@Test
	public void KeysCountPickRestartsWithIt()
	{
		// Item 5 of the keys dialog is expected to give 13 keys, so the row reads the keys-count
		// text followed by 13.
		Options options = Pick(Start(null), 1, 5);

		assertEquals(13, Options.nOptionsKeysCount);
		assertEquals(options.getString(R.string.options_keyscount_text) + " 13", Value(options, 1));
	}

	@Test
	public void SubtitlesAndFullKeyboardFollowThePick()
	{
		// Position 2 is subtitles and position 3 full keyboard; in both dialogs item 0 enables and
		// item 1 disables.
		for (int position = 2; position <= 3; position++)
		{
			Options options = Pick(Start(null), position, 0);
			assertTrue(position == 2 ? Options.bOptionsSubtitles : Options.bShowFullKeyboard);
			assertEquals(options.getString(R.string.enabled), Value(options, position));

			options = Pick(options, position, 1);
			assertEquals(false, position == 2 ? Options.bOptionsSubtitles : Options.bShowFullKeyboard);
			assertEquals(options.getString(R.string.disabled), Value(options, position));
		}
	}

	@Test
	public void ClickWithNoRowViewOpensNoDialog()
	{
		Options options = Start(null);

		// A null row view must be ignored without opening any dialog.
		options.onItemClick(options.findViewById(R.id.listview_list), null, 0, 0);

		assertNull(ShadowAlertDialog.getLatestDialog());
	}
}
