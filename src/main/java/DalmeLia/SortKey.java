/*
 * Two-level sort key built from primary and secondary string lists. Comparisons order by the
 * primary text and fall back to the secondary text only on a tie, strictly or leniently as
 * requested.
 */
package DalmeLia;

public class SortKey implements Cloneable {

	public String getPrimary() {
		return primary.getText();
	}

	public void setPrimary(String text) {
		primary.setText(text);
	}

	public void setPrimaryEntry(String sort, String desc) {
		primary.setPair(sort, desc);
	}

	public void setPrimaryAt(String text, int index) {
		primary.setTextAt(text, index);
	}

	public String getSecondary() {
		return secondary.getText();
	}

	public void setSecondary(String text) {
		secondary.setText(text);
	}

	/**
	 * Replaces any existing secondary content with the single number type.
	 */
	public void setSecondaryType(int type) {
		secondary.clear();
		secondary.appendNumber(type);
	}

	/**
	 * Both lists are rebuilt with the StringList copy constructor, so the clone's lists are
	 * separate objects from this key's lists.
	 */
	@Override
	public Object clone() throws CloneNotSupportedException {
		SortKey key = (SortKey) super.clone();
		key.primary = new StringList(primary);
		key.secondary = new StringList(secondary);
		return key;
	}

	void addSecondary(String keycol) {
		secondary.append(keycol);

	}

	int compareWith(SortKey key, boolean csOrder) {
		return compareKeys(primary.getText(), secondary.getText(), key.primary.getText(), key.secondary.getText(), csOrder);
	}

	/**
	 * A nonzero primary result is returned as it is; e.g. with equal primaries and different
	 * secondaries, the secondary comparison decides.
	 */
	static int compareKeys(String key1Primary, String key1Secondary, String key2Primary, String key2Secondary,
			boolean caseSensitive) {
		int result;
		result = caseSensitive ? StringList.compareStrict(key1Primary, key2Primary)
				: StringList.compareLenient(key1Primary, key2Primary);

		if (result != 0) {
			return result;
		}

		// If results are equal - compare secondary

		result = caseSensitive ? StringList.compareStrict(key1Secondary, key2Secondary)
				: StringList.compareLenient(key1Secondary, key2Secondary);

		return result;
	}

	private StringList primary = new StringList();

	private StringList secondary = new StringList();
}
