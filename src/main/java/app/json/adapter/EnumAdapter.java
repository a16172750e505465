/*
 * Maps enum values to their constant names with name(), not toString(). deserialize passes the
 * node's text to Enum.valueOf, which throws for an unknown name.
 */
package app.json.adapter;

import java.lang.reflect.Type;

public final class EnumAdapter implements JsonDeserializer, JsonSerializer {

	@SuppressWarnings({ "unchecked", "rawtypes" })
	public final Object deserialize(Object node, Type type) {
		return Enum.valueOf((Class) type, node.toString());
	}

	public final boolean supports(Class<?> typeDefinition) {
		return Enum.class.isAssignableFrom(typeDefinition);
	}

	@Override
	public final Object serialize(Object object) {
		return ((Enum<?>) object).name();
	}

}
