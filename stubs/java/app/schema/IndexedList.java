// Stand-in for Guava's ImmutableList as its indexed iterator reads it.
package app.schema;

public interface IndexedList<E> {
    int size();

    E get(int index);
}
