/*
 * Item adapter that can add, remove and move entries, each call returning an adapter for chaining.
 */
package adapter;

import java.util.List;

public interface ModifiableItemAdapter extends ItemAdapter2
{
  ModifiableItemAdapter addItems(int position, List items);
  ModifiableItemAdapter remove(int position);
  ModifiableItemAdapter moveItem(int fromPosition, int toPosition);
}
