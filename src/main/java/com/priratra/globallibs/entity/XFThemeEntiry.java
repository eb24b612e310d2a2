/*
 * Holds a theme's key, display name and thumbnail as public fields. equals compares all three with
 * null-safe Objects.equals and requires the same runtime class. hashCode hashes the same three
 * fields, keeping the two consistent in sets and maps.
 */
package com.priratra.globallibs.entity;

import java.util.Objects;

public class XFThemeEntiry {
    public String key;
    public String name;
    public String thumbnail;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        XFThemeEntiry that = (XFThemeEntiry) o;
        return Objects.equals(key, that.key) && Objects.equals(name, that.name) && Objects.equals(thumbnail, that.thumbnail);
    }

    @Override
    public int hashCode() {
        return Objects.hash(key, name, thumbnail);
    }

    @Override
    public String toString() {
        return "XFThemeEntiry{" +
                "key='" + key + '\'' +
                ", name='" + name + '\'' +
                ", thumbnail='" + thumbnail + '\'' +
                '}';
    }
}
