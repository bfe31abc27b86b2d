/*
 * Gives an object a long identifier that can be read and replaced.
 */
package adapter;

public interface Identifiable
{
  long  getId();
  void  setId(long id);
}
