// Stand-in for the Firebase Realtime Database's DataSnapshot: a copy of one node of the in-memory
// tree. getValue(Class) fills a new bean through its setters, as the real client maps a node
// ("no_entry" goes to setNo_entry); keys with no setter are left aside.
package com.google.firebase.database;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DataSnapshot {

    private final String key;
    private final Object value;

    DataSnapshot(String key, Object value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public boolean exists() {
        return value != null;
    }

    public Iterable<DataSnapshot> getChildren() {
        List<DataSnapshot> children = new ArrayList<>();
        if (value instanceof Map) {
            for (Map.Entry<?, ?> child : ((Map<?, ?>) value).entrySet()) {
                children.add(new DataSnapshot((String) child.getKey(), child.getValue()));
            }
        }
        return children;
    }

    public <T> T getValue(Class<T> valueType) {
        if (!(value instanceof Map) || Map.class.isAssignableFrom(valueType)) {
            return valueType.cast(value);
        }
        try {
            T bean = valueType.getDeclaredConstructor().newInstance();
            for (Map.Entry<?, ?> field : ((Map<?, ?>) value).entrySet()) {
                String name = (String) field.getKey();
                String setter = "set" + Character.toUpperCase(name.charAt(0)) + name.substring(1);
                for (Method method : valueType.getMethods()) {
                    // Setters run only when the stored object fits their parameter as is; the real
                    // client also converts numbers.
                    if (method.getName().equals(setter) && method.getParameterTypes().length == 1
                            && method.getParameterTypes()[0].isInstance(field.getValue())) {
                        method.invoke(bean, field.getValue());
                    }
                }
            }
            return bean;
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("Cannot convert " + key + " to " + valueType.getName(), e);
        }
    }
}
