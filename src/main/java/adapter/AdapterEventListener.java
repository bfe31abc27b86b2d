/*
 * Callback contract an adapter uses to pass on click, long-click and touch events for a position,
 * and to forward list changes, filtering, clearing and Bundle state save and restore.
 */
package adapter;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import java.util.List;

public interface AdapterEventListener
{
  /**
   * Each view callback receives the view, its adapter position, the owning adapter and the item
   * found at that position.
   */
  boolean onClick(View v,int position,ItemAdapter itemAdapter,AdapterItem item);
  boolean onLongClick(View v,int position,ItemAdapter itemAdapter,AdapterItem item);
  boolean onTouch(View v, MotionEvent event,int position,ItemAdapter itemAdapter,AdapterItem item);

  void    onItemsInserted(int position,int itemsAdded);
  void    onRestoreInstanceState(Bundle savedInstanceState, String prefix);
  void    onSaveInstanceState(Bundle savedInstanceState, String prefix);
  void    filter(CharSequence filterText);
  void    onItemChanged(int position,int itemCount,Object payload);
  void    setItems(List items, boolean clearItems);
  void    clear();
  void    onItemsRemoved(final int startPosition, final int itemCount);
}
