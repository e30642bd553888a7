/*
 * Lists saved tracks loaded by TracksTools and, when one is tapped, hands its file back through
 * static fields and closes. SetListView copies the track Vector into an array in the same order,
 * so a list position indexes both the adapter array and m_Tracks.
 */
package com.cybevia.ORG2018.tracks;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.cybevia.ORG2018.R;
import com.cybevia.ORG2018.filemanage.TracksTools;

import java.io.File;
import java.util.Vector;

public class LoadTrack extends Activity implements AdapterView.OnItemClickListener {
	private Context m_Context;

	// Preferences
	private static final String PREFERENCES_NAME = "myPreferences";

	public static File fTrack = null;
	public static boolean bFileLoading = false;
	private Vector<LoadTrackItem> m_Tracks;
	ImageView imageBaner;
	private ImageView ic1, ic2, ic3, ic4, ic5, ic6;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		m_Context = this;

		SetListView();
	}

	/******************************************************************************************************************/
	/** List View **/
	/******************************************************************************************************************/
	private void SetListView() {
		setContentView(R.layout.listview_main);

		m_Tracks = new TracksTools(m_Context).LoadTracksList();

		// An empty track list gives a zero-length array and an empty list.
		LoadTrackItem[] ltData = new LoadTrackItem[m_Tracks.size()];
		int count = 0;

		for (LoadTrackItem t : m_Tracks)
			ltData[count++] = t;

		LoadTrackArray adapter = new LoadTrackArray(m_Context, ltData);

		// Set content
		ListView listView = findViewById(R.id.listview_list);
		listView.setOnItemClickListener(this);
		listView.setAdapter(adapter);
	}

	@Override
	public void onItemClick(AdapterView<?> l, View v, int position, long id) {
		// bFileLoading and fTrack carry this screen's result; they are set before finish so they
		// hold the chosen file once the activity is gone.
		bFileLoading = true;
		fTrack = new File(m_Tracks.elementAt(position).path);
		((Activity) m_Context).finish();
	}
}
