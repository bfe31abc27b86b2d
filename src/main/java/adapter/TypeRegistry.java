package adapter;

public interface TypeRegistry
{
  /**
   * Maps an item type to its factory; registerType reports success as a boolean.
   */
  boolean registerType(int itemType, ViewHolderFactory factory);
  boolean hasType(int itemType);
  ViewHolderFactory get(int itemModelType);
}
