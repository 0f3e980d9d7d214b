// Stand-in for Guava's UnmodifiableListIterator.
package app.schema;

import java.util.ListIterator;

public abstract class UnmodifiableListIterator<E> implements ListIterator<E> {
    @Override
    public final void add(E e) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void set(E e) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void remove() {
        throw new UnsupportedOperationException();
    }
}
