/*
 * Converts parsed JSON nodes into Java values of a requested Type. fromJson picks a node class
 * from the string's outer brackets, and convert offers that node to each registered deserializer
 * in order. Adapters call convert again for nested elements and fields.
 */
package app.json.adapter;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.alipay.a;
import org.json.alipay.b;

import sdk.util.reflect.TypeUtils;

/**
 * JSON映射转换
 * 
 */
public final class JsonMapper {

	/**
	 * Tried in list order. Unlike JsonEncoder's list, this one includes SetAdapter, and
	 * ObjectAdapter sits last as the fallback for any class.
	 */
	public static List<JsonDeserializer> ADAPTERS = new ArrayList<JsonDeserializer>();

	static {
		ADAPTERS.add(new IdentityAdapter());
		ADAPTERS.add(new EnumAdapter());
		ADAPTERS.add(new DateAdapter());
		ADAPTERS.add(new CollectionAdapter());
		ADAPTERS.add(new SetAdapter());
		ADAPTERS.add(new MapAdapter());
		ADAPTERS.add(new ArrayTypeAdapter());
		ADAPTERS.add(new ObjectAdapter());
	}

	@SuppressWarnings("unchecked")
	public static final <T> T convert(Object node, Type type) {
		JsonDeserializer adapter;
		for (Iterator<JsonDeserializer> iterator = ADAPTERS.iterator(); iterator.hasNext();) {
			adapter = (JsonDeserializer) iterator.next();
			// supports receives TypeUtils.toRawClass(type), while deserialize gets the original
			// type, so type arguments stay available to it.
			if (adapter.supports(TypeUtils.toRawClass(type))) {
				Object value = adapter.deserialize(node, type);
				if (value != null) {
					return (T) value;
				}
			}
		}
		// When no adapter produces a value the caller gets null, whereas JsonEncoder.toJsonTree
		// throws in that case.
		return null;
	}

	public static final Object fromJson(String jsonStr, Type type) {
		if (jsonStr == null || jsonStr.length() == 0) {
			return null;
		}
		Object node = null;
		jsonStr = jsonStr.trim();
		// Example: " [1,2] " is trimmed and becomes a node of class a, "{...}" becomes class b,
		// and "abc" stays a String node. A whitespace-only string passes the length check and
		// becomes an empty String node.
		if (jsonStr.startsWith("[") && jsonStr.endsWith("]")) {
			node = new a(jsonStr);
		} else if (jsonStr.startsWith("{") && jsonStr.endsWith("}")) {
			node = new b(jsonStr);
		} else {
			node = jsonStr;
		}
		return convert(node, type);
	}

}
