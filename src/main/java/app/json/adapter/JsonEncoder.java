/*
 * Turns Java objects into JSON text in two stages. toJsonTree reduces a value to a tree by
 * offering it to each serializer in order, and nested values recurse back through toJsonTree.
 * encode then picks a wrapper by the root's shape and calls toString on it.
 */
package app.json.adapter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.alipay.a;
import org.json.alipay.b;

import sdk.util.reflect.TypeUtils;

public final class JsonEncoder {

	/**
	 * The first adapter that accepts the runtime class and returns non-null wins. ObjectAdapter
	 * accepts every class and always returns a map or throws, so an adapter added after it would
	 * never run.
	 */
	public static List<JsonSerializer> ADAPTERS = new ArrayList<JsonSerializer>();

	static {
		ADAPTERS.add(new IdentityAdapter());
		ADAPTERS.add(new EnumAdapter());
		ADAPTERS.add(new DateAdapter());
		ADAPTERS.add(new CollectionAdapter());
		ADAPTERS.add(new MapAdapter());
		ADAPTERS.add(new ArrayTypeAdapter());
		ADAPTERS.add(new ObjectAdapter());
	}

	public static String encode(Object value) {
		// A null input gives a Java null, not the JSON text null.
		if (value == null)
			return null;

		Object node = toJsonTree(value);
		if (TypeUtils.isBasicType(node.getClass())) {
			return b.c(node.toString());
		}
		// An ArrayTypeAdapter result, an ArrayList, lands here. An ObjectAdapter result, a
		// TreeMap, lands in the Map branch below.
		if (Collection.class.isAssignableFrom(node.getClass())) {
			return new a((List<?>) node).toString();
		}
		if (Map.class.isAssignableFrom(node.getClass())) {
			return new b((Map<?, ?>) node).toString();
		}
		throw new IllegalArgumentException("Unsupported Class : " + node.getClass());
	}

	public static Object toJsonTree(Object obj) {
		if (obj == null)
			return null;

		JsonSerializer adapter;
		for (Iterator<JsonSerializer> iterator = ADAPTERS.iterator(); iterator.hasNext();) {
			adapter = (JsonSerializer) iterator.next();
			if (adapter.supports(obj.getClass())) {
				Object v = adapter.serialize(obj);
				if (v != null) {
					return v;
				}
			}
		}
		throw new IllegalArgumentException("Unsupported Class : " + obj.getClass());
	}

}
