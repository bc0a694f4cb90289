// Stand-in for the ad SDK's resource lookup: resolves a resource name to the app's id by
// reflection on the app's R class. Not the ad service's own code.
package com.heyzap.internal;

import com.valribex.boostOUYA.R;

public final class Rzap {
    public static int layout(String name) {
        return (Integer) field(R.layout.class, "hz_" + name);
    }

    public static int anim(String name) {
        return (Integer) field(R.anim.class, "hz_" + name);
    }

    public static int id(String name) {
        return (Integer) field(R.id.class, name);
    }

    /** A styleable's name gives the attribute id its array holds; NAME_attr gives that attribute's index. */
    public static int styleable(String name) {
        Object value = field(R.styleable.class, name);
        return value instanceof int[] ? ((int[]) value)[0] : (Integer) value;
    }

    private static Object field(Class<?> type, String name) {
        try {
            return type.getField(name).get(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("No resource " + type.getSimpleName() + "/" + name, e);
        }
    }
}
