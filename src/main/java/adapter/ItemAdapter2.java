/*
 * Contract for a sub-adapter with an owner, an order slot, a count and lookup by position or id;
 * ItemAccess gives a static route to getItem.
 */
package adapter;

public interface ItemAdapter2
{
  void          setAdapter(ItemAdapter adapter);
  void          setOrder(int order);
  int           getOrder();
  int           findPosition(long identifier);
  int           getItemCount();
  AdapterItem   getItem(int position);
  AdapterItem   getAdapterItem(int position);

  abstract class ItemAccess
  {
    public static AdapterItem getItem(ItemAdapter2 adapter, int position)
    {
      return adapter.getItem(position);
    }
  }
}
