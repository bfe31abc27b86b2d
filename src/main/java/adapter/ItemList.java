/*
 * Position-based storage contract for adapter items: add, insert, replace, set, move, remove and
 * look up entries, with notification handled by an int strategy code or a NotifyStrategy object.
 */
package adapter;

import java.util.List;

public interface ItemList
{
  /**
   * attachToPosition is the offset where this list's items begin inside the owning adapter.
   */
  void         replaceItems(int notifyStrategy,List items, int attachToPosition);
  void         insertItems(List list, int attachToPosition, NotifyStrategy strategy);
  void         setItem(int position, AdapterItem item, int notifyStrategy);
  void         moveItems(int fromPosition,int toPosition,int count);
  void         removeItem(int position);
  void         removeRange(int position, int itemCount);
  void         addItems(List list, int notifyStrategy);
  void         setHasStableIds(boolean hasStableIds);
  int          findPosition(long identifier);
  int          size();
  AdapterItem  get(int position);
  List         getItems();
}
