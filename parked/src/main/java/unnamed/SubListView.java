/*
 * Presents a fixed window of another ItemList, given by an offset and a size, without copying
 * elements. Reads and nested ranges are bounds-checked against this window, then shifted by the
 * offset and passed to the backing list.
 */
package unnamed;

public final class SubListView extends ItemList {

  public final ItemList list;

  public final transient int offset;

  public final transient int size;

  public SubListView(ItemList list, int offset, int size) {
    super();
    this.list = list;
    this.offset = offset;
    this.size = size;
  }

  @Override
  public final Object get(int index) {
    Object element;
    Checks.checkIndex(index, this.size, "index");
    // Index 2 in a view at offset 5 reads element 7 of the backing list.
    element = this.list.get(index + this.offset);
    return element;
  }

  @Override
  public final ItemList subList(int fromIndex, int toIndex) {
     ItemList result;

     Checks.checkRange(fromIndex, toIndex, this.size);
      // Both bounds are shifted by this view's offset, so (1, 3) at offset 4 requests (5, 7) from
      // the backing list.
      result = this.list.subList(fromIndex + this.offset, toIndex + this.offset);
      return result;
  }

  @Override
  public final Object[] copyArray() {
    return this.list.copyArray();
  }

  // End index of this view within the backing array.
  @Override
  public final int capacity() {
    return this.list.offset() + this.offset + this.size;
  }

  // Start index of this view within the backing array.
  @Override
  public final int offset() {
    return this.list.offset() + this.offset;
  }

  @Override
  public final int size() {
    return this.size;
  }
}
