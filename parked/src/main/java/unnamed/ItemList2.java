/*
 * Holds items in an IndexedValues store, filed under the value each item returns from its key
 * method, and lets callers add, remove, count and iterate them. addItem and removeItem both call
 * that same key method, so an item is removed through the key it was stored under. Iteration reads
 * the store by position through valueAt, from 0 up to the current size, and reads the size again
 * on every step.
 */
package unnamed;

import com.airbnb.epoxy.wsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqp;

import java.util.Iterator;
import java.util.NoSuchElementException;

public class ItemList2 implements Iterable<wsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqp> 
{
    
    public final IndexedValues<wsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqp> items = new IndexedValues<>();
    
    /**
     * Returns the list's own store, not a copy, and as a raw IndexedValues, so values read through
     * it must be cast back to the item type.
     */
    public static IndexedValues itemsOf(ItemList2 list)
    {
        return list.items;
    }
    
    @Override
    public Iterator<wsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqp> iterator() {
        return new ItemIterator();
    }
    
    public int size() {
        return items.size();
    }

    /**
     * Removal goes by the key the item reports, not by the item object, so the item passed in only
     * has to report the same key as the stored one.
     */
    public void removeItem(wsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqp item) {
        this.items.remove(item.wsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxb());
    }

    /**
     * Stores the item under the key it reports; removeItem later needs that same key to reach the
     * entry.
     */
    public void addItem(wsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqp item) {
        this.items.put(item.wsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxb(), item);
    }

    /**
     * Reads the enclosing list's live store by position, so adds or removes made between calls to
     * next change what the remaining calls see.
     */
    public class ItemIterator implements Iterator<wsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqp>
    {
        
        /**
         * Position of the next value to read; starts at 0 and goes up by one on each successful
         * next.
         */
        public int index = 0;

        @Override
        public boolean hasNext() {
            // The size is read again on each call, so an empty list ends iteration at once.
            return index < itemsOf(ItemList2.this).size();
        }

        @Override
        public wsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqp next() {
            // With three items, positions 0 to 2 are returned and a fourth call to next throws
            // here.
            if(!hasNext()) throw new NoSuchElementException();
            // The post-increment reads the current position before moving on, so the first call
            // reads position 0; the cast is needed because itemsOf returns a raw type.
            return (wsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqp) itemsOf(ItemList2.this).valueAt(this.index++);
        }

        @Override
        public void remove() {
            // Items can only be taken out through removeItem, not through the iterator.
            throw new UnsupportedOperationException();
        }
        
    }
    
}
