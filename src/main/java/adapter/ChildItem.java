/*
 * Item that keeps a back reference to the ParentItem holding it.
 */
package adapter;

public interface ChildItem extends AdapterItem
{
  void setParent(ParentItem parentItem);
  ParentItem getParent();
}
