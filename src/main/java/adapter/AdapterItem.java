/*
 * Contract for one list entry: it binds to and unbinds from a RecyclerView holder, reports enabled
 * and selection state, and supplies its view type plus the factory that builds its holder.
 */
package adapter;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public interface AdapterItem extends Identifiable
{
  void               bindView(RecyclerView.ViewHolder holder);
  void               unbindView(RecyclerView.ViewHolder holder);
  boolean            onFailedToRecycleView(RecyclerView.ViewHolder holder);
  boolean            isEnabled();
  boolean            isSelectable();
  boolean            isSelected();
  void               attachView(RecyclerView.ViewHolder holder);
  ViewHolderFactory  getViewHolderFactory();
  int                getType();
  void               setSelected(boolean isSelected);
  /**
   * Binding used for partial updates, carrying RecyclerView's change payloads.
   */
  void               bindViewWithPayloads(RecyclerView.ViewHolder holder,List payloads);
}
