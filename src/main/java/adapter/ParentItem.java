/*
 * Item that owns a list of sub-items, returned by getSubItems.
 */
package adapter;

import java.util.List;

public interface ParentItem extends AdapterItem
{
  List getSubItems();
}
