package org.bukkit.persistence;

/**
 * Stand-in for the Bukkit API (not Bukkit's code): the type of a value kept in a
 * PersistentDataContainer.
 */
public final class PersistentDataType<P, C> {
    public static final PersistentDataType<String, String> STRING = new PersistentDataType<>(String.class);

    private final Class<C> complexType;

    private PersistentDataType(Class<C> complexType) {
        this.complexType = complexType;
    }

    Class<C> getComplexType() {
        return complexType;
    }
}
