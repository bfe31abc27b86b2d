/*
 * Item that is both parent and child, with expand state and an auto-expand flag.
 */
package adapter;

public interface ExpandableItem extends ParentItem, ChildItem
{
  boolean isAutoExpanding();
  void    setExpanded(boolean state);
  boolean isExpanded();
}
