package nl.quarara.jsql.sql;

import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.util.Hashtable;

import nl.quarara.jsql.BusinessObject_Impl;

/**
 * Reads and writes the fields of business object implementations by name, without their setters
 * (so no database update is triggered).
 */
public class AttributeAccessor
{
	/**
	 * Per class#field: the Field found, shared by all threads, hence the synchronized Hashtable.
	 */
	private static final Hashtable fields = new Hashtable();
	/** Per class#field: whether its column takes NULL. */
	private static final Hashtable nullable = new Hashtable();

	private static Field getField(Class cls, String name) throws Exception
	{
		String key = cls.getName() + "#" + name;
		Field field = (Field) fields.get(key);
		// Walks up the superclasses, so inherited fields are found; the cache key stays the class
		// asked for.
		for (Class c = cls; field == null && c != null; c = c.getSuperclass())
		{
			try
			{
				field = c.getDeclaredField(name);
				// The fields are usually private; without this, get and set throw
				// IllegalAccessException.
				field.setAccessible(true);
				fields.put(key, field);
			}
			catch (NoSuchFieldException e)
			{
				// look in the superclass
			}
		}
		if (field == null)
			throw new NoSuchFieldException(cls.getName() + "." + name);
		return field;
	}

	/**
	 * Returns the value of the field; an empty string counts as not set and gives null.
	 */
	public Object getObjectAttribute(Object bo, String javaField) throws Exception
	{
		Object value = getField(bo.getClass(), javaField).get(bo);
		// Blank strings such as "  " also give null.
		return value instanceof String && ((String) value).trim().length() == 0 ? null : value;
	}

	/**
	 * Whether the column of the field takes NULL (a key column of an optional relation), as the
	 * column definitions of the object's persistence meta data say.
	 */
	private static boolean isNullable(Object bo, String javaField) throws Exception
	{
		String key = bo.getClass().getName() + "#" + javaField;
		Boolean result = (Boolean) nullable.get(key);
		if (result == null)
		{
			result = Boolean.FALSE;
			if (bo instanceof BusinessObject_Impl)
			{
				PersistenceMetaData pmd = ((BusinessObject_Impl) bo).getPersistenceMetaData();
				ConnectionProvider cp = DBConnectionPool.getInstance(((BusinessObject_Impl) bo).getDBData());
				String column = pmd.getFieldNameForJavaField(javaField, cp);
				String[][] columns = pmd.getColumnDefinitions(cp);
				for (int i = 0; column != null && columns != null && i < columns.length; i++)
					if (column.equalsIgnoreCase(columns[i][0]))
						result = Boolean.valueOf(columns[i][3] == null || columns[i][3].indexOf("NOT NULL") < 0);
			}
			// The answer is cached per class and field, and it is also false when the column is
			// not found.
			nullable.put(key, result);
		}
		return result.booleanValue();
	}

	/**
	 * Sets the field, converting numbers and strings to the field's type; null sets a string field
	 * to "" (NULL only where its column takes NULL) and a primitive to 0.
	 */
	public void setAttribute(Object bo, String javaField, Object value) throws Exception
	{
		Field field = getField(bo.getClass(), javaField);
		Class type = field.getType();
		if (type == String.class)
			value = value == null ? (isNullable(bo, javaField) ? null : "") : String.valueOf(value).trim();
		else if (value instanceof String && ((String) value).trim().length() == 0)
			value = null;
		if (type != String.class && value != null && !(value instanceof Number) && (type.isPrimitive() && type != boolean.class || Number.class.isAssignableFrom(type)))
			value = new BigDecimal(String.valueOf(value).trim());
		if (value instanceof Number)
		{
			Number n = (Number) value;
			// Narrowing is unchecked: 3.9 gives int 3, and 2147483648 gives int -2147483648.
			if (type == int.class || type == Integer.class)
				value = new Integer(n.intValue());
			else if (type == long.class || type == Long.class)
				value = new Long(n.longValue());
			else if (type == short.class || type == Short.class)
				value = new Short(n.shortValue());
			else if (type == double.class || type == Double.class)
				value = new Double(n.doubleValue());
			else if (type == float.class || type == Float.class)
				value = new Float(n.floatValue());
			else if (type == BigDecimal.class && !(n instanceof BigDecimal))
				value = new BigDecimal(n.toString());
		}
		else if ((type == boolean.class || type == Boolean.class) && value != null && !(value instanceof Boolean))
			value = Boolean.valueOf(String.valueOf(value).trim());
		// A primitive cannot hold null: boolean gets false, and int, long, float and double get
		// Integer 0, which Field.set widens.
		if (value == null && type.isPrimitive())
			value = type == boolean.class ? (Object) Boolean.FALSE : type == short.class ? (Object) new Short((short) 0)
				: type == byte.class ? (Object) new Byte((byte) 0) : type == char.class ? (Object) new Character((char) 0) : new Integer(0);
		field.set(bo, value);
	}
}
