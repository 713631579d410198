/*
 * One page paragraph: text, style asset path, image and share flag.
 */
package com.SDTCOStyle.Layers;

public class Parag {
	public String Text = "";
	public String StylePath = "";
	public String Image = "";
	public boolean CanShare;
}
