/*
 * An ArrayMap that remembers its computed hash code and clears it in each overridden mutator, so
 * repeated hashCode calls on an unchanged map skip rehashing its entries.
 */
package app.util2;

import androidx.collection.ArrayMap;
import androidx.collection.SimpleArrayMap;

public final class HashCachingArrayMap<K, V> extends ArrayMap<K, V> {
    // Cached hash code, reset on every modification
    private int hashCode;

    @Override
    public void clear() {
        hashCode = 0;
        super.clear();
    }

    @Override
    public int hashCode() {
        // 0 doubles as "not computed", so a map whose real hash is 0, such as an empty map, is
        // rehashed on every call.
        if (hashCode == 0)
            hashCode = super.hashCode();

        return hashCode;
    }

    @Override
    public V put(K key, V value) {
        hashCode = 0;
        return super.put(key, value);
    }

    @Override
    public void putAll(SimpleArrayMap<? extends K, ? extends V> array) {
        hashCode = 0;
        super.putAll(array);
    }

    @Override
    public V removeAt(int index) {
        hashCode = 0;
        return super.removeAt(index);
    }

    @Override
    public V setValueAt(int index, V value) {
        hashCode = 0;
        return super.setValueAt(index, value);
    }
}
