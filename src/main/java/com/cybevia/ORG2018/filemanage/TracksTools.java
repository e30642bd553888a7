package com.cybevia.ORG2018.filemanage;

import android.content.Context;

import com.cybevia.ORG2018.tracks.LoadTrackItem;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Arrays;
import java.util.Vector;

/**
 * Saved tracks are plain text files in the folder tracks under the app's files folder. Line 1 is
 * the track's name, line 2 its duration text, any further lines the recording.
 */
public class TracksTools
{
	private final File	m_Folder;

	public TracksTools(Context context)
	{
		m_Folder = new File(context.getFilesDir(), "tracks");
	}

	/**
	 * One item per file, in file-name order. A missing folder gives an empty list, a file with no
	 * second line a null duration.
	 */
	public Vector<LoadTrackItem> LoadTracksList()
	{
		Vector<LoadTrackItem> tracks = new Vector<LoadTrackItem>();
		File[] files = m_Folder.listFiles();

		if (files == null)
			return tracks;

		Arrays.sort(files);

		for (File f : files)
		{
			try (BufferedReader reader = new BufferedReader(new FileReader(f)))
			{
				tracks.add(new LoadTrackItem(reader.readLine(), f.getAbsolutePath(), reader.readLine()));
			}
			catch (IOException e)
			{
				e.printStackTrace();
			}
		}

		return tracks;
	}

	/**
	 * Writes track.name as line 1 of the file at track.path, keeping the other lines.
	 */
	public void ChangeTrackName(LoadTrackItem track)
	{
		File f = new File(track.path);
		StringBuilder text = new StringBuilder(track.name).append('\n');

		try
		{
			try (BufferedReader reader = new BufferedReader(new FileReader(f)))
			{
				reader.readLine();
				for (String line = reader.readLine(); line != null; line = reader.readLine())
					text.append(line).append('\n');
			}

			try (FileWriter writer = new FileWriter(f))
			{
				writer.write(text.toString());
			}
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
	}
}
