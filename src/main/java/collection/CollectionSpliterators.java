/*
 * Builds a spliterator over a collection's iterator, passing a fixed characteristics value.
 */
package collection;

import java.util.Collection;
import java.util.Spliterator;
import java.util.Spliterators;

public abstract class CollectionSpliterators {
    public static Spliterator spliteratorOf(Collection collection) {
        return Spliterators.spliterator(collection, 1296);
    }
}
