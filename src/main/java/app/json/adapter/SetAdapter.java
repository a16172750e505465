/*
 * Deserializes a node of class a into a HashSet and converts each element with the first type
 * argument of a parameterized Set type, or as Object when the type is raw. Element order is not
 * kept, and equal elements collapse into one.
 */
package app.json.adapter;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.HashSet;
import java.util.Set;

import org.json.alipay.a;

public final class SetAdapter implements JsonDeserializer {

	@Override
	public final Object deserialize(Object node, Type type) {
		if (!node.getClass().equals(a.class)) {
			return null;
		}
		a array = (a) node;
		Set<Object> set = new HashSet<Object>();
		Type elementType = Object.class;
		if (type instanceof ParameterizedType) {
			elementType = ((ParameterizedType) type).getActualTypeArguments()[0];
		}
		for (int i = 0; i < array.a(); i++) {
			set.add(JsonMapper.convert(array.a(i), elementType));
		}
		return set;
	}

	@Override
	public final boolean supports(Class<?> typeDefinition) {
		return Set.class.isAssignableFrom(typeDefinition);
	}

}
