/*
 * Maps Date and its subclasses to epoch milliseconds with getTime, and back again. deserialize
 * casts the node to Long, so a node of any other class throws ClassCastException.
 */
package app.json.adapter;

import java.lang.reflect.Type;
import java.util.Date;

public final class DateAdapter implements JsonDeserializer, JsonSerializer {

	public final Object deserialize(Object node, Type type) {
		return new Date((Long) node);
	}

	public final boolean supports(Class<?> typeDefinition) {
		return Date.class.isAssignableFrom(typeDefinition);
	}

	@Override
	public final Object serialize(Object object) {
		return ((Date) object).getTime();
	}

}
