/*
 * Holds the data of one list entry: headline, description, type, database ID, a number, a
 * difficulty and a "new" flag. CustomAdapter and CustomAdapterView read it for display, and the
 * list activities read its ID and difficulty when a row is tapped.
 */
package de.melvirel.antistotter;

public class CustomList {

	private String m_szItemName;
	private String m_szItemText;
	private int m_nItemDifficulty;
	private int m_nItemType;
	private long m_nItemID;
	private long m_nItemNr;
	/**
	 * Public and read directly by CustomAdapter to pick the yellow background.
	 */
	public boolean m_new;

	/**
	 * The arguments come in a different order from the fields: type comes before ID, and
	 * difficulty is last, after the new flag.
	 */
	public CustomList(String itemName, String itemText, int itemType, long itemID, long itemNr, boolean itemNew, int itemDifficulty) {
		super();
		m_szItemName = itemName;
		m_szItemText = itemText;
		m_nItemType = itemType;
		m_nItemID = itemID;
		m_nItemNr = itemNr;
		m_nItemDifficulty = itemDifficulty;
		m_new = itemNew;
	}

	public String getItemName() {
		return m_szItemName;
	}

	public void setItemName(String itemName) {
		this.m_szItemName = itemName;
	}
	
	public String getItemText() {
		return m_szItemText;
	}

	public void setItemText(String itemText) {
		this.m_szItemText = itemText;
	}

	public int getItemDifficulty() {
		return m_nItemDifficulty;
	}

	public void setItemDifficulty(int itemDifficulty) {
		this.m_nItemDifficulty = itemDifficulty;
	}

	public int getItemType() {
		return m_nItemType;
	}

	public void setItemType(int itemType) {
		this.m_nItemType = itemType;
	}

	public long getItemID() {
		return m_nItemID;
	}

	public void setItemID(long itemID) {
		this.m_nItemID = itemID;
	}

	public long getItemNr() {
		return m_nItemNr;
	}

	public void setItemNr(long itemNr) {
		this.m_nItemNr = itemNr;
	}

}
