package cn.com.galdetor.net;

/**
 * Map from String keys to values, kept as a key array in sorted order with the values in the
 * parallel public array values, so get returns the index to read there. Lookups are binary
 * searches.
 */
public class SortedArray {
	private String[] keys;
	public Object[] values;
	private int size;

	/**
	 * @param capacity initial capacity; the arrays grow when full
	 */
	public SortedArray(int capacity) {
		keys = new String[capacity];
		values = new Object[capacity];
	}

	/**
	 * Index of key, or -(insertion point) - 1 when absent.
	 */
	private int search(String key) {
		int low = 0;
		int high = size - 1;
		while (low <= high) {
			int mid = (low + high) >>> 1;
			int c = keys[mid].compareTo(key);
			if (c < 0) {
				low = mid + 1;
			} else if (c > 0) {
				high = mid - 1;
			} else {
				return mid;
			}
		}
		return -(low + 1);
	}

	public boolean checkKey(String key) {
		return search(key) >= 0;
	}

	/**
	 * Index of key in values, or -1 when absent.
	 */
	public int get(String key) {
		int index = search(key);
		return index >= 0 ? index : -1;
	}

	/**
	 * Replaces the value of an existing key, or inserts the key at its sorted place.
	 */
	public void put(String key, Object value) {
		int index = search(key);
		if (index >= 0) {
			values[index] = value;
			return;
		}
		index = -index - 1;
		if (size == keys.length) {
			String[] newKeys = new String[size * 2 + 1];
			Object[] newValues = new Object[size * 2 + 1];
			System.arraycopy(keys, 0, newKeys, 0, size);
			System.arraycopy(values, 0, newValues, 0, size);
			keys = newKeys;
			values = newValues;
		}
		System.arraycopy(keys, index, keys, index + 1, size - index);
		System.arraycopy(values, index, values, index + 1, size - index);
		keys[index] = key;
		values[index] = value;
		size++;
	}

	/**
	 * Drops every entry, so the images they held can be collected.
	 */
	public void clear() {
		for (int i = 0; i < size; i++) {
			keys[i] = null;
			values[i] = null;
		}
		size = 0;
	}
}
