// Stand-in for Realm (not served here): the reflection the in-memory store works with. It lists a
// model class's persisted fields (declared fields up to RealmObject, static and transient ones
// skipped), finds the @PrimaryKey field and reads and writes field values.
package io.realm;

import io.realm.annotations.PrimaryKey;
import io.realm.exceptions.RealmException;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Persisted fields of one model class, looked up once per class.
 */
final class ModelInfo {

    private static final Map<Class<?>, ModelInfo> CACHE = new HashMap<>();

    final Class<?> type;
    /** Persisted fields, the class's own first, then each superclass's up to RealmObject. */
    final List<Field> fields = new ArrayList<>();
    /** The field marked @PrimaryKey, or null when the class has none. */
    final Field primaryKey;

    private ModelInfo(Class<?> type) {
        this.type = type;
        Field key = null;
        for (Class<?> c = type; c != null && c != RealmObject.class && c != Object.class;
                c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                int modifiers = field.getModifiers();
                if (Modifier.isStatic(modifiers) || Modifier.isTransient(modifiers)
                        || field.isSynthetic()) {
                    continue;
                }
                field.setAccessible(true);
                fields.add(field);
                if (key == null && field.isAnnotationPresent(PrimaryKey.class)) {
                    key = field;
                }
            }
        }
        this.primaryKey = key;
    }

    static ModelInfo of(Class<?> type) {
        ModelInfo info = CACHE.get(type);
        if (info == null) {
            info = new ModelInfo(type);
            CACHE.put(type, info);
        }
        return info;
    }

    /** The persisted field with this name; IllegalArgumentException when there is none. */
    Field field(String name) {
        for (Field field : fields) {
            if (field.getName().equals(name)) {
                return field;
            }
        }
        throw new IllegalArgumentException(
                "Invalid field name: '" + name + "' does not exist in class " + type.getSimpleName() + ".");
    }

    /** True for a collection field a RealmList can be stored in. */
    static boolean isList(Field field) {
        Class<?> fieldType = field.getType();
        return Collection.class.isAssignableFrom(fieldType) && fieldType.isAssignableFrom(RealmList.class);
    }

    static Object get(Object object, Field field) {
        try {
            return field.get(object);
        } catch (IllegalAccessException e) {
            throw new RealmException("Cannot read field " + field.getName(), e);
        }
    }

    static void set(Object object, Field field, Object value) {
        try {
            field.set(object, value);
        } catch (IllegalAccessException e) {
            throw new RealmException("Cannot write field " + field.getName(), e);
        }
    }

    /** A new object of the model class made with its no-arg constructor. */
    @SuppressWarnings("unchecked")
    <E> E newInstance() {
        try {
            Constructor<?> constructor = type.getDeclaredConstructor();
            constructor.setAccessible(true);
            return (E) constructor.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new RealmException("Cannot create an object of " + type.getName(), e);
        }
    }
}
