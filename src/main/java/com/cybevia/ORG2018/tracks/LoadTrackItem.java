/*
 * One saved track: its display name, its file path and a duration text that may be null.
 */
package com.cybevia.ORG2018.tracks;

public class LoadTrackItem
{
	public String	name;
	public String	path;
	public String	duration;

	public LoadTrackItem()
	{
		
	}

	public LoadTrackItem(String n, String p, String d)
	{
		name = n;
		path = p;
		duration = d;
	}
}
