/*
 * Reflective fallback adapter for any class. deserialize creates the target with its no-argument
 * constructor and fills declared fields, class by class up to Object, from matching keys of a node
 * of class b. serialize gathers non-null field values, each converted by JsonEncoder.toJsonTree,
 * into a map sorted by field name. Reflection exceptions, checked or not, escape unwrapped through
 * rethrow.
 */
package app.json.adapter;

import java.lang.reflect.Field;
import java.lang.reflect.Type;
import java.util.Map;
import java.util.TreeMap;

import org.json.alipay.b;

public final class ObjectAdapter implements JsonDeserializer, JsonSerializer {

	public final Object deserialize(Object node, Type type) {
		// Other node shapes decline with null. Because this adapter is last in the list, convert
		// then returns null.
		if (!node.getClass().equals(b.class)) {
			return null;
		}
		b jsonObject = (b) node;
		Class<?> clazz = (Class<?>) type;
		try {
			Object newObject = clazz.newInstance();

			while (!clazz.equals(Object.class)) {
				Field[] fs = clazz.getDeclaredFields();
				if (fs != null && fs.length > 0)
					for (Field f : fs) {
						String fieldName = f.getName();
						// getGenericType keeps type arguments, such as those of a List<String>
						// field, for the nested convert call.
						Type fieldType = f.getGenericType();
						if (jsonObject.b(fieldName)) {
							f.setAccessible(true);
							f.set(newObject, JsonMapper.convert(jsonObject.a(fieldName), fieldType));
						}
					}
				clazz = clazz.getSuperclass();
			}
			return newObject;
		} catch (Exception e) {
			throw rethrow(e);
		}
	}

	public final boolean supports(Class<?> typeDefinition) {
		return true;
	}

	public final Object serialize(Object object) {
		try {
			Map<String, Object> map = new java.util.TreeMap<String, Object>();
			Class<?> clazz = object.getClass();
			while (true) {
				Field[] fs = clazz.getDeclaredFields();
				if (clazz.equals(Object.class))
					break;

				if (fs != null && fs.length > 0)
					for (Field f : fs) {
						Object vo = null;
						// Skips this$0, the reference an inner class holds to its enclosing
						// instance, so the outer object is not pulled into the output.
						if (f != null && object != null && !"this$0".equals(f.getName())) {
							boolean origin = f.isAccessible();
							f.setAccessible(true);
							Object value = f.get(object);
							if (value != null) {
								f.setAccessible(origin);
								vo = JsonEncoder.toJsonTree(value);
							}
						}
						// Null fields are left out. Superclasses are visited after subclasses, so
						// when both declare the same field name, the superclass's non-null value
						// replaces the subclass's entry.
						if (vo != null) {
							map.put(f.getName(), vo);
						}
					}
				clazz = clazz.getSuperclass();
			}
			return map;
		} catch (Exception e) {
			throw rethrow(e);
		}
	}

	// Rethrows the original exception unchanged, checked or not
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
