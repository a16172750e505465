/*
 * Converts between Java arrays and array nodes. deserialize builds a typed array from a node of
 * class a and converts each element through JsonMapper.convert using the array's component type.
 * serialize converts each element through JsonEncoder.toJsonTree and gathers the results into an
 * ArrayList.
 */
package app.json.adapter;

import java.lang.reflect.Array;
import java.lang.reflect.GenericArrayType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.alipay.a;

public final class ArrayTypeAdapter implements JsonSerializer, JsonDeserializer {

	public final Object deserialize(Object node, Type type) {
		// Returning null here, instead of throwing, lets JsonMapper.convert offer the node to the
		// next registered adapter.
		if (!node.getClass().equals(a.class)) {
			return null;
		}
		a jsonArray = (a) node;
		if (type instanceof GenericArrayType) {
			throw new IllegalArgumentException("Does not support generic array!");
		}

		// Only a plain Class has a component type here, e.g. String[] gives String.
		Class<?> elementClass = ((Class<?>) type).getComponentType();
		int len = jsonArray.a();
		Object array = Array.newInstance(elementClass, len);
		for (int i = 0; i < len; i++) {
			// For a primitive component type, a null result from convert makes Array.set throw
			// IllegalArgumentException.
			Array.set(array, i, JsonMapper.convert(jsonArray.a(i), elementClass));
		}
		return array;
	}

	public final boolean supports(Class<?> typeDefinition) {
		return typeDefinition.isArray();
	}

	public final Object serialize(Object arrayValue) {
		Object[] values = (Object[]) arrayValue;
		List<Object> array = new ArrayList<Object>();
		for (int i = 0; i < values.length; i++) {
			array.add(JsonEncoder.toJsonTree(values[i]));
		}
		return array;
	}
}
