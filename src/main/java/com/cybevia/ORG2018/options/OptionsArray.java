/*
 * Binds each OptionsItem to an options_item row, with the setting name in the primary TextView and
 * its current value in the secondary one, and reuses recycled rows through a cached holder.
 */
package com.cybevia.ORG2018.options;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.cybevia.ORG2018.R;

class OptionsArray extends ArrayAdapter<OptionsItem>
{
	private OptionsItem[]	m_Elements	= null;
	private final Context	m_Context;
	private final int		m_nLayoutID;

	public OptionsArray(Context context, OptionsItem[] data)
	{
		super(context, R.layout.options_item, data);
		
		m_nLayoutID = R.layout.options_item;
		m_Context = context;
		m_Elements = data;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		OptionsHolder holder;
		View elem = convertView;

		// A new row is inflated once and its two TextViews are cached in the tag, so recycled rows
		// skip findViewById; the context must be an Activity for the inflater cast.
		if (elem == null)
		{
			LayoutInflater inflater = ((Activity) m_Context).getLayoutInflater();
			elem = inflater.inflate(m_nLayoutID, parent, false);

			holder = new OptionsHolder();
			holder.primary = elem.findViewById(R.id.options_item_primary);
			holder.secondary = elem.findViewById(R.id.options_item_secondary);
			elem.setTag(holder);
		}
		else
		{
			holder = (OptionsHolder) elem.getTag();
		}

		OptionsItem element = m_Elements[position];
		holder.primary.setText(element.primary);
		holder.secondary.setText(element.secondary);

		return elem;
	}

	static class OptionsHolder
	{
		TextView primary;
		TextView secondary;
	}
}
