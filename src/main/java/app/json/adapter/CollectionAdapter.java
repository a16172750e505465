/*
 * Converts between collection values and JSON trees for JsonMapper and JsonEncoder. deserialize
 * fills a new collection from a node of class a, converting each element to the declared element
 * type, and serialize turns each item into a tree node inside a plain ArrayList.
 */
package app.json.adapter;

import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Set;

import org.json.alipay.a;

import sdk.util.reflect.TypeUtils;

public final class CollectionAdapter implements JsonSerializer, JsonDeserializer {

	/**
	 * Only a JSON array node converts. Set targets return null so SetAdapter gets them; an
	 * interface or abstract target becomes an ArrayList.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public final Object deserialize(Object node, Type type) {
		// An exact class match, so subclasses of a also return null.
		if (!node.getClass().equals(a.class)) {
			return null;
		}
		Class<?> raw = TypeUtils.toRawClass(type);
		if (Set.class.isAssignableFrom(raw)) {
			return null;
		}
		Collection<Object> collection;
		try {
			// A concrete class needs a no-argument constructor that can be called from here; any
			// failure is wrapped in IllegalArgumentException.
			collection = raw.isInterface() || Modifier.isAbstract(raw.getModifiers())
					? new ArrayList<Object>() : (Collection<Object>) raw.newInstance();
		} catch (Exception e) {
			throw new IllegalArgumentException("Can not create " + raw, e);
		}
		Type elementType = Object.class;
		if (type instanceof ParameterizedType) {
			// A raw type such as List leaves elements converted to Object.
			elementType = ((ParameterizedType) type).getActualTypeArguments()[0];
		}
		a array = (a) node;
		for (int i = 0; i < array.a(); i++) {
			collection.add(JsonMapper.convert(array.a(i), elementType));
		}
		return collection;
	}

	@Override
	public final boolean supports(Class<?> typeDefinition) {
		return Collection.class.isAssignableFrom(typeDefinition);
	}

	@Override
	public final Object serialize(Object value) {
		// Keeps the collection's iteration order, so a Set's order comes from the set itself.
		List<Object> list = new ArrayList<Object>();
		for (Object item : (Collection<?>) value) {
			list.add(JsonEncoder.toJsonTree(item));
		}
		return list;
	}
}
