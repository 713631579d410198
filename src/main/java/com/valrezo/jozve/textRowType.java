/*
 * Pairs a row's text with an image path; toString returns the text.
 */
package com.valrezo.jozve;

public class textRowType {

	public textRowType(String text,String image) {
		Image = image;
		Text = text;
	}

	public String Image;
	public String Text;

	public String toString() {
		return Text;
	}
}
