/*
 * Draws each saved track as a row with its name, an optional duration and two image buttons, one
 * to rename the track and one to delete it. A button press shows its pressed image for 80 ms and
 * opens a dialog. Confirming either saves the new name through TracksTools or deletes the file at
 * the track's path. RestartActivity then opens a new LoadTrack and finishes this one, so the list
 * is reloaded from storage.
 */
package com.cybevia.ORG2018.tracks;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.cybevia.ORG2018.R;
import com.cybevia.ORG2018.filemanage.TracksTools;

import java.io.File;

class LoadTrackArray extends ArrayAdapter<LoadTrackItem> {
	private LoadTrackItem[] m_Data = null;
	private final Context m_Context;
	private final int m_nLayoutID;

	public LoadTrackArray(Context context, LoadTrackItem[] data) {
		super(context, R.layout.loadtrack_item, data);

		m_Context = context;
		m_nLayoutID = R.layout.loadtrack_item;
		m_Data = data;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LoadTrackContainer container;
		View v = convertView;

		// New rows are inflated once and their four views are cached in the tag, and recycled rows
		// get them back from the tag. The context must be an Activity for the inflater cast and
		// for RestartActivity.
		if (v == null) {
			LayoutInflater inflater = ((Activity) m_Context).getLayoutInflater();
			v = inflater.inflate(m_nLayoutID, parent, false);

			container = new LoadTrackContainer();

			if (v != null) {
				container.primary = v.findViewById(R.id.loadtrack_item_primary);
				v.setTag(container);
			}

			container.secondary = (v != null ? v.findViewById(R.id.loadtrack_item_secondary) : null);
			container.removeBar = (v != null ? v.findViewById(R.id.loadtrack_item_removebar) : null);
			container.changeBar = (v != null ? v.findViewById(R.id.loadtrack_item_changebar) : null);
		} else
			container = (LoadTrackContainer) v.getTag();

		LoadTrackItem data = m_Data[position];
		container.primary.setText(data.name);

		// A null duration clears the text, so a recycled row does not keep the previous track's
		// duration.
		if (data.duration != null)
			container.secondary.setText(m_Context.getResources().getString(R.string.duration) + " " + data.duration);
		else
			container.secondary.setText("");

		// Listeners are replaced on every bind because a recycled row may now show a different
		// track, and each listener holds the track it acts on.
		container.changeBar.setOnClickListener(new OnChangeTrackName(data));
		container.removeBar.setOnClickListener(new OnRemoveTrack(data));

		return v;
	}

	private class OnChangeTrackName implements View.OnClickListener {
		private final LoadTrackItem track;

		public OnChangeTrackName(LoadTrackItem t) {
			track = t;
		}

		@Override
		public void onClick(final View v) {
			((ImageView) v).setImageResource(R.drawable.loadtracks_changeon);
			// The handler swaps back to the off image 80 ms later, giving brief press feedback
			// while the dialog appears.
			new Handler().postDelayed(
					new Runnable() {
						@Override
						public void run() {
							((ImageView) v).setImageResource(R.drawable.loadtracks_changeoff);
						}
					}, 80);

			ChangeName(track);
		}
	}

	private class OnRemoveTrack implements View.OnClickListener {
		private final LoadTrackItem track;

		public OnRemoveTrack(LoadTrackItem t) {
			track = t;
		}

		@Override
		public void onClick(final View v) {
			((ImageView) v).setImageResource(R.drawable.loadtracks_removeon);
			new Handler().postDelayed(
					new Runnable() {
						@Override
						public void run() {
							((ImageView) v).setImageResource(R.drawable.loadtracks_removeoff);
						}
					}, 80);

			RemoveTrack(track);
		}
	}

	private void ChangeName(final LoadTrackItem data) {
		AlertDialog.Builder dlg;

		dlg = new AlertDialog.Builder(m_Context);
		dlg.setTitle(m_Context.getString(R.string.msg_edittitle));
		dlg.setMessage(m_Context.getString(R.string.msg_edit));

		// Set editbox
		final EditText et = new EditText(m_Context);
		et.setText(data.name);
		dlg.setView(et);

		dlg.setPositiveButton(m_Context.getString(R.string.ok), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// The item is changed in place before TracksTools saves it, and the restart then
				// reloads the list.
				data.name = et.getText().toString();

				new TracksTools(m_Context).ChangeTrackName(data);

				RestartActivity();
			}
		});

		dlg.setNegativeButton(m_Context.getString(R.string.cancel), null);

		dlg.create().show();
	}

	private void RemoveTrack(final LoadTrackItem data) {
		AlertDialog.Builder dlg;

		dlg = new AlertDialog.Builder(m_Context);
		dlg.setTitle(m_Context.getString(R.string.msg_deletetitle));
		dlg.setMessage(m_Context.getString(R.string.msg_delete));

		dlg.setPositiveButton(m_Context.getString(R.string.ok), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Removes only the file; the restart rebuilds the list from what remains on
				// storage.
				new File(data.path).delete();
				RestartActivity();
			}
		});

		dlg.setNegativeButton(m_Context.getString(R.string.cancel), null);

		dlg.create().show();
	}

	private static class LoadTrackContainer {
		public TextView primary;
		public TextView secondary;
		public ImageView removeBar;
		public ImageView changeBar;
	}

	private void RestartActivity() {
		// Uses the same no-animation restart as Options, but targets LoadTrack so the track list
		// reloads.
		Intent intent = new Intent(m_Context, LoadTrack.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
		m_Context.startActivity(intent);
		((Activity) m_Context).overridePendingTransition(0, 0);
		((Activity) m_Context).finish();
	}
}
