/*
 * Shows a four-row settings list and lets the user change the language, the key count, subtitles
 * and the full keyboard, with one dialog per row. SetListView builds each row's current value from
 * the static fields and the default Locale, and onItemClick maps a row position to the matching
 * dialog. Each dialog writes its choice into a static field, sets bConfigurationChanged and calls
 * RestartActivity. RestartActivity replaces this activity with a fresh instance, so the list is
 * rebuilt from the new values. Because the fields are static, they outlive the old instance and
 * the new one sees the choice.
 */
package com.cybevia.ORG2018.options;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.cybevia.ORG2018.R;

import java.util.Locale;

public class Options extends Activity implements AdapterView.OnItemClickListener
{
	private Context						m_Context;
	
	/**
	 * Set to true after any accepted choice in the four dialogs; this class only ever sets it to
	 * true and never clears it.
	 */
	public static boolean				bConfigurationChanged	= false;
	
	// Subtitles
	public static boolean				bOptionsSubtitles		= false;

	// Full keyboard
	public static boolean				bShowFullKeyboard		= false;

	// Keys count
	public static int					nOptionsKeysCount		= 11;							// Default 11 keys

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		// Used by the dialog listeners and RestartActivity to reach resources and to start and
		// finish this activity from inside the anonymous classes.
		m_Context = this;
		SetListView();
	}

	/******************************************************************************************************************/
	/**                                             List View                                                        **/
	/******************************************************************************************************************/
	private void SetListView()
	{
		setContentView(R.layout.listview_main);
		// Reads the default Locale, which SetLanguage replaces, so after a restart this row names
		// the language picked last.
		String textLanguage = Locale.getDefault().getDisplayLanguage();
		String textKeysCount = getString(R.string.options_keyscount_text) + " " + nOptionsKeysCount;
		String textSubtitles = bOptionsSubtitles ? getString(R.string.enabled) : getString(R.string.disabled);
		String textFullKeyboard = bShowFullKeyboard ? getString(R.string.enabled) : getString(R.string.disabled);

		// Row order must match the cases in onItemClick: position 0 is language, 1 is keys count,
		// 2 is subtitles and 3 is full keyboard.
		OptionsItem oeData[] = new OptionsItem[]
		{
			new OptionsItem(getString(R.string.options_lang), textLanguage),
			new OptionsItem(getString(R.string.options_keyscount), textKeysCount),
			new OptionsItem(getString(R.string.options_subtitles), textSubtitles),
			new OptionsItem(getString(R.string.options_fullkey), textFullKeyboard)
		};
		
		OptionsArray adapter = new OptionsArray(this, oeData);

		// Set content
		ListView listView = findViewById(R.id.listview_list);
		listView.setOnItemClickListener(this);
		listView.setAdapter(adapter);
	}
	
	@Override
	public void onItemClick(AdapterView<?> l, View v, int position, long id)
	{
		// A null row view leaves nothing to act on, so no dialog opens.
		if (v == null)
			return;
		
		switch (position)
		{
			case 0:
				SetLanguage();
				break;
			case 1:
				SetKeysCount();
				break;
			case 2:
				SetSubtitles();
				break;
			case 3:
				SetFullKeyboard();
				break;
		}
	}

	/******************************************************************************************************************/
	/**                                              Language                                                        **/
	/******************************************************************************************************************/
	private void SetLanguage()
	{
		AlertDialog.Builder dlg;
		
		dlg = new AlertDialog.Builder(this);
		dlg.setTitle(getString(R.string.options_lang));

		// Index order must match the switch below: 0 English "en", 1 Polish "pl", 2 Japanese "ja",
		// 3 Korean "ko", 4 Chinese "zh".
		String[] arrayString =
		{
			getString(R.string.options_lang_english),
			getString(R.string.options_lang_polish),
			getString(R.string.options_lang_japanese),
			getString(R.string.options_lang_korean),
			getString(R.string.options_lang_chinese)
		};
		
		dlg.setItems(arrayString, new DialogInterface.OnClickListener()
		{
			@Override
			public void onClick(DialogInterface dialog, int which)
			{
				Locale locale;
				Configuration config = new Configuration();

				switch (which)
				{
					case 0:
						locale = new Locale("en");
						break;
					case 1:
						locale = new Locale("pl");
						break;
					case 2:
						locale = new Locale("ja");
						break;
					case 3:
						locale = new Locale("ko");
						break;
					case 4:
						locale = new Locale("zh");
						break;
					// Any index outside 0..4 returns before any state changes and without a
					// restart.
					default:
						return;
				}

				// Both the default Locale and the resources configuration are updated. The Locale
				// lets the rebuilt list row show the new language name, and the configuration
				// makes getString return the new translations after the restart.
				Locale.setDefault(locale);
				config.locale = locale;
				m_Context.getResources().updateConfiguration(config, null);
				bConfigurationChanged = true;
				RestartActivity();
			}
		});

		dlg.create().show();
	}

	/******************************************************************************************************************/
	/**                                             Keys Count                                                       **/
	/******************************************************************************************************************/
	private void SetKeysCount()
	{
		AlertDialog.Builder dlg;

		dlg = new AlertDialog.Builder(this);
		dlg.setTitle(getString(R.string.options_alertkeys_title));

		// Fourteen choices from 8 to 21 in ascending order, so each value equals its index plus 8.
		String[] arrayString = {"8", "9", "10", "11", "12", "13", "14", "15", "16", "17", "18", "19", "20", "21"};

		dlg.setItems(arrayString, new DialogInterface.OnClickListener()
		{
			@Override
			public void onClick(DialogInterface dialog, int which)
			{
				// Turns the tapped index into a count: the fourth item, index 3, gives 3 + 8 = 11,
				// the default.
				nOptionsKeysCount = which + 8;
				bConfigurationChanged = true;
				RestartActivity();
			}
		});

		dlg.create().show();
	}
	
	/******************************************************************************************************************/
	/**                                            Subtitles                                                         **/
	/******************************************************************************************************************/
	private void SetSubtitles()
	{
		AlertDialog.Builder dlg;

		dlg = new AlertDialog.Builder(this);
		dlg.setTitle(getString(R.string.options_subtitles));

		// Index 0 means enabled and index 1 disabled, matching the switch cases below.
		String[] arrayString = {getString(R.string.enabled), getString(R.string.disabled)};

		dlg.setItems(arrayString, new DialogInterface.OnClickListener()
		{
			@Override
			public void onClick(DialogInterface dialog, int which)
			{
				switch (which)
				{
					case 0:
						bOptionsSubtitles = true;
						break;
					case 1:
						bOptionsSubtitles = false;
						break;
					// Other indexes leave the flag and the screen untouched.
					default:
						return;
				}

				bConfigurationChanged = true;
				RestartActivity();
			}
		});

		dlg.create().show();
	}

	/******************************************************************************************************************/
	/**                                            Full Keyboard                                                     **/
	/******************************************************************************************************************/
	private void SetFullKeyboard()
	{
		AlertDialog.Builder dlg;

		dlg = new AlertDialog.Builder(this);
		dlg.setTitle(getString(R.string.options_fullkey));

		// Same index mapping as subtitles: 0 turns the full keyboard on, 1 turns it off.
		String[] arrayString = {getString(R.string.enabled), getString(R.string.disabled)};

		dlg.setItems(arrayString, new DialogInterface.OnClickListener()
		{
			@Override
			public void onClick(DialogInterface dialog, int which)
			{
				switch (which)
				{
					case 0:
						bShowFullKeyboard = true;
						break;
					case 1:
						bShowFullKeyboard = false;
						break;
					default:
						return;
				}

				bConfigurationChanged = true;
				RestartActivity();
			}
		});

		dlg.create().show();
	}

	/**
	 * Starts a new Options and finishes the current one, so SetListView runs again with the
	 * updated static fields. The no-animation flag and overridePendingTransition(0, 0) make the
	 * swap look like an in-place refresh, and finish keeps copies from piling up in the back
	 * stack.
	 */
	private void RestartActivity()
	{
		Intent intent = new Intent(m_Context, Options.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
		m_Context.startActivity(intent);
		((Activity) m_Context).overridePendingTransition(0, 0);
		((Activity) m_Context).finish();
	}
}
