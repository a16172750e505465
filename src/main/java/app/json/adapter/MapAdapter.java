/*
 * Converts between maps and JSON trees for JsonMapper and JsonEncoder. deserialize fills a new map
 * from a node of class b, converting each value to the map's declared value type, and serialize
 * turns keys into strings and values into tree nodes.
 */
package app.json.adapter;

import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

import org.json.alipay.b;

import sdk.util.reflect.TypeUtils;

public final class MapAdapter implements JsonSerializer, JsonDeserializer {

	/**
	 * Only a JSON object node converts; keys stay strings, values convert to the map's value
	 * type. An interface or abstract target becomes a HashMap.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public final Object deserialize(Object node, Type type) {
		if (!node.getClass().equals(b.class)) {
			return null;
		}
		Class<?> raw = TypeUtils.toRawClass(type);
		Map<Object, Object> map;
		try {
			map = raw.isInterface() || Modifier.isAbstract(raw.getModifiers())
					? new HashMap<Object, Object>() : (Map<Object, Object>) raw.newInstance();
		} catch (Exception e) {
			throw new IllegalArgumentException("Can not create " + raw, e);
		}
		Type valueType = Object.class;
		if (type instanceof ParameterizedType) {
			// Index 1 is the value type; a raw Map leaves values converted to Object.
			valueType = ((ParameterizedType) type).getActualTypeArguments()[1];
		}
		b jsonObject = (b) node;
		for (Iterator<?> keys = jsonObject.a(); keys.hasNext();) {
			// Keys are cast to String and never converted to the declared key type.
			String key = (String) keys.next();
			map.put(key, JsonMapper.convert(jsonObject.a(key), valueType));
		}
		return map;
	}

	@Override
	public final boolean supports(Class<?> typeDefinition) {
		return Map.class.isAssignableFrom(typeDefinition);
	}

	@Override
	public final Object serialize(Object value) {
		// The TreeMap sorts output by key string, so key 10 comes before key 9, and two keys with
		// the same String.valueOf keep only the one seen later.
		Map<String, Object> map = new TreeMap<String, Object>();
		for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
			map.put(String.valueOf(entry.getKey()), JsonEncoder.toJsonTree(entry.getValue()));
		}
		return map;
	}
}
