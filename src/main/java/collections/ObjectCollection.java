/*
 * Implements Collection<Object> and the Marker interface as a collection that always reports
 * itself empty: size is 0, isEmpty is true, toArray() gives a new zero-length array, each add,
 * remove, retain and contains method returns false, and clear does nothing.
 */
package collections;

import java.util.Collection;
import java.util.Iterator;

import markers.Marker;

public class ObjectCollection implements Collection<Object>, Marker {

        @Override
        public int size() {
            return 0;
        }

        @Override
        public boolean isEmpty() {
            return true;
        }

        @Override
        public Iterator<Object> iterator() {
            return null;
        }

        @Override
        public Object[] toArray() {
            return new Object[0];
        }

        @Override
        public <T> T[] toArray(T[] ts) {
            return null;
        }

        @Override
        public boolean add(Object o) {
            // Returning false tells callers the collection was not changed, so it stays empty
            // whatever is added.
            return false;
        }

        @Override
        public boolean remove(Object o) {
            return false;
        }

        @Override
        public boolean addAll(Collection<? extends Object> collection) {
            return false;
        }

        @Override
        public void clear() {

        }

        @Override
        public boolean retainAll(Collection<?> collection) {
            return false;
        }

        @Override
        public boolean removeAll(Collection<?> collection) {
            return false;
        }

        @Override
        public boolean containsAll(Collection<?> collection) {
            return false;
        }

        @Override
        public boolean contains(Object o) {
            return false;
        }
    }
