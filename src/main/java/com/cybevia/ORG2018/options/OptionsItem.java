/*
 * One options row: the setting label in primary and its current value in secondary.
 */
package com.cybevia.ORG2018.options;

class OptionsItem
{
	public String primary;
	public String secondary;

	public OptionsItem()
	{
		
	}

	public OptionsItem(String txt1, String txt2)
	{
		primary = txt1;
		secondary = txt2;
	}
}
