/*
 * Base FastAdapter list item that acts as an expandable tree node. It keeps a parent link, an
 * expanded flag and one child list that exists for the node's whole life, and setChildren replaces
 * that list's items in place. It counts as selected exactly when it has no children.
 */
package app.tree;

import adapter.ExpandableItem;
import adapter.ParentItem;
import adapter.SubItemList;

import java.util.List;

import com.mikepenz.fastadapter.items.AbstractItem;

public abstract class ExpandableTreeNode extends AbstractItem implements ExpandableItem {
   private final boolean expandable;
   private ParentItem parent;
   private boolean expanded;
   private final SubItemList children;

   public boolean isSelected() {
      // A node with no sub-items, meaning a leaf, reports itself as selected.
      return this.getSubItems().isEmpty();
   }

   public boolean isAutoExpanding() {
      // expandable is set only in the constructor, to true, so every node reports auto-expanding.
      return this.expandable;
   }

   public List getSubItems() {
      return this.children;
   }

   public ParentItem getParent() {
      return this.parent;
   }

   public void setParent(ParentItem parent) {
      this.parent = parent;
   }

   public boolean isExpanded() {
      return this.expanded;
   }

   public void setExpanded(boolean expanded) {
      this.expanded = expanded;
   }

   public void setChildren(List value) {
      // Replaces the items of the existing list rather than swapping in a new one, so any list
      // already returned by getSubItems shows the new children.
      this.children.replaceItems(value);
   }

   public ExpandableTreeNode() {
      this.expandable = true;
      this.children = new SubItemList(this, null, 2, null);
   }
}
