/*
 * Tests IndexedListIterator over a fixed three-element list of a, b and c. It covers moving in
 * both directions, the indexes on either side of the cursor, the errors at each end, and the
 * errors for a starting index outside 0 to size.
 */
package app.schema;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import java.util.List;
import java.util.NoSuchElementException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class IndexedListIteratorTest {
    private final IndexedList<String> list = new IndexedList<String>() {
        public int size() { return 3; }
        public String get(int index) { return List.of("a", "b", "c").get(index); }
    };

    @Test
    public void walksBothWaysWithinBounds() {
        IndexedListIterator<String> it = new IndexedListIterator<>(list, 0);
        assertThrows(NoSuchElementException.class, it::previous);
        // Starting at 0, next gives a and then b, and previous steps back over b and returns it,
        // which leaves nextIndex at 1 and previousIndex at 0.
        assertEquals("a b b 1 0", it.next() + " " + it.next() + " " + it.previous() + " " + it.nextIndex() + " " + it.previousIndex());
        // A start index equal to size is allowed and puts the cursor after c, so there is nothing
        // next but c is previous.
        IndexedListIterator<String> end = new IndexedListIterator<>(list, 3);
        assertThrows(NoSuchElementException.class, end::next);
        assertEquals("c", end.previous());
        // Start indexes from 0 to size inclusive are valid, and -1 and 4 each fail with these
        // exact messages.
        assertEquals("index (-1) must not be negative",
                assertThrows(IndexOutOfBoundsException.class, () -> new IndexedListIterator<>(list, -1)).getMessage());
        assertEquals("index (4) must not be greater than size (3)",
                assertThrows(IndexOutOfBoundsException.class, () -> new IndexedListIterator<>(list, 4)).getMessage());
    }
}
