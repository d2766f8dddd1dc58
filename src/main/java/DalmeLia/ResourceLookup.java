/*
 * Returns cache entries from a static table shared by every instance, keyed by the resource name
 * normalised with PropertyUtils.normalizeKey.
 */
package DalmeLia;

import java.util.Hashtable;

class ResourceLookup {

	protected String name;

	protected ResourceKind type;

	public ResourceLookup(String resource, ResourceKind type) {
		this.name = resource;
		this.type = type;
	}

	protected CachedResource getCachedEntry() {
		CachedResource info;
		String key = PropertyUtils.normalizeKey(name, true);

		if (cache.containsKey(key)) {
			info = cache.get(key);
		}

		else {
			// A missing key gets a new CachedResource built from 0 and the key; computeIfAbsent
			// keeps any entry another thread added after the check.
			info = cache.computeIfAbsent(key, k -> new CachedResource(0, k));
		}

		return (info);
	}

	private static Hashtable<String, CachedResource> cache = new Hashtable<String, CachedResource>();
}
