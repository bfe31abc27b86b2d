/*
 * List over a parent's children that keeps each child's parent link in step with membership. Add,
 * insert and set point new elements at the owning parent, while remove, clear and replaced slots
 * set the link back to null. Typed helpers such as insertItem, removeItem and setItemAt do this
 * work, and the List overrides cast their Object arguments to ChildItem and delegate to them.
 * Reads, iterators and subList hand out the backing list's own objects, so edits made through them
 * do not change parent links.
 */
package adapter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

import kotlin.jvm.internal.CollectionToArray;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import kotlin.jvm.internal.markers.KMutableList;

public final class SubItemList implements List, KMutableList
{
  /**
   * Parent given to children that come in through the add, insert and set methods.
   */
  private final ParentItem parent;
  /**
   * Backing list; all storage and lookup go to it.
   */
  private final List       list;

  public SubItemList(ParentItem parent, List list)
  {
    Intrinsics.checkNotNullParameter(parent, "parent");
    Intrinsics.checkNotNullParameter(list, "list");
    this.parent   = parent;
    this.list     = list;
  }

  @Override
  public void add(int index, Object element)
  {
    // The cast runs first, so a non-child element throws ClassCastException before the list
    // changes.
    insertItem(index, (ChildItem) element);
  }

  @Override
  public boolean addAll(int index, Collection elements)
  {
    Intrinsics.checkNotNullParameter(elements, "elements");
    // Links each element to the parent before the bulk insert at index.
    Iterator iterator = elements.iterator();
    while (iterator.hasNext())
    {
      Object item = iterator.next();
      ((ChildItem) item).setParent((ParentItem) parent);
    }
    return list.addAll(index, elements);
  }

  public void insertItem(int index, ChildItem element)
  {
    Intrinsics.checkNotNullParameter(element, "element");
    // Links first, then inserts at index, shifting later children right.
    element.setParent((ParentItem) parent);
    list.add(index, element);
  }

  public boolean addItem(ChildItem element)
  {
    Intrinsics.checkNotNullParameter(element, "element");
    element.setParent((ParentItem) parent);
    return list.add(element);
  }

  @Override
  public void clear()
  {
    // Every current child is unlinked before the backing list is emptied, so removed items keep no
    // parent.
    Iterator iterator = list.iterator();
    while (iterator.hasNext())
    {
      Object item = iterator.next();
      ((ChildItem) item).setParent((ParentItem) null);
    }
    list.clear();
  }

  @Override
  public final boolean contains(Object element)
  {
    // Null and non-child objects are reported as absent; children are looked up by the backing
    // list's equals.
    if (!(element instanceof ChildItem))
    {
      return false;
    }
    return containsItem((ChildItem) element);
  }

  @Override
  public boolean containsAll(Collection elements)
  {
    Intrinsics.checkNotNullParameter(elements, "elements");
    // Passes straight to the backing list with no type filter.
    return list.containsAll(elements);
  }

  public boolean containsItem(ChildItem element)
  {
    Intrinsics.checkNotNullParameter(element, "element");
    return list.contains(element);
  }

  @Override
  public ChildItem get(int index)
  {
    return (ChildItem) list.get(index);
  }

  public int getCount()
  {
    return list.size();
  }

  public int indexOfItem(ChildItem element)
  {
    Intrinsics.checkNotNullParameter(element, "element");
    return list.indexOf(element);
  }

  public int lastIndexOfItem(ChildItem element)
  {
    Intrinsics.checkNotNullParameter(element, "element");
    return list.lastIndexOf(element);
  }

  @Override
  public final ChildItem remove(int index)
  {
    return removeItemAt(index);
  }

  @Override
  public final int indexOf(Object element)
  {
    // Returns -1, List's not-found value, for null or non-child arguments.
    if (!(element instanceof ChildItem))
    {
      return -1;
    }
    return indexOfItem((ChildItem) element);
  }

  @Override
  public boolean isEmpty()
  {
    return list.isEmpty();
  }

  @Override
  public Iterator iterator()
  {
    // Backing iterator: removing through it leaves the removed child's parent set.
    return list.iterator();
  }

  public boolean removeItem(ChildItem element)
  {
    Intrinsics.checkNotNullParameter(element, "element");
    // Only an element that was actually removed loses its parent; an absent one is left as it was.
    boolean remove = list.remove(element);
    if (remove)
    {
      element.setParent((ParentItem) null);
    }
    return remove;
  }

  public ChildItem removeItemAt(int index)
  {
    // A bad index makes the backing list throw before any link changes.
    ChildItem item = (ChildItem) list.remove(index);
    item.setParent((ParentItem) null);
    return item;
  }

  public ChildItem setItemAt(int index, ChildItem element)
  {
    Intrinsics.checkNotNullParameter(element, "element");
    // Links the new element, then unlinks and returns the displaced one; setting the same object
    // already at index leaves it with a null parent, because the unlink runs last.
    element.setParent((ParentItem) parent);
    ChildItem item = (ChildItem) list.set(index, element);
    item.setParent((ParentItem) null);
    return item;
  }

  @Override
  public final int lastIndexOf(Object element)
  {
    if (!(element instanceof ChildItem))
    {
      return -1;
    }
    return lastIndexOfItem((ChildItem) element);
  }

  @Override
  public ListIterator listIterator()
  {
    return list.listIterator();
  }

  public final void replaceItems(List newList)
  {
    Intrinsics.checkNotNullParameter(newList, "newList");
    // Clear unlinks the old children, then addAll links the new ones, so a child present in both
    // lists ends up linked.
    clear();
    addAll(newList);
  }

  @Override
  public boolean removeAll(Collection elements)
  {
    Intrinsics.checkNotNullParameter(elements, "elements");
    Iterable iterable = (Iterable) elements;
    // Collects only the requested elements that are present, so only those get unlinked; the cast
    // means any non-null element that is not a ChildItem throws before anything is removed.
    ArrayList list2 = new ArrayList();
    Iterator it = iterable.iterator();
    while ( it.hasNext())
    {
      Object element = it.next();
      Object temp = element;
      ChildItem item = (ChildItem) temp;
      if (list.contains(item)){
        list2.add(element);
      }
    }
    Iterator it1  = list2.iterator();
    while (it1.hasNext())
    {
      Object item = it1.next();
      ((ChildItem) item).setParent((ParentItem) null);
    }
    // Unlinking has already run; List.removeAll then drops every matching occurrence.
    return list.removeAll(elements);
  }

  @Override
  public boolean retainAll(Collection elements)
  {
    Intrinsics.checkNotNullParameter(elements, "elements");
    // Passes straight through, so children dropped here keep their parent reference.
    return list.retainAll(elements);
  }

  @Override
  public Object set(int index, Object element)
  {
    return setItemAt(index, (ChildItem) element);
  }

  @Override
  public final int size()
  {
    return getCount();
  }

  @Override
  public List subList(int fromIndex, int toIndex)
  {
    // View of the backing list; edits through it skip parent linking.
    return list.subList(fromIndex, toIndex);
  }

  @Override
  public Object[] toArray()
  {
    return CollectionToArray.toArray(this);
  }

  public SubItemList(ParentItem parent, List list, int mask, DefaultConstructorMarker defaultConstructorMarker)
  {
    // Bit value 2 in mask selects a new empty ArrayList and ignores the given list; mask 0 keeps
    // it.
    this(parent, (mask & 2) != 0 ? new ArrayList() : list);
  }

  @Override
  public boolean add(Object element)
  {
    // Appends at the end through addItem, so the element is linked first.
    return addItem((ChildItem) element);
  }

  @Override
  public ListIterator listIterator(int index)
  {
    return list.listIterator(index);
  }

  @Override
  public final boolean remove(Object element)
  {
    if (!(element instanceof ChildItem))
    {
      return false;
    }
    // Null and non-child objects are never removed and return false.
    return removeItem((ChildItem) element);
  }

  @Override
  public Object[] toArray(Object[] array)
  {
    Intrinsics.checkNotNullParameter(array, "array");
    return CollectionToArray.toArray(this, array);
  }

  @Override
  public boolean addAll(Collection elements)
  {
    Intrinsics.checkNotNullParameter(elements, "elements");
    // Links every element, then appends them in the collection's iteration order.
    Iterator iterator = elements.iterator();
    while (iterator.hasNext())
    {
      Object item = iterator.next();
      ((ChildItem) item).setParent((ParentItem) parent);
    }
    return list.addAll(elements);
  }

}
