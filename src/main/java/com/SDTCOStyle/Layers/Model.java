/*
 * A booklet node: display text, the event type that a tap runs, and an Event holding child rows
 * and cells, dialog text, a URL and page paragraphs.
 */
package com.SDTCOStyle.Layers;

import java.util.ArrayList;
import java.util.List;

// an item of the booklet and the event that tapping it runs
public class Model {
	public enum eventType {
		none, exit, showList, cell, showConfirm, openUrl, showForm
	}

	public String Text = "";
	public eventType eType = eventType.none;
	public Event e = new Event();

	public class Event {
		public List<Model> ListRow = new ArrayList<Model>();
		public List<Model> ListCell = new ArrayList<Model>();
		public String ConfirmTitle = "";
		public String ConfirmText = "";
		public String URL = "";
		public List<Parag> Page = new ArrayList<Parag>();
	}

	/**
	 * ArrayAdapter rows show toString, so lists display Text.
	 */
	public String toString() {
		return Text;
	}
}
