/*
 * A read-only two-way iterator over an IndexedList. Its cursor sits between elements, from 0 up to
 * a size read once at construction. next reads at the cursor and then advances; previous steps
 * back and then reads, so next followed by previous returns the same element.
 */
package app.schema;

import java.util.NoSuchElementException;

public final class IndexedListIterator<E> extends UnmodifiableListIterator<Object> {

  public final int size;
  public int cursor;
  public final IndexedList<E> list;

  public IndexedListIterator(IndexedList<E> list, int index) {
    int size = list.size();
    // index may equal size, which starts the iterator after the last element.
    if (index < 0 || index > size) {
      throw new IndexOutOfBoundsException(Preconditions.indexMessage(index, size, "index"));
    }
    this.size = size;
    this.cursor = index;
    this.list = list;
  }

  @Override
  public final boolean hasNext() {
    return cursor < size;
  }

  @Override
  public final boolean hasPrevious() {
    return cursor > 0;
  }

  @Override
  public final Object next() {
    if (hasNext()) {
      return get(cursor++);
    }
    throw new NoSuchElementException();
  }

  @Override
  public final int nextIndex() {
    return cursor;
  }

  @Override
  public final Object previous() {
    if (hasPrevious()) {
      cursor--;
      return get(cursor);
    }
    throw new NoSuchElementException();
  }

  @Override
  public final int previousIndex() {
    return cursor - 1;
  }

  private E get(int pos) {
    return list.get(pos);
  }
}
